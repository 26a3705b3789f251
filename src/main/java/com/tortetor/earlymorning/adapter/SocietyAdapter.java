/*
 * Supplies only the text rule, getName() of each society; all view building and drop-down handling
 * come from TextSpinnerAdapter.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;

import com.tortetor.earlymorning.response.SocietyResponse;

import java.util.List;

/**
 * Spinner adapter showing each item's society name.
 */
public class SocietyAdapter extends TextSpinnerAdapter<SocietyResponse> {

    public SocietyAdapter(Context context, List<SocietyResponse> items) {
        super(context, items);
    }

    @Override
    String textOf(SocietyResponse item) {
        return item.getName();
    }
}
