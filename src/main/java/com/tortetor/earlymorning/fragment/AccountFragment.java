/*
 * Builds the account screen from the account_list layout and gives its rows their actions: sharing
 * the stored referral code, opening the app's store listing, showing other fragments through
 * HomePage.callFragment, or logging out. The five policy and support rows all open PolicyFragment
 * and pass the tapped row's label through the static policyTitle field, so that field is written
 * before callFragment runs. Every navigation handler casts getActivity() to HomePage, so this
 * fragment must be hosted by that activity.
 */
package com.tortetor.earlymorning.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.HomePage;
import com.tortetor.earlymorning.Otp;
import com.tortetor.earlymorning.R;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

public class AccountFragment extends Fragment {

    /**
     * View references are looked up again on every onCreateView, so they always point at the
     * current view hierarchy.
     */
    TextView walet,sprtLyt,acliCpn,rateus,rfdPicy,tnC,prvPlcy,profileList,logoutText;
    private TextView referEarn,aboutUs;
    private SharedPrefrences sharedPrefrences;
     /**
      * pp is never assigned in this class; policyTitle is assigned only in the policy link
      * handlers below.
      */
     public static String pp,policyTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.account_list, container, false);

        // The preferences instance is kept so that click handlers can read user data and the login
        // flag when tapped rather than when the view is created.
        sharedPrefrences= SharedPrefrences.getsharedprefInstance(getActivity());
        walet=view.findViewById(R.id.account_wallet_text);
        referEarn=view.findViewById(R.id.refer_earn);
        sprtLyt=view.findViewById(R.id.show_support_layout);
        acliCpn=view.findViewById(R.id.account_list_coupons);
        rateus=view.findViewById(R.id.rate_us_account_list);
        referEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendInt=new Intent();
                sendInt.setAction(Intent.ACTION_SEND);
                // The referral code is read at tap time, so the shared text reflects whatever user
                // details are stored at that moment.
                sendInt.putExtra(Intent.EXTRA_TEXT,sharedPrefrences.getuserDetails().getRefer_code());
                sendInt.setType("text/plain");
                // The intent is sent directly, without a chooser, to whichever app the system
                // resolves for a plain-text ACTION_SEND.
                startActivity(sendInt);
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme asks an installed store app to show the listing for this app's
                // own package name.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task rather than
                // inside this app's task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market scheme, the same listing is opened as a web
                    // page in whatever app handles http links.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
            }
        });
        rfdPicy=view.findViewById(R.id.return_refund_account_text);
        tnC=view.findViewById(R.id.erly_morning_terms_conditions);
        aboutUs=view.findViewById(R.id.about_us);
        prvPlcy=view.findViewById(R.id.early_marning_privacy_policy);
        profileList=view.findViewById(R.id.account_profile_text);
        // Each navigation row passes a fresh fragment and a fixed tag to HomePage, which decides
        // how the fragment is shown.
        acliCpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage)getActivity()).callFragment(new HomeOfferFragment(),"HOMEOFFER");
            }
        });
        profileList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePage)getActivity()).callFragment(new EditProfileFragment(),"EDITPROFILE");
            }
        });
       walet.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               ((HomePage)getActivity()).callFragment(new WalletFragment(),"WALLET");
           }
       });
        logoutText=view.findViewById(R.id.logout_txt);
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in flag is cleared before Otp is started in a fresh task, so Back
                // doesn't return to the logged-in screens.
                sharedPrefrences.setLoggedIn(false);
                Intent intent=new Intent(getActivity(),Otp.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; together they remove every
                // activity in the current task before Otp starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // policyTitle is a static field shared by all five policy links and overwritten on
                // every tap, so it holds the label of the most recently tapped link when
                // PolicyFragment is created.
                policyTitle = aboutUs.getText().toString();
                ((HomePage)getActivity()).callFragment(new PolicyFragment(),"POLICY");
            }
        });
        tnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern as About Us: the row's visible label becomes the title read by
                // PolicyFragment.
                policyTitle = tnC.getText().toString();

                ((HomePage)getActivity()).callFragment(new PolicyFragment(),"POLICY");
            }
        });
        prvPlcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyTitle = prvPlcy.getText().toString();

                ((HomePage)getActivity()).callFragment(new PolicyFragment(),"POLICY");
            }
        });
        rfdPicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyTitle = rfdPicy.getText().toString();

                ((HomePage)getActivity()).callFragment(new PolicyFragment(),"POLICY");
            }
        });
        sprtLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support row reuses PolicyFragment, with its own label as the title.
                policyTitle = sprtLyt.getText().toString();

                ((HomePage)getActivity()).callFragment(new PolicyFragment(),"POLICY");
            }
        });
       // The inflated view is returned unattached, because attachToRoot was false, and the
       // fragment manager adds it to the container.
       return view;
    }
}
