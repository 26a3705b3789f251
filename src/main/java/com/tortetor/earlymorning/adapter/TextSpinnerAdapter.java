/*
 * Lets each subclass supply only textOf. Both the closed spinner view and each drop-down row are
 * first built by ArrayAdapter from the platform layouts, which sets their text to the item's
 * toString(). That text is then overwritten with textOf(item), so the items need no useful
 * toString().
 */
package com.tortetor.earlymorning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Spinner adapter over the platform's simple spinner rows, showing textOf(item) for each item.
 * The list is stored by reference.
 */
abstract class TextSpinnerAdapter<T> extends ArrayAdapter<T> {

    TextSpinnerAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    abstract String textOf(T item);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast holds because the platform spinner layouts have a TextView as their root, which
        // ArrayAdapter also needs when no text field id is given.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(textOf(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(textOf(getItem(position)));
        return view;
    }
}
