/*
 * Lists the cart's service categories for the stored user. onCreateView hides the promo row and
 * prepares the network, preferences and spinner dialog. CartCategory then posts a
 * CartCategoryRequest holding only the user id. cartResponse parses the reply's data array into
 * CartCategoryResponse objects, and prepareRecyclerViewProduct shows them in a vertical list.
 */
package com.tortetor.earlymorning.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CartCategoryAdapter;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.CartCategoryRequest;
import com.tortetor.earlymorning.response.CartCategoryResponse;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CartCategoryFragment extends Fragment {
	/**
	 * Public and static, so one value is shared by all instances and any class can read or set it;
	 * nothing in this class assigns it.
	 */
	public static String cartCatID;
	private View view;
	ImageView backButton;
	LinearLayout promoLinearLayout;
	private Network network;
	private SharedPrefrences sharedPrefrences;
	AlertDialog alertDialog;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the returned view to the
		// container.
		view = inflater.inflate(R.layout.cart_category, container, false);
		network=Network.getInstance(getActivity());
		backButton= view.findViewById(R.id.category_cart_back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back pops the activity's fragment back stack.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		promoLinearLayout= view.findViewById(R.id.coco_frag_promo_linear);
		// The promo row is hidden on this screen.
		promoLinearLayout.setVisibility(View.GONE);
		// Preferences and the dialog must exist before CartCategory runs, because the request
		// reads the user id and the callback dismisses the dialog.
		sharedPrefrences=SharedPrefrences.getsharedprefInstance(getActivity());
		alertDialog=new SpotsDialog(getActivity());
		CartCategory();
		return view;
	}
	private void CartCategory() {
		// Shown before the connectivity check, so the offline branch and each reply branch must
		// dismiss it.
		alertDialog.show();
		if (InternetConnection.isConnected(getActivity())) {
			// The request carries only the stored user's id.
			network.requestWithJsonObject(UrlConstant.cartServiceCategory,
					new CartCategoryRequest(sharedPrefrences.getuserDetails().getId()), cartResponse);
		} else {
			alertDialog.dismiss();
			Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	VolleyResponse cartResponse = new VolleyResponse() {
		@Override
		public void onResponse(JSONObject response) throws Exception {
			String errorCode = response.getString("error_code");
			// Only an error_code string of "0" is success; any other value shows response_string
			// as a toast.
			if (errorCode.equals("0")) {
				// A missing or JSON null data field closes the dialog and leaves the list without
				// items.
				if (response.has("data")&& !response.isNull("data")) {
					if (alertDialog.isShowing())
						alertDialog.dismiss();
					// TypeToken keeps List<CartCategoryResponse> at runtime, so Gson fills typed
					// objects rather than maps.
					Type type = new TypeToken<List<CartCategoryResponse>>() {
					}.getType();
					List<CartCategoryResponse> catItemResponseList = new Gson().fromJson(response.getJSONArray("data").toString(),
							type);
					prepareRecyclerViewProduct(catItemResponseList);
				}
				else {
					alertDialog.dismiss();
				}
			} else {
				alertDialog.dismiss();
				Toast.makeText(getActivity(), response.getString("response_string"), Toast.LENGTH_SHORT).show();
			}
		}
	};
	private void prepareRecyclerViewProduct(List<CartCategoryResponse> list) {
		try {
			// Found through the activity, so the layout must already be attached. An exception
			// here is printed, and the list is left without an adapter.
			RecyclerView recyclerView = getActivity().findViewById(R.id.cart_category_recycler);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			CartCategoryAdapter adapter = new CartCategoryAdapter(getContext(), list);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
