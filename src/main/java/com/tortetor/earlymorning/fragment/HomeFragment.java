/*
 * Builds the home screen. onCreateView binds the notification and cart buttons, then sends two
 * requests back to back: one to UrlConstant.appMainScreen for the page content and one to
 * UrlConstant.homeCartCount for the cart badge. orderResponses splits the main reply into five
 * horizontal lists, each filled by its own prepareRecyclerViewProduct method, and then builds the
 * auto-scrolling image slider; sidecart writes the badge count. Both requests share one
 * SpotsDialog, so either reply can close it. The slider's Timer and the static fields currentPage
 * and loctn carry state between callbacks; onDestroyView stops the timer and clears loctn.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.adapter.SerCatAdapter;
import com.tortetor.earlymorning.adapter.SignSliderAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartCategoryRequest;
import com.tortetor.earlymorning.request.SerCatItemRequest;
import com.tortetor.earlymorning.response.CatItemResponse;
import com.tortetor.earlymorning.response.SignSliderResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HomeFragment extends Fragment {
    //declaration
    ImageView alarm;
    FrameLayout homeCartFrame;
    /**
     * Public static, so any class can reach it without an instance. It holds the view bound by the
     * most recent onCreateView, until that view is destroyed.
     */
    public static TextView loctn;
    AlertDialog alertDialog;
    ImageView limg;
    private Network network;
    TextView hmCart;
    private SharedPrefrences sharedPrefrences;
    /**
     * Holds the last non-zero cart_count written by cartResponse; being static, it can be read
     * without an instance and keeps its value after this view is gone.
     */
    public static String hmcartCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homefrag, container, false);
//   instance
        network = Network.getInstance(getActivity());
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(getActivity());
        alertDialog = new SpotsDialog(getActivity());
//  bind views
        alarm = view.findViewById(R.id.notification_alarm_button);
        // Like the cart frame below, this casts the host to HomePage and opens the target fragment
        // through callFragment under its own tag.
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new NotificationFragment(), "NOTIFICATION");
            }
        });

        homeCartFrame = view.findViewById(R.id.home_cart_frame_lyt);
        homeCartFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage) getActivity()).callFragment(new HomeCartFragment(), "HOMECART");
            }
        });
        loctn = view.findViewById(R.id.current_location_early_morning);

        hmCart = view.findViewById(R.id.home_cart_count);
        limg = view.findViewById(R.id.location_btn);

//      function
        serviceCategoryItem();
        homeCount();
        return view;
    }

    /**
     * Binds the slider list to the ViewPager, links the circle indicator to it, and starts a timer
     * that advances one page every 3 seconds. Both views are found through the activity, and any
     * exception is printed, which leaves the slider unset.
     */
    private void prepareSliderAdapter(List<SignSliderResponse> signSliderResponse) {
        try {
            SignSliderAdapter signSliderAdapter = new SignSliderAdapter(getActivity(),
                    signSliderResponse);
            mViewPager = getActivity().findViewById(R.id.home_view_pager);
            mViewPager.setAdapter(signSliderAdapter);

            CirclePageIndicator indicator = getActivity().findViewById(R.id.hopg_indicator);
            indicator.setViewPager(mViewPager);
            final float density = getResources().getDisplayMetrics().density;

//                Set circle indicator radius
            indicator.setRadius(4 * density);
            // num_pages is the wrap point used by Update below.
            num_pages = signSliderResponse.size();

            //Auto start of viewpager
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // With 3 pages, successive ticks show pages 0, 1 and 2; currentPage then
                    // equals 3, is reset to 0, and the next tick shows page 0 again.
                    if (currentPage == num_pages) {
                        currentPage = 0;
                    }
                    // The post-increment shows currentPage and then moves the counter to the page
                    // for the next tick.
                    mViewPager.setCurrentItem(currentPage++, true);
                }
            };
            swipeTimer = new Timer();
            // The first tick comes 3000 ms after scheduling, and later ticks every 3000 ms. Each
            // call to this method creates a new Timer and stores it in swipeTimer.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 3000, 3000);

            //Pager listener over indicator
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // For example, if the user swipes to page 1, currentPage becomes 2, so the next
                // timer tick shows page 2.
                @Override
                public void onPageSelected(int position) {
                    // Any page change, manual or automatic, resyncs the counter, so auto-scroll
                    // continues with the page after the one shown.
                    currentPage = position + 1;

                }

                @Override
                public void onPageScrolled(int pos, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int pos) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //service Category item
    private void serviceCategoryItem() {
        alertDialog.show();
        alertDialog.setCancelable(false);
        if (InternetConnection.isConnected(getActivity())) {
            String url = UrlConstant.appMainScreen;
            SerCatItemRequest serCatItemRequest = new SerCatItemRequest("");
            network.requestWithJsonObject(url, serCatItemRequest, orderResponses);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //  slider
    private ViewPager mViewPager;
    /**
     * Static, so every instance shares the counter and a newly created fragment continues from the
     * value an earlier one left.
     */
    private static int currentPage = 0;
    private int num_pages;
    private Timer swipeTimer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer and the static location view go with this view.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // The identity check clears the static field only while it still points at this fragment's
        // own TextView, so a view bound later by another instance's onCreateView is left in place.
        if (loctn == getView().findViewById(R.id.current_location_early_morning)) {
            loctn = null;
        }
    }

    //    orderResponse
    VolleyResponse orderResponses = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            // Dismisses only if the dialog is still showing, because sidecart may already have
            // closed it.
            if (jsonObject.getString("error_code").equals("0")) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                final Type catItemType = new TypeToken<List<CatItemResponse>>() {
                }.getType();
                // Each JSON array goes to a fixed RecyclerView: trending to ser_cat_recycler,
                // laundry_list to cat_item_recycler_two, car_list to cat_item_recycler_one,
                // tender_coconut_list to cat_item_recycler_four, and flower_list to
                // cat_item_recycler_three; the local names do not match these keys. A missing key
                // throws JSONException, and every list and the slider after it are then left
                // unbuilt.
                List<CatItemResponse> subSubCat = new Gson().fromJson(
                        jsonObject.getJSONArray("trending").toString(), catItemType);
                prepareRecyclerViewProduct(subSubCat);

                List<CatItemResponse> subCat = new Gson().fromJson(
                        jsonObject.getJSONArray("laundry_list").toString(), catItemType);
                prepareRecyclerViewProducttwo(subCat);
                List<CatItemResponse> promo = new Gson().fromJson(
                        jsonObject.getJSONArray("car_list").toString(), catItemType);
                prepareRecyclerViewProductone(promo);
                List<CatItemResponse> car = new Gson().fromJson(
                        jsonObject.getJSONArray("tender_coconut_list").toString(), catItemType);
                prepareRecyclerViewProductfour(car);
                List<CatItemResponse> laundry = new Gson().fromJson(
                        jsonObject.getJSONArray("flower_list").toString(), catItemType);
                prepareRecyclerViewProductthree(laundry);
                final Type servicesCategoryType = new TypeToken<List<SignSliderResponse>>() {
                }.getType();
                // The slider is built last, so auto-scrolling starts only after all five lists
                // have parsed.
                List<SignSliderResponse> slider = new Gson().fromJson(
                        jsonObject.getJSONArray("slider").toString(), servicesCategoryType);
                prepareSliderAdapter(slider);
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The trending list uses SerCatAdapter in a horizontal layout; the four methods below follow
     * the same pattern with CatItemAdapter and differ only in the RecyclerView id.
     */
    private void prepareRecyclerViewProduct(List<CatItemResponse> serCatItemList) {
        try {
            RecyclerView newVehicleRecyclerView = getActivity().findViewById(R.id.ser_cat_recycler);
            newVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            SerCatAdapter serCatAdapter = new SerCatAdapter(getContext(), serCatItemList);
            newVehicleRecyclerView.setAdapter(serCatAdapter);
            serCatAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills cat_item_recycler_one, which orderResponses feeds from the car_list array.
     */
    private void prepareRecyclerViewProductone(List<CatItemResponse> serCatItenList) {
        try {
            RecyclerView newVehicleRecyclerView = getActivity().findViewById(R.id.cat_item_recycler_one);
            newVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            CatItemAdapter serCatAdapter = new CatItemAdapter(getContext(), serCatItenList);
            newVehicleRecyclerView.setAdapter(serCatAdapter);
            serCatAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills cat_item_recycler_two, which orderResponses feeds from the laundry_list array.
     */
    private void prepareRecyclerViewProducttwo(List<CatItemResponse> serCatItenList) {
        try {
            RecyclerView newVehicleRecyclerView = getActivity().findViewById(R.id.cat_item_recycler_two);
            newVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            CatItemAdapter serCatAdapter = new CatItemAdapter(getContext(), serCatItenList);
            newVehicleRecyclerView.setAdapter(serCatAdapter);
            serCatAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills cat_item_recycler_three, which orderResponses feeds from the flower_list array.
     */
    private void prepareRecyclerViewProductthree(List<CatItemResponse> serCatItenList) {
        try {
            RecyclerView newVehicleRecyclerView = getActivity().findViewById(R.id.cat_item_recycler_three);
            newVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            CatItemAdapter serCatAdapter = new CatItemAdapter(getContext(), serCatItenList);
            newVehicleRecyclerView.setAdapter(serCatAdapter);
            serCatAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills cat_item_recycler_four, which orderResponses feeds from the tender_coconut_list array.
     */
    private void prepareRecyclerViewProductfour(List<CatItemResponse> serCatItenList) {
        try {
            RecyclerView newVehicleRecyclerView = getActivity().findViewById(R.id.cat_item_recycler_four);
            newVehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            CatItemAdapter serCatAdapter = new CatItemAdapter(getContext(), serCatItenList);
            newVehicleRecyclerView.setAdapter(serCatAdapter);
            serCatAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    cart count response
    VolleyResponse cartResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            if (jsonObject.getString("error_code").equals("0")) {

                if (jsonObject.has("cart_count")) {
                    if (!jsonObject.getString("cart_count").equals("0")) {
                        hmcartCount = jsonObject.getString("cart_count");
                        hmCart.setText(hmcartCount);

                    }
                }
            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Posts the stored user id to UrlConstant.cart_category and routes the reply to cartResponse,
     * without showing the dialog; when offline it only shows a toast.
     */
    private void CartCategory() {
        if (InternetConnection.isConnected(getActivity())) {
            String url = UrlConstant.cart_category;
            CartCategoryRequest cartCategoryRequest = new CartCategoryRequest(
                    sharedPrefrences.getuserDetails().getId());
            network.requestWithJsonObject(url, cartCategoryRequest, cartResponse);
        } else {
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the badge count for the stored user id; the reply goes to sidecart.
     */
    private void homeCount() {
        alertDialog.show();
        if (InternetConnection.isConnected(getActivity())) {
            String url = UrlConstant.homeCartCount;
            CartCategoryRequest cartCategoryRequest = new CartCategoryRequest(
                    sharedPrefrences.getuserDetails().getId());
            network.requestWithJsonObject(url, cartCategoryRequest, sidecart);
        } else {
            alertDialog.dismiss();
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * On success this dismisses the shared dialog unconditionally, even while the main-screen
     * reply is still pending. It then writes the count field into the badge and shows
     * response_string as a toast, which it also does on error.
     */
    VolleyResponse sidecart = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject jsonObject) throws Exception {
            if (jsonObject.getString("error_code").equals("0")) {
                alertDialog.dismiss();

                hmCart.setText(jsonObject.getString("count"));
                Toast.makeText(getActivity(), jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();

            } else {
                alertDialog.dismiss();
                Toast.makeText(getActivity(), jsonObject.getString("response_string"), Toast.LENGTH_SHORT).show();


            }

        }
    };
}
