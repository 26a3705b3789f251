/*
 * Puts the home screen into the activity's single container and wires the four bottom-bar views to
 * swap other screens into it. Every swap goes through callFragment, which is public so it can also
 * be called from outside the activity. The first home screen is committed without a back-stack
 * entry, while each callFragment swap adds one under its tag. Back therefore walks through earlier
 * screens and ends at that first home. The location check runs after the listeners are set, and it
 * reads the stored value each time the activity is created.
 */
package com.tortetor.earlymorning;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tortetor.earlymorning.fragment.AccountFragment;
import com.tortetor.earlymorning.fragment.CartFinlFragment;
import com.tortetor.earlymorning.fragment.HomeFragment;
import com.tortetor.earlymorning.fragment.LocBtmFragment;
import com.tortetor.earlymorning.fragment.OrderDetailFragment;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

/**
 * Hosts every screen in fragment_container. The bottom bar opens the four top-level screens; the
 * location sheet shows until a location has been chosen.
 */
public class HomePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // No back-stack entry here, so Back from this first screen leaves the activity rather than
        // emptying the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new HomeFragment(), "HOME").commit();

        findViewById(R.id.bottom_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is made on every tap, so tapping Home again stacks another entry
                // instead of reusing the current screen.
                callFragment(new HomeFragment(), "HOME");
            }
        });
        findViewById(R.id.bottom_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(new OrderDetailFragment(), "ORDERS");
            }
        });
        findViewById(R.id.bottom_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(new CartFinlFragment(), "CARTFINAL");
            }
        });
        findViewById(R.id.bottom_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(new AccountFragment(), "ACCOUNT");
            }
        });

        // "0" means no location has been chosen yet.
        if (SharedPrefrences.getsharedprefInstance(this).getLoc().equals("0")) {
            // Shown as a dialog over whatever screen the container holds; the tag lets it be found
            // again by name.
            new LocBtmFragment().show(getSupportFragmentManager(), "LOCATION");
        }
    }

    /**
     * Replaces the container's current screen and records the swap under the same tag, so Back
     * restores the previous screen. Each call adds one entry, so repeated taps on one tab grow the
     * stack.
     */
    public void callFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag).commit();
    }
}
