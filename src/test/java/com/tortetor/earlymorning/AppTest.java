package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.earlymorning.adapter.HomePromoAdapter;
import com.tortetor.earlymorning.adapter.PromoAdapter;
import com.tortetor.earlymorning.fragment.CarDetailFragment;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.fragment.PromoFragment;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once and is reset
 * before each test. The domain property is set before UrlConstant loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String USER = "{\"id\":\"1\",\"name\":\"Asha Verma\",\"phone\":\"9876543210\","
            + "\"email\":\"asha@example.com\",\"gender\":\"Female\",\"dob\":\"1990-04-12\","
            + "\"family_member\":\"3\",\"refer_code\":\"ASHA1\"}";
    static final String ADDRESS = "Flat 12, Green Valley";
    static final BackendServer SERVER = BackendServer.start();

    static {
        System.setProperty("earlymorning.domain", SERVER.domain());
    }

    @Before
    public void freshApp() throws Exception {
        SERVER.reset();
        // The app keeps these singletons in statics; each test has a new Application.
        clearStatic(SharedPrefrences.class, "instance");
        clearStatic(Network.class, "instance");
        // A new process starts the promo and cart statics at their declared values.
        CartCocoFragment.status = 0;
        CartCocoFragment.cpmPromo = "x";
        CartCocoFragment.cpnOffer = "x";
        PromoAdapter.prmCodee = null;
        PromoFragment.pCodeofr = null;
        PromoAdapter.maxAmnt = null;
        HomePromoAdapter.maxAmnthom = null;
        CarDetailFragment.intrPrc = null;
    }

    static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static SharedPrefrences prefs() {
        return SharedPrefrences.getsharedprefInstance(RuntimeEnvironment.getApplication());
    }

    /** Saves the seeded user as logged in with a location chosen, and opens HomePage. */
    static HomePage home() {
        prefs().setUserDetails(USER);
        prefs().setLoggedIn(true);
        prefs().setLoc("28.4, 77.0");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        settle();
        return home;
    }

    /** Runs the main looper until the condition holds, while the replies arrive. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets outstanding requests finish: waits until nothing new happens for a short while. */
    static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        settle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Runs the step with the network off: the app says so and closes every spinner it showed. */
    static void offline(Activity home, Runnable step) {
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        step.run();
        assertEquals("Check Internet Connection", toast());
        assertSpinnersClosed();
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    /** Fails if a dialog shown so far, such as a screen's spinner, is still up. */
    static void assertSpinnersClosed() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the category card at position in a home row. */
    static void open(Activity activity, int listId, int position) {
        tap(row(activity, listId, position).findViewById(R.id.service_cat_item_cardview));
    }

    /** Opens the date picker with the view's tap and sets the date with its OK button. */
    static void pickDate(Activity activity, int id, LocalDate date) {
        tap(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Tender Coconut: one every day for 30 days from start (45 x 30 = 1350); its screen stays open. */
    static void addCoconut(HomePage home, LocalDate start) {
        tap(home, R.id.bottom_home);
        open(home, R.id.cat_item_recycler_four, 0);
        waitFor(() -> ((Spinner) home.findViewById(R.id.cocont_time_slot_spinner)).getAdapter() != null);
        pickDate(home, R.id.coconut_calender_open, start);
        tap(home, R.id.coconut_plus_sign);
        tap(home, R.id.days_radioButton1);
        tap(home, R.id.add_to_cart_coconut);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the cart on screen: Proceed, and submit the form (with the first city, sector and society). */
    static PaytmActivity payment(HomePage home) {
        View form = home.findViewById(R.id.btn_to_open_form);
        waitFor(form::hasOnClickListeners);
        tap(form);
        return submitForm(home);
    }

    /** Fills the form on screen and submits it. */
    static PaytmActivity submitForm(HomePage home) {
        ((EditText) home.findViewById(R.id.form_name)).setText("Asha Verma");
        ((EditText) home.findViewById(R.id.form_phone)).setText("9876543210");
        ((EditText) home.findViewById(R.id.form_address)).setText(ADDRESS);
        waitFor(() -> ((Spinner) home.findViewById(R.id.form_address_society)).getAdapter() != null);
        tap(home, R.id.form_submit_btn);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home, PaytmActivity.class);
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for the list to hold items, lays it out, and returns the row at position. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }
}
