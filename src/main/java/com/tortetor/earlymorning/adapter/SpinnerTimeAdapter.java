/*
 * Supplies only the text rule, getSlot() of each time slot; all view building and drop-down
 * handling come from TextSpinnerAdapter.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;

import com.tortetor.earlymorning.response.TimeSpinnerResponse;

import java.util.List;

/**
 * Spinner adapter showing each item's time slot.
 */
public class SpinnerTimeAdapter extends TextSpinnerAdapter<TimeSpinnerResponse> {

    public SpinnerTimeAdapter(Context context, List<TimeSpinnerResponse> items) {
        super(context, items);
    }

    @Override
    String textOf(TimeSpinnerResponse item) {
        return item.getSlot();
    }
}
