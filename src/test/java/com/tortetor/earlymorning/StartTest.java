/*
 * Checks how the app starts and what survives bad network conditions. The launch intent resolved
 * from the package must open Otp. A stored logged-in user must pass through Otp to HomePage and
 * its bottom bar. No home screen visit may leave more than one extra slider timer thread running.
 * A request that cannot be sent, and replies the app cannot use, must end in a toast or a log
 * entry without crashing.
 */
package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.tortetor.earlymorning.fragment.AccountFragment;
import com.tortetor.earlymorning.fragment.CartFinlFragment;
import com.tortetor.earlymorning.fragment.HomeFragment;
import com.tortetor.earlymorning.fragment.OrderDetailFragment;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.OtpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app starts; the launcher and HomePage with its bottom bar. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // Resolves the launcher activity from the manifest's launch intent instead of naming Otp,
        // so a changed launcher entry is caught.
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
        long timers = timers();
        // User details and the logged-in flag are stored before Otp is built, so its setup sees
        // them and finishes at once.
        prefs().setUserDetails(USER);
        prefs().setLoggedIn(true);
        Otp otp = Robolectric.buildActivity(Otp.class).setup().get();
        assertTrue(otp.isFinishing());
        HomePage home = next(otp, HomePage.class);
        assertTrue(shown(home) instanceof HomeFragment);
        // No location chosen yet, so the location sheet shows.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LOCATION") != null);

        tap(home, R.id.bottom_orders);
        // Orders is looked up by its tag and is not required to be the top fragment.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("ORDERS") instanceof OrderDetailFragment);
        tap(home, R.id.bottom_cart);
        assertTrue(shown(home) instanceof CartFinlFragment);
        tap(home, R.id.bottom_account);
        assertTrue(shown(home) instanceof AccountFragment);
        tap(home, R.id.bottom_home);
        assertTrue(shown(home) instanceof HomeFragment);
        // A home screen's slider timer stops with its view, so one runs however often home opens.
        tap(home, R.id.bottom_home);
        tap(home, R.id.bottom_home);
        // Allows at most one Timer thread more than before the test, after three visits to home.
        waitFor(() -> timers() <= timers + 1);
    }

    /** The live threads of java.util.Timer. */
    private static long timers() {
        // Counts live threads whose names start with "Timer-", the default naming of
        // java.util.Timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void unsentFailedAndUnreadableRepliesLeaveTheAppRunning() {
        Otp otp = Robolectric.buildActivity(Otp.class).setup().get();
        ((EditText) otp.findViewById(R.id.otp_phone_number)).setText("9876543210");
        // Clearing the active network makes the send tap toast "Check Internet Connection" instead
        // of sending.
        shadowOf(otp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(otp, R.id.send_otp_btn);
        assertEquals("Check Internet Connection", toast());
        assertNull(shadowOf(otp).getNextStartedActivity());

        Network network = Network.getInstance(otp);
        // An unknown endpoint must toast "Something went wrong" and never call the reply callback.
        network.requestWithJsonObject(SERVER.domain() + "AppController/noSuchEndpoint", new OtpRequest("1"),
                reply -> { throw new AssertionError("no reply expected"); });
        waitFor(() -> "Something went wrong".equals(toast()));
        // getString on a missing key throws inside the callback. The test expects two log entries
        // under the "Network" tag, one from each failed request, with the app still running.
        network.requestWithJsonObject(SERVER.domain() + "AppController/getOtp", new OtpRequest("1"),
                reply -> reply.getString("no_such_key"));
        waitFor(() -> ShadowLog.getLogsForTag("Network").size() == 2);
    }
}
