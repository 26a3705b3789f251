/*
 * Shows one policy page chosen by the title stored in AccountFragment.policyTitle, which must be
 * set before this view is created. The title fills the heading and picks what the body shows: a
 * web page loaded into the WebView, or, for "Support", a local support layout. The back button
 * pops the fragment back stack.
 */
package com.tortetor.earlymorning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.R;

public class PolicyFragment extends Fragment {
    ImageView bck;
    private View view;
    private TextView headingText;
    LinearLayout sportll;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The heading shows the same policy title that selects the page below, so the title and
        // the page content come from one value.
        view = inflater.inflate(R.layout.policies, container, false);

        bck = view.findViewById(R.id.account_back_button);
        headingText = view.findViewById(R.id.heading_text);
        headingText.setText(AccountFragment.policyTitle);
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry, returning to whatever screen added this fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        sportll = view.findViewById(R.id.support_layout_lnr);
        WebView simpleWebView = view.findViewById(R.id.simpleWebView);
        simpleWebView.getSettings().setJavaScriptEnabled(true);
        // Only this first comparison ignores case; the other titles must match exactly. A title
        // that matches none of them leaves the WebView shown with no page loaded.
        if(AccountFragment.policyTitle.equalsIgnoreCase("Privacy Policy")){
            simpleWebView.loadUrl("http://policies.example/WebController/index/3");
        }else if(AccountFragment.policyTitle.equals("Return, Refund & Cancellation Policy")){
            simpleWebView.loadUrl("http://policies.example/WebController/index/4");
        }else if(AccountFragment.policyTitle.equals("About Us")){
            simpleWebView.loadUrl("http://policies.example/WebController/index/1");
        }else if(AccountFragment.policyTitle.equals("Terms and Conditions")){
            simpleWebView.loadUrl("http://policies.example/WebController/index/2");
        }else if( AccountFragment.policyTitle.equals("Support")){
            // Support has no web page, so the WebView is removed from layout and the support
            // section is shown in its place.
            simpleWebView.setVisibility(View.GONE);
            sportll.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
