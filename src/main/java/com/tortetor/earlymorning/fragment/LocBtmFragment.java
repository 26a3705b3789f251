/*
 * Bottom sheet that inflates location_dialog and offers two actions: tapping the current-location
 * text starts the CurntLoc activity, and tapping the cross icon dismisses the sheet.
 */
package com.tortetor.earlymorning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.activity.CurntLoc;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LocBtmFragment extends BottomSheetDialogFragment {
    private View view;
    TextView useCurrentLocationTextView;
    ImageView cros;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.location_dialog, container, false);
        useCurrentLocationTextView = view.findViewById(R.id.use_crnt_loc_text_view);
        cros = view.findViewById(R.id.cross_image_view_loc_btm);
        // The sheet is not dismissed before CurntLoc starts, so it is still showing when the user
        // returns from that activity.
        useCurrentLocationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurntLoc.class);
                startActivity(intent);
            }
        });
        cros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this bottom sheet; the fragment underneath it is left as it was.
                dismiss();
            }
        });
        return view;
    }


}
