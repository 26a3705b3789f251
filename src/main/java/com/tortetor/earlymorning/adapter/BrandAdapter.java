/*
 * Supplies only the text rule, getBrand(); row layouts, drop-down rows and the shared list
 * reference come from TextSpinnerAdapter.
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;

import com.tortetor.earlymorning.response.BrandResponse;

import java.util.List;

/**
 * Spinner adapter showing each item's car brand.
 */
public class BrandAdapter extends TextSpinnerAdapter<BrandResponse> {

    public BrandAdapter(Context context, List<BrandResponse> items) {
        super(context, items);
    }

    @Override
    String textOf(BrandResponse item) {
        return item.getBrand();
    }
}
