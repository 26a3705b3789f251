/*
 * Callback that takes a parsed JSON reply; handlers may throw checked exceptions.
 */
package com.tortetor.earlymorning.interfacehelper;

import org.json.JSONObject;

public interface  VolleyResponse {
    void onResponse(JSONObject Responce)throws Exception;
}
