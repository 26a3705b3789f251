/*
 * Supplies only the text rule, getName() of each city; all view building and drop-down handling
 * come from TextSpinnerAdapter.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;

import com.tortetor.earlymorning.response.FormCityResponse;

import java.util.List;

/**
 * Spinner adapter showing each item's city name.
 */
public class CityAdapter extends TextSpinnerAdapter<FormCityResponse> {

    public CityAdapter(Context context, List<FormCityResponse> items) {
        super(context, items);
    }

    @Override
    String textOf(FormCityResponse item) {
        return item.getName();
    }
}
