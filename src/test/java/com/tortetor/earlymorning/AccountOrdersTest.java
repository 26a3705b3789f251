/*
 * Robolectric tests that drive HomePage through its tabs with real taps and check what each screen
 * shows. Each test starts from home() and builds the orders or cart items it needs with the
 * private helpers at the bottom, which chain their taps in a fixed order: foldCart or addCoconut
 * fills a cart, and checkout pays cash on delivery and ends at OrderSuccess. Assertions read text
 * from recycler rows by position, so the order of rows in each list matters. Several checks
 * compare against LocalDate.now(), so they depend on the day the test runs.
 */
package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.tortetor.earlymorning.activity.CurntLoc;
import com.tortetor.earlymorning.fcm.MyFirebaseMessagingService;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.fragment.EditProfileFragment;
import com.tortetor.earlymorning.fragment.EmptyCartFragment;
import com.tortetor.earlymorning.fragment.EmptyOrderFragment;
import com.tortetor.earlymorning.fragment.LocBtmFragment;
import com.tortetor.earlymorning.fragment.PausedFragment;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Orders, pause, notifications, wallet, offers, home cart, account, location, push, final cart. */
public class AccountOrdersTest extends AppTest {

    /**
     * Covers the empty state first, then two orders placed in turn. The later coconut order is row
     * 0 and the earlier fold order is row 1, so the list puts the newest order first.
     */
    @Test
    public void ordersListTheUsersOrdersAndOpenTheirDetail() {
        HomePage home = home();
        // With no orders yet, the tab swaps in EmptyOrderFragment and a toast gives the reason.
        tap(home, R.id.bottom_orders);
        waitFor(() -> shown(home) instanceof EmptyOrderFragment);
        assertEquals("No orders yet", toast());

        foldCart(home);
        checkout(home);
        orderCoconut(home);
        tap(home, R.id.bottom_orders);
        // 120 is two Wash & Fold at 60 each, as added by foldCart.
        assertEquals("₹ 1350", text(row(home, R.id.cart_category_recycler, 0), R.id.home_order_price));
        assertEquals("₹ 120", text(row(home, R.id.cart_category_recycler, 1), R.id.home_order_price));

        // A laundry order: its lines, no package entries and no Pause button.
        tap(row(home, R.id.cart_category_recycler, 1));
        // The detail fills in after the tap, so the test waits for the category name before
        // reading the other fields.
        waitFor(() -> text(home, R.id.order_full_category_name).equals("Wash & Fold"));
        assertEquals(ADDRESS, text(home, R.id.order_full_address));
        // This is the pickup date that foldCart typed into the date field.
        assertEquals("2030-05-02", text(home, R.id.order_full_date_pickup));
        assertEquals("₹ 120", text(home, R.id.oder_full_price));
        assertEquals("₹ 120", text(row(home, R.id.home_full_order_recycler, 0), R.id.order_full_adapter_cat_price));
        assertEquals(View.GONE, home.findViewById(R.id.order_details_btn_paused_package).getVisibility());

        // A subscription: its dates, its dated entries and the Pause button.
        tap(home, R.id.category_cart_back_button);
        tap(row(home, R.id.cart_category_recycler, 0));
        waitFor(() -> text(home, R.id.order_full_category_name).equals("Tender Coconut"));
        assertEquals("2030-05-01", text(home, R.id.order_full_date_pickup));
        assertEquals("2030-05-31", text(home, R.id.order_full_delivery));
        assertTrue(home.findViewById(R.id.delivery_date_lnr).isShown());
        assertEquals("₹ 1350", text(home, R.id.oder_full_price));
        View entry = row(home, R.id.home_full_detail_recycler, 0);
        assertEquals("₹ 1350", text(entry, R.id.price_txt_dtl));
        // The entry is stamped on the day the order was placed, which is the test's own today, so
        // only the date prefix is compared and any time after it is ignored.
        assertTrue(text(entry, R.id.hm_dtl_date_txt).startsWith(LocalDate.now().toString()));
        assertTrue(home.findViewById(R.id.order_details_btn_paused_package).isShown());
    }

    /**
     * Pausing adds a dated entry to the subscription. After 3 days are entered, the screen shows
     * today's date and the count, and the order detail gains a second entry dated today.
     */
    @Test
    public void pauseRecordsDaysForTheSubscription() {
        HomePage home = home();
        orderCoconut(home);
        tap(home, R.id.bottom_orders);
        tap(row(home, R.id.cart_category_recycler, 0));
        waitFor(() -> home.findViewById(R.id.order_details_btn_paused_package).isShown());
        tap(home, R.id.order_details_btn_paused_package);
        assertTrue(shown(home) instanceof PausedFragment);

        ((EditText) home.findViewById(R.id.paused_enter_days_edit)).setText("3");
        tap(home, R.id.paused_btn_pfrg);
        // The pause reply arrives after the tap, so the test waits for the date line before
        // checking the day count.
        waitFor(() -> text(home, R.id.paused_date_txt).equals("Paused Date: " + LocalDate.now()));
        assertEquals("Number of days: 3", text(home, R.id.paused_days_text));
        // The field is cleared, which disables the button; a zero gets the server's message.
        assertFalse(home.findViewById(R.id.paused_btn_pfrg).isEnabled());
        ((EditText) home.findViewById(R.id.paused_enter_days_edit)).setText("0");
        tap(home, R.id.paused_btn_pfrg);
        waitFor(() -> "Enter the number of days".equals(toast()));

        // The order's entries now hold the pause.
        tap(home, R.id.category_cart_back_button);
        // Row 1 is the new pause entry; row 0 is still the order's original entry.
        assertEquals(LocalDate.now().toString(), text(row(home, R.id.home_full_detail_recycler, 1), R.id.hm_dtl_date_txt));
    }

    @Test
    public void notificationsShowTheUsersMessagesWithThePlacedOrder() {
        HomePage home = home();
        orderCoconut(home);
        tap(home, R.id.bottom_home);
        tap(home, R.id.notification_alarm_button);
        assertEquals("Notifications", text(home, R.id.heading_text_view));
        // The pattern accepts any order number because the test doesn't fix the id the order gets.
        assertTrue(text(row(home, R.id.cart_category_recycler, 0), R.id.home_cart_notifictn_name)
                .matches("Order \\d+ placed"));
        assertEquals("Welcome! Use WELCOME10 for 10% off your first order.",
                text(row(home, R.id.cart_category_recycler, 2), R.id.home_cart_notifictn_name));
        // Exactly three entries are expected: the placed-order message at index 0 and the welcome
        // promo at index 2.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.cart_category_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void walletShowsBalanceAndDebitsInRed() {
        HomePage home = home();
        tap(home, R.id.bottom_account);
        tap(home, R.id.account_wallet_text);
        // The balance of 150 is the 200 credit less the 50 debit in the two rows below.
        waitFor(() -> text(home, R.id.total_wallet_amount).equals("150"));
        View credit = row(home, R.id.wallet_recycler_view, 0);
        View debit = row(home, R.id.wallet_recycler_view, 1);
        assertEquals("200", text(credit, R.id.amount_text));
        // Only the debit colour is fixed by the test, so the credit is checked by inequality
        // against it.
        assertTrue(((TextView) credit.findViewById(R.id.amount_text)).getCurrentTextColor() != Color.parseColor("#ff262f"));
        assertEquals("50", text(debit, R.id.amount_text));
        assertEquals("2024-01-20 08:40:00", text(debit, R.id.amount_credit_at));
        assertEquals("Amount Debited", text(debit, R.id.amount_definition_text));
        assertEquals("-  ₹ ", text(debit, R.id.symbol_text_view));
        assertEquals(Color.parseColor("#ff262f"), ((TextView) debit.findViewById(R.id.amount_text)).getCurrentTextColor());
        // The debit row's view, bound again to the credit, takes the credit look.
        RecyclerView list = home.findViewById(R.id.wallet_recycler_view);
        // Rebinding a used holder shows that binding sets every field each time, so a credit drawn
        // into a debit's view keeps neither the red text nor the minus sign.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(debit), 0);
        assertEquals("Amount Credited", text(debit, R.id.amount_definition_text));
        assertEquals("+  ₹ ", text(debit, R.id.symbol_text_view));
        assertTrue(((TextView) debit.findViewById(R.id.amount_text)).getCurrentTextColor() != Color.parseColor("#ff262f"));
    }

    @Test
    public void offersListThePromosAndATapCopiesTheCode() {
        HomePage home = home();
        tap(home, R.id.bottom_account);
        tap(home, R.id.account_list_coupons);
        assertEquals("Offers", text(home, R.id.heading_text_view));
        // Row 1 is SAVE20. Its text joins the offer, the order threshold and the cap: 20% off, on
        // orders of 1000 or more, up to 300.
        View save20 = row(home, R.id.cart_category_recycler, 1);
        assertEquals("Code: SAVE20", text(save20, R.id.home_cart_notifctn_date));
        assertEquals("20% off on orders of 1000 or more, up to 300", text(save20, R.id.home_cart_notifictn_name));
        tap(save20);
        assertEquals("promo code copied", toast());
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        // The clipboard must hold the bare code, not the "Code: " label shown in the row.
        assertEquals("SAVE20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void homeCartCountsItemsPerCategoryAndOpensTheCart() {
        HomePage home = home();
        addCoconut(home, LocalDate.of(2030, 5, 1));
        tap(home, R.id.bottom_home);
        tap(home, R.id.home_cart_frame_lyt);
        // Row 6 is Tender Coconut, the only category that counts the one coconut added. Categories
        // with no items, like row 0, still appear and show 0.
        View coconut = row(home, R.id.cart_category_recycler, 6);
        assertEquals("Tender Coconut", text(coconut, R.id.home_cart_categ_name));
        assertEquals("1", text(coconut, R.id.home_cart_catg_count_circle));
        assertEquals("0", text(row(home, R.id.cart_category_recycler, 0), R.id.home_cart_catg_count_circle));
        // A category with items opens its own cart, while the empty row 0 opens EmptyCartFragment.
        tap(coconut);
        assertTrue(shown(home) instanceof CartCocoFragment);
        assertEquals("Tender Coconut", text(row(home, R.id.cart_category_recycler, 0), R.id.cart_name));

        tap(home, R.id.category_cart_back_button);
        tap(row(home, R.id.cart_category_recycler, 0));
        assertTrue(shown(home) instanceof EmptyCartFragment);
    }

    @Test
    public void accountShowsProfileSharesReferOpensStoreAndPoliciesAndLogsOut() {
        HomePage home = home();
        tap(home, R.id.bottom_account);
        tap(home, R.id.account_profile_text);
        assertTrue(shown(home) instanceof EditProfileFragment);
        assertEquals("Asha Verma", text(home, R.id.edit_profile_name));
        assertEquals("9876543210", text(home, R.id.edit_profile_phone));
        assertEquals("asha@example.com", text(home, R.id.edit_profile_email));
        assertEquals("1990-04-12", text(home, R.id.edit_profile_dob));
        // onBackPressed followed by settle pops the profile screen, so the next tap finds the
        // account list.
        home.onBackPressed();
        settle();

        tap(home, R.id.refer_earn);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the user's refer code alone.
        assertEquals("ASHA1", share.getStringExtra(Intent.EXTRA_TEXT));

        // No store app: the store's web page; with one: the market page.
        String id = "details?id=" + home.getPackageName();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + id));
        // With checkActivities on, starting an intent that nothing resolves fails. Which handler
        // is registered therefore decides the URL that gets started: first only the web page
        // resolves, then the market link does too.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));
        tap(home, R.id.rate_us_account_list);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
        tap(home, R.id.rate_us_account_list);
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());

        // Each pair holds the page number in the policy URL and the expected heading; ids lists
        // the matching account entries in the same order.
        String[][] links = {{"3", "Privacy Policy"}, {"4", "Return, Refund & Cancellation Policy"}, {"1", "About Us"},
                {"2", "Terms and Conditions"}};
        int[] ids = {R.id.early_marning_privacy_policy, R.id.return_refund_account_text, R.id.about_us,
                R.id.erly_morning_terms_conditions};
        for (int i = 0; i < ids.length; i++) {
            tap(home, ids[i]);
            assertEquals(links[i][1], text(home, R.id.heading_text));
            assertEquals("http://policies.example/WebController/index/" + links[i][0],
                    shadowOf((WebView) home.findViewById(R.id.simpleWebView)).getLastLoadedUrl());
            tap(home, R.id.account_back_button);
        }
        // Support uses the same screen but shows its own layout with the web view gone.
        tap(home, R.id.show_support_layout);
        assertEquals("Support", text(home, R.id.heading_text));
        assertTrue(home.findViewById(R.id.support_layout_lnr).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.simpleWebView).getVisibility());
        tap(home, R.id.account_back_button);

        tap(home, R.id.logout_txt);
        assertFalse(prefs().isLoggedIn());
        // Otp starts a fresh task, so Back can't return to the logged-in screens.
        assertTrue((shadowOf(home).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Otp otp = next(home, Otp.class);
        assertTrue(otp.findViewById(R.id.send_otp_btn).isShown());
    }

    @Test
    public void currentLocationIsStoredAndShownOnHome() {
        // The user is logged in but no location is stored, so HomePage opens the location sheet,
        // which the test finds by its LOCATION tag.
        prefs().setUserDetails(USER);
        prefs().setLoggedIn(true);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        settle();
        LocBtmFragment sheet = (LocBtmFragment) home.getSupportFragmentManager().findFragmentByTag("LOCATION");
        // No location known yet: the app says so and keeps none.
        tap(sheet.getView().findViewById(R.id.use_crnt_loc_text_view));
        // CurntLoc finishes inside onCreate, so it is already finishing once started.
        assertTrue(next(home, CurntLoc.class).isFinishing());
        assertEquals("Current location not available", toast());
        // A failed lookup leaves the stored location at "0", so the sheet would still appear on
        // the next launch.
        assertEquals("0", prefs().getLoc());

        LocationManager locations = home.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.45);
        here.setLongitude(77.02);
        // The provider must also be enabled, since CurntLoc only queries enabled providers.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        tap(sheet.getView().findViewById(R.id.use_crnt_loc_text_view));
        assertTrue(next(home, CurntLoc.class).isFinishing());
        // CurntLoc joins 28.45 and 77.02 with a comma and a space, and the same text reaches the
        // home screen's location view.
        assertEquals("28.45, 77.02", prefs().getLoc());
        assertEquals("28.45, 77.02", text(home, R.id.current_location_early_morning));

        // The cross dismisses the sheet, so its tag no longer resolves.
        tap(sheet.getView().findViewById(R.id.cross_image_view_loc_btm));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("LOCATION"));
    }

    @Test
    public void pushPostsTheNotificationAndNewTokenIsKeptForOrders() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        // The gcm.n. keys form the message's notification part, with its title and body; the
        // "message" key goes into its data.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Order on its way");
        message.putString("gcm.n.body", "Your coconuts arrive at 7");
        message.putString("message", "Thank you for ordering");
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        // The notification part is posted with id 0 and the data text with id 1.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Order on its way", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your coconuts arrive at 7", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification data = shadowOf(notifications).getNotification(1);
        assertEquals("Thank you for ordering", data.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A data-only message posts its data notification.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("message", "Your wallet was credited");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // Id 1 again, so a new data message replaces the earlier data notification rather than
        // adding another.
        data = shadowOf(notifications).getNotification(1);
        assertEquals("Your wallet was credited", data.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        service.onNewToken("token-42");
        // The new token is saved where prefs().getFCMToken() reads it.
        assertEquals("token-42", prefs().getFCMToken());
    }

    @Test
    public void finalCartShowsTheLastOpenedCategory() {
        HomePage home = home();
        foldCart(home);
        tap(home, R.id.bottom_cart);
        // foldCart left the Wash & Fold cart as the last one opened, so the cart tab shows that
        // category with a total of 120 and a row count of 2.
        waitFor(() -> text(home, R.id.cartpage_total).equals("120"));
        assertEquals("Wash & Fold", text(home, R.id.cartpage_cat_name));
        assertEquals("2", text(row(home, R.id.cart_final_recycler, 0), R.id.cart_item_row_count));
    }

    @Test
    public void offlineScreensSayItAndCloseTheirSpinners() {
        HomePage home = home();
        // Each request-backed screen is opened inside offline. The tab taps in between bring back
        // the screen whose view the next offline call taps.
        offline(home, () -> tap(home, R.id.bottom_home));
        tap(home, R.id.bottom_home);
        offline(home, () -> tap(home, R.id.home_cart_frame_lyt));
        tap(home, R.id.bottom_home);
        offline(home, () -> open(home, R.id.cat_item_recycler_two, 0));
        tap(home, R.id.bottom_home);
        // Opened while online so that the view_cart_car button is on screen for the offline tap.
        open(home, R.id.cat_item_recycler_four, 0);
        offline(home, () -> tap(home, R.id.view_cart_car));
        offline(home, () -> tap(home, R.id.bottom_cart));
        tap(home, R.id.bottom_account);
        offline(home, () -> tap(home, R.id.account_wallet_text));
        tap(home, R.id.bottom_account);
        offline(home, () -> tap(home, R.id.account_list_coupons));

        // The carts, and a tap on their rows' plus.
        CartOrderTest.addShirt(home);
        tap(home, R.id.cart_frame_count);
        View steamIron = row(home, R.id.cart_category_recycler, 0);
        offline(home, () -> tap(steamIron));
        tap(home, R.id.category_cart_back_button);
        tap(row(home, R.id.cart_category_recycler, 0));
        View shirt = row(home, R.id.cart_category_recycler, 0);
        offline(home, () -> tap(shirt.findViewById(R.id.cart_item_row_plus)));
        // Reaches the fold cart online before its plus is tapped offline.
        foldCart(home);
        View fold = row(home, R.id.cart_category_recycler, 0);
        offline(home, () -> tap(fold.findViewById(R.id.cart_item_row_plus)));
    }

    /** Orders one tender coconut, every day from 2030-05-01, paid cash on delivery. */
    private static void orderCoconut(HomePage home) {
        // Chains the three steps in this order: the coconut must be in the cart before its cart is
        // opened, and the cart must be open before checkout.
        addCoconut(home, LocalDate.of(2030, 5, 1));
        tap(home, R.id.view_cart_car);
        checkout(home);
    }

    /** Adds Wash & Fold twice for 2030-05-02 and opens its cart from the cart list. */
    private static void foldCart(HomePage home) {
        tap(home, R.id.bottom_home);
        tap(row(home, R.id.cat_item_recycler_two, 1));
        // Waits for the price so that the add button acts on a loaded product.
        waitFor(() -> text(home, R.id.product_price).equals("60"));
        ((TextView) home.findViewById(R.id.text_date_picker)).setText("2030-05-02");
        tap(home, R.id.fold_n_wash_addcart_btn);
        waitFor(() -> "Wash & Fold added to cart".equals(toast()));
        tap(home, R.id.fold_n_wash_addcart_btn);
        // The first and second adds give different toasts, which shows the quantity went from 1 to
        // 2 and not two separate rows.
        waitFor(() -> "Wash & Fold x 2 in cart".equals(toast()));
        tap(home, R.id.fold_cart_frame_count);
        tap(row(home, R.id.cart_category_recycler, 0));
    }

    /** From a category's cart on screen: fills the form, pays cash on delivery and reaches OrderSuccess. */
    private static void checkout(HomePage home) {
        PaytmActivity pay = payment(home);
        tap(pay, R.id.cash_on_delivery_lnr_lyt);
        tap(pay, R.id.payment_method_submit_btn);
        // The order reply comes back before OrderSuccess is started, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, OrderSuccess.class);
    }

    /** An installed app's activity that handles an intent. */
    private static ResolveInfo handler(String name) {
        // Only the package and class names are filled, which is enough for the shadow package
        // manager to resolve the intent to this entry.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".Main";
        return info;
    }
}
