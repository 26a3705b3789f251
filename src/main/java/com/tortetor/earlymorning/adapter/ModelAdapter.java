/*
 * Supplies only the text rule, getModel() of each car model; all view building and drop-down
 * handling come from TextSpinnerAdapter.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;

import com.tortetor.earlymorning.response.ModelCarResponse;

import java.util.List;

/**
 * Spinner adapter showing each item's car model.
 */
public class ModelAdapter extends TextSpinnerAdapter<ModelCarResponse> {

    public ModelAdapter(Context context, List<ModelCarResponse> items) {
        super(context, items);
    }

    @Override
    String textOf(ModelCarResponse item) {
        return item.getModel();
    }
}
