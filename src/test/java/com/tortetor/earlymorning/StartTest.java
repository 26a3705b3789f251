package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.tortetor.earlymorning.fragment.AccountFragment;
import com.tortetor.earlymorning.fragment.CartFinlFragment;
import com.tortetor.earlymorning.fragment.HomeFragment;
import com.tortetor.earlymorning.fragment.OrderDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Issue 2: the app starts; the launcher and HomePage with its bottom bar. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        assertTrue(launcher instanceof Otp);
        assertTrue(launcher.findViewById(R.id.otp_phone_number) instanceof EditText);
        assertTrue(launcher.findViewById(R.id.send_otp_btn).isShown());
        assertEquals(5, ((ViewPager) launcher.findViewById(R.id.otp_slider_pager)).getAdapter().getCount());
    }

    @Test
    public void loggedInUserOpensHomeAndTheBottomBar() {
        prefs().setUserDetails(USER);
        prefs().setLoggedIn(true);
        Otp otp = Robolectric.buildActivity(Otp.class).setup().get();
        assertTrue(otp.isFinishing());
        HomePage home = next(otp, HomePage.class);
        assertTrue(shown(home) instanceof HomeFragment);
        // No location chosen yet, so the location sheet shows.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LOCATION") != null);

        tap(home, R.id.bottom_orders);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("ORDERS") instanceof OrderDetailFragment);
        tap(home, R.id.bottom_cart);
        assertTrue(shown(home) instanceof CartFinlFragment);
        tap(home, R.id.bottom_account);
        assertTrue(shown(home) instanceof AccountFragment);
        tap(home, R.id.bottom_home);
        assertTrue(shown(home) instanceof HomeFragment);
    }
}
