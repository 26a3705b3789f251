/*
 * Lazily creates one instance that holds an application Context and a Volley queue, then turns any
 * object into a POST. Gson serializes the object, the JSON text is parsed back into a JSONObject
 * body, and the reply goes to the caller's VolleyResponse. Callback exceptions and request errors
 * are logged. Errors also show a toast and never reach the callback.
 */
package com.tortetor.earlymorning.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Volley queue for the whole app. Requests go out as POSTs with the request object as a JSON
 * body made by Gson; the JSON reply goes to the callback.
 */
public class Network {
    private static final String TAG = "Network";
    private static Network instance;
    private final Context context;
    private final RequestQueue requestQueue;

    private Network(Context context) {
        // The application context is kept rather than the caller's, so the long-lived singleton
        // doesn't hold an activity in memory.
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.context);
    }

    public static Network getInstance(Context context) {
        if (instance == null) {
            instance = new Network(context);
        }
        return instance;
    }

    public void requestWithJsonObject(String url, Object request, VolleyResponse callback) {
        try {
            // A plain request class serializes to a JSON object of its non-null fields, since Gson
            // omits nulls by default. A value that serializes to anything other than an object
            // makes this throw, and then nothing is queued.
            JSONObject body = new JSONObject(new Gson().toJson(request));
            requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, body, response -> {
                try {
                    // Any exception from the callback, including a JSONException for a missing
                    // key, stops here instead of reaching Volley's delivery thread.
                    callback.onResponse(response);
                } catch (Exception e) {
                    Log.e(TAG, "callback failed for " + url, e);
                }
            }, error -> {
                Log.e(TAG, "request failed for " + url, error);
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }));
        } catch (JSONException e) {
            Log.e(TAG, "bad request body for " + url, e);
        }
    }
}
