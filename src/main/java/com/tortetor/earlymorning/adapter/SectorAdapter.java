/*
 * Supplies only the text rule, getName() of each sector; all view building and drop-down handling
 * come from TextSpinnerAdapter.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;

import com.tortetor.earlymorning.response.FormSectorResponse;

import java.util.List;

/**
 * Spinner adapter showing each item's sector name.
 */
public class SectorAdapter extends TextSpinnerAdapter<FormSectorResponse> {

    public SectorAdapter(Context context, List<FormSectorResponse> items) {
        super(context, items);
    }

    @Override
    String textOf(FormSectorResponse item) {
        return item.getName();
    }
}
