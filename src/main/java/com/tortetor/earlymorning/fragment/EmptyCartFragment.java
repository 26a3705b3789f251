/*
 * Shows the empty-cart screen by reusing the sign_row layout with its second image visible in
 * place of the first, and sends the back key to the home fragment.
 */
package com.tortetor.earlymorning.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.R;

public class EmptyCartFragment extends Fragment {
    ImageView hiddenSignImage;
    ImageView visibleSignImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_row, container, false);

        // sign_row carries two images; this screen hides the first and shows the second.
        hiddenSignImage = view.findViewById(R.id.sign_sliderr_image);
        hiddenSignImage.setVisibility(View.GONE);
        visibleSignImage = view.findViewById(R.id.sign_sliderr_image1);
        visibleSignImage.setVisibility(View.VISIBLE);

        // The root view must be focusable and hold focus, or its key listener receives no back-key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back opens home once, on key up, and is consumed so normal back handling doesn't run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((HomePage) getActivity()).callFragment(new HomeFragment(), "HOME");
                    return true;
                }
                // Other keys, and the back key's down event, are left to normal handling.
                return false;
            }
        });
        return view;
    }


}
