/*
 * Shows the empty-order screen by reusing the sign_row layout, making its second image visible and
 * swapping in the images drawable.
 */
package com.tortetor.earlymorning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.R;

public class EmptyOrderFragment extends Fragment{
    ImageView  image;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_row, container, false);

        image = view.findViewById(R.id.sign_sliderr_image1);
        image.setVisibility(View.VISIBLE);
        // The fragment is attached during onCreateView, so getActivity gives the context that
        // ContextCompat needs to load the drawable.
        image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.images));
        return view;
    }

}
