/*
 * Drives the cart, promo code, order form and payment screens of HomePage under Robolectric, from
 * the logged-in home screen that AppTest's home() opens for each test. Each test fills the cart
 * through the category screens with addShirt, addCoconut or addCar, and then reads row texts and
 * totals from the RecyclerViews that row() lays out. Payment runs through PaytmPGService's static
 * service field. One test swaps that field for PaidService, and unpaid() sets it back after every
 * test. Expected amounts are worked from the seeded prices: a Shirt is 10, a Hatchback is 999 and
 * the Polish add-on is 250.
 */
package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.tortetor.earlymorning.fragment.CartCategoryFragment;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.fragment.CoconutFragment;
import com.tortetor.earlymorning.fragment.EmptyCartFragment;
import com.tortetor.earlymorning.fragment.FormFragment;
import com.tortetor.earlymorning.fragment.HomeFragment;
import com.tortetor.earlymorning.fragment.PromoFragment;

import java.time.LocalDate;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Carts, promo codes, the order form and payment, with items put in the cart through the screens. */
public class CartOrderTest extends AppTest {
    /**
     * Computed once, when the class loads, as three days after today; the assertions compare the
     * app's dates with LocalDate.toString, so they expect ISO yyyy-MM-dd text and an end date of
     * START plus 30.
     */
    static final LocalDate START = LocalDate.now().plusDays(3);

    @After
    public void unpaid() {
        // The field is static and AppTest's freshApp does not reset it, so PaidService would
        // otherwise stay installed for any later test that pays with Paytm.
        PaytmPGService.service = null;
    }

    @Test
    public void cartListOpensTheTappedCategorysCart() {
        // Coconut goes in first and the shirt second, yet the category list puts Steam Iron at row
        // 0 and Tender Coconut at row 1.
        HomePage home = home();
        addCoconut(home, START);
        addShirt(home);
        tap(home, R.id.cart_frame_count);
        assertTrue(shown(home) instanceof CartCategoryFragment);
        assertEquals("Steam Iron", text(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_cat_name)));
        assertEquals("Tender Coconut", text(row(home, R.id.cart_category_recycler, 1).findViewById(R.id.cart_cat_name)));
        // The steam-iron screen was viewed last, yet the coconut row opens the coconut cart under its own name.
        tap(row(home, R.id.cart_category_recycler, 1));
        assertTrue(shown(home) instanceof CartCocoFragment);
        assertEquals("Tender Coconut", text(home.findViewById(R.id.heading_text_view)));
        assertEquals("Tender Coconut", text(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_name)));
        // 1350 is the coconut cart alone: 45 a day for 30 days, one coconut.
        assertEquals("1350", text(home.findViewById(R.id.total_amount_cartfrag)));
        // Back returns to the category list, where row 0 now opens the Steam Iron cart with that
        // cart's own heading and its total of 10.
        tap(home, R.id.category_cart_back_button);
        tap(row(home, R.id.cart_category_recycler, 0));
        assertEquals("Steam Iron", text(home.findViewById(R.id.heading_text_view)));
        assertEquals("Shirt", text(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.service_item_name_row)));
        assertEquals("10", text(home.findViewById(R.id.total_amount_cartfrag)));
    }

    @Test
    public void laundryCartChangesQuantityAndEmpties() {
        HomePage home = home();
        addShirt(home);
        tap(home, R.id.cart_frame_count);
        tap(row(home, R.id.cart_category_recycler, 0));
        assertEquals("1", text(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_item_row_count)));
        assertEquals("10", text(home.findViewById(R.id.total_amount_cartfrag)));
        tap(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_item_row_plus));
        assertEquals("2", text(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_item_row_count)));
        assertEquals("20", text(home.findViewById(R.id.total_amount_cartfrag)));
        tap(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_item_row_minus));
        assertEquals("10", text(home.findViewById(R.id.total_amount_cartfrag)));
        // The row view is kept before its last unit is removed, so the later tap reaches a view
        // whose item is no longer in the cart.
        View shirt = row(home, R.id.cart_category_recycler, 0);
        tap(shirt.findViewById(R.id.cart_item_row_minus));
        assertTrue(shown(home) instanceof EmptyCartFragment);
        // A second tap on the removed row is refused, and its spinner closes.
        tap(shirt.findViewById(R.id.cart_item_row_minus));
        assertSpinnersClosed();

        // Wash & Fold (flow 2), simple, picked up on START.
        openFromHome(home, R.id.cat_item_recycler_two, 1);
        ((TextView) home.findViewById(R.id.text_date_picker)).setText(START.toString());
        tap(home, R.id.fold_n_wash_addcart_btn);
        tap(home, R.id.fold_cart_frame_count);
        tap(row(home, R.id.cart_category_recycler, 0));
        View fold = row(home, R.id.cart_category_recycler, 0);
        assertEquals("simple", text(fold.findViewById(R.id.cart_item_name_row)));
        // Wash & Fold is priced per kilogram, and its total of 60 counts a single unit.
        assertEquals("60/kg", text(fold.findViewById(R.id.cart_item_price_row)));
        assertEquals(START.toString(), text(fold.findViewById(R.id.cart_day_count_show)));
        assertEquals("60", text(home.findViewById(R.id.total_amount_cartfrag)));
        tap(fold.findViewById(R.id.cart_item_row_minus));
        assertEquals("Deleted From Cart", toast());
        assertTrue(shown(home) instanceof EmptyCartFragment);
        // Both taps hit the detached row of a deleted item: minus after the deletion, then plus,
        // which the server answers with "failed"; neither tap may leave a progress dialog open.
        tap(fold.findViewById(R.id.cart_item_row_minus));
        tap(fold.findViewById(R.id.cart_item_row_plus));
        assertEquals("failed", toast());
        assertSpinnersClosed();
    }

    @Test
    public void carAndCoconutCartsShowTheirRowsAndDelete() {
        HomePage home = home();
        addCar(home, true);
        tap(home, R.id.view_cart_car);
        View car = row(home, R.id.cart_category_recycler, 0);
        assertEquals("Hatchback", text(car.findViewById(R.id.cart_name)));
        assertEquals(START.toString(), text(car.findViewById(R.id.cart_start_date_show)));
        assertEquals(START.plusDays(30).toString(), text(car.findViewById(R.id.cart_end_date_show)));
        assertEquals("everyday", text(car.findViewById(R.id.cart_days_show)));
        assertEquals("30", text(car.findViewById(R.id.cart_day_count_show)));
        assertEquals("₹ 999", text(car.findViewById(R.id.right_price_cart)));
        assertEquals("999", text(car.findViewById(R.id.cart_mnt_tottlll)));
        // The add-on list belongs to the car cart and must be visible with Polish's price, which
        // the total then includes.
        View polish = row(home, R.id.add_on_recycler, 0);
        assertTrue(polish.isShown());
        assertEquals("Polish", text(polish.findViewById(R.id.service_name2)));
        assertEquals("250", text(polish.findViewById(R.id.add_on_service_price)));
        assertEquals("1249", text(home.findViewById(R.id.total_amount_cartfrag)));
        // Deleting the only car row leaves the empty-cart screen in place of the cart.
        tap(car.findViewById(R.id.delete_coco_cart));
        assertTrue(shown(home) instanceof EmptyCartFragment);

        addCoconut(home, START);
        tap(home, R.id.view_cart_car);
        View coconut = row(home, R.id.cart_category_recycler, 0);
        assertEquals("Tender Coconut", text(coconut.findViewById(R.id.cart_name)));
        assertEquals(START.toString(), text(coconut.findViewById(R.id.cart_start_date_show)));
        assertEquals(START.plusDays(30).toString(), text(coconut.findViewById(R.id.cart_end_date_show)));
        assertEquals("everyday", text(coconut.findViewById(R.id.cart_days_show)));
        assertEquals("30", text(coconut.findViewById(R.id.cart_day_count_show)));
        assertEquals("1", text(coconut.findViewById(R.id.right_qty_cart)));
        assertEquals("₹1350", text(coconut.findViewById(R.id.cart_mnt_tottlll)));
        assertEquals("1350", text(home.findViewById(R.id.total_amount_cartfrag)));
        // Delete goes back to the coconut screen, whose cart is then empty.
        tap(coconut.findViewById(R.id.delete_coco_cart));
        assertTrue(shown(home) instanceof CoconutFragment);
        tap(home, R.id.view_cart_car);
        assertTrue(shown(home) instanceof EmptyCartFragment);
    }

    @Test
    public void promoCodesApplyTheServersDiscount() {
        HomePage home = home();
        // A 10 cart is below WELCOME10's minimum of 200.
        addShirt(home);
        tap(home, R.id.cart_frame_count);
        tap(row(home, R.id.cart_category_recycler, 0));
        applyCode(home, "WELCOME10");
        assertEquals("0", text(home.findViewById(R.id.coupn_discount_amount_cart)));
        assertEquals("10", text(home.findViewById(R.id.total_price_amount_cart)));

        addCoconut(home, START);
        tap(home, R.id.view_cart_car);
        // Waits for the coconut cart's list to load before the code is applied, so the totals
        // exist to be changed.
        row(home, R.id.cart_category_recycler, 0);
        applyCode(home, "NOSUCH");
        assertEquals("0", text(home.findViewById(R.id.coupn_discount_amount_cart)));
        assertEquals("1350", text(home.findViewById(R.id.total_price_amount_cart)));
        // 10% of 1350, capped at 100.
        applyCode(home, "WELCOME10");
        // WELCOME10 is 10% of 1350 = 135, capped at 100, which gives 1350 − 100 = 1250.0.
        assertEquals("100.0", text(home.findViewById(R.id.coupn_discount_amount_cart)));
        assertEquals("1250.0", text(home.findViewById(R.id.total_price_amount_cart)));
        // The typed code is the one the order sends.
        assertEquals("WELCOME10", CartCocoFragment.cpmPromo);

        tap(home, R.id.cart_frg_view_ofrtxt);
        assertTrue(shown(home) instanceof PromoFragment);
        assertEquals("10% off on orders of 200 or more, up to 100",
                text(row(home, R.id.offer_recycler_view, 0).findViewById(R.id.home_cart_notifictn_name)));
        // Tapping the second offer fills its code into the offers screen's field rather than
        // applying it.
        tap(row(home, R.id.offer_recycler_view, 1));
        assertEquals("SAVE20", text(home.findViewById(R.id.enter_promocode_txt_view)));
        tap(home, R.id.offer_apply_btn);
        // Apply on the offers screen returns to the cart and shows the second code panel holding
        // the chosen code; that code is applied only by cart_apply1_btn.
        assertTrue(home.findViewById(R.id.cart_frg_pcode_color_lnr_lyt).isShown());
        assertEquals("SAVE20", text(home.findViewById(R.id.enter_promocode1_txt_view_cartfrag)));
        row(home, R.id.cart_category_recycler, 0);
        // 20% of 1350.
        tap(home, R.id.cart_apply1_btn);
        // SAVE20 is 20% of 1350 = 270, uncapped here, which gives 1080.0.
        assertEquals("270.0", text(home.findViewById(R.id.coupn_discount_amount_cart)));
        assertEquals("1080.0", text(home.findViewById(R.id.total_price_amount_cart)));

        // A code typed on the offers screen reaches the cart too.
        tap(home, R.id.cart_frg_view_ofrtxt);
        ((EditText) home.findViewById(R.id.enter_promocode_txt_view)).setText("WELCOME10");
        tap(home, R.id.offer_apply_btn);
        assertEquals("WELCOME10", text(home.findViewById(R.id.enter_promocode1_txt_view_cartfrag)));
        row(home, R.id.cart_category_recycler, 0);
        tap(home, R.id.cart_apply1_btn);
        // The same cap as before applies: 135 is cut to 100.
        assertEquals("100.0", text(home.findViewById(R.id.coupn_discount_amount_cart)));
        // A refused code takes that discount off again.
        applyCode(home, "NOSUCH");
        assertEquals("0", text(home.findViewById(R.id.coupn_discount_amount_cart)));
        assertEquals("1350", text(home.findViewById(R.id.total_price_amount_cart)));
    }

    @Test
    public void orderFormForACarTakesTheCarAndAServedAddress() {
        HomePage home = home();
        addCar(home, false);
        tap(home, R.id.view_cart_car);
        row(home, R.id.cart_category_recycler, 0);
        tap(home, R.id.btn_to_open_form);
        assertTrue(shown(home) instanceof FormFragment);
        assertEquals("Address With Parking Lot Number*", text(home.findViewById(R.id.address_text_view)));
        Spinner brand = home.findViewById(R.id.form_address_car_brand);
        Spinner model = home.findViewById(R.id.form_address_car_model);
        assertEquals("Maruti Suzuki", item(brand, 0));
        assertEquals("Swift", item(model, 0));
        // Choosing the second brand refills the model spinner, so its first two entries change
        // from Swift to i20 and Creta.
        select(brand, 1);
        assertEquals("i20", item(model, 0));
        assertEquals("Creta", item(model, 1));

        // Jaipur is not served.
        Spinner city = home.findViewById(R.id.form_address_city);
        select(city, 2);
        assertEquals("Jaipur", item(city, 2));
        assertEquals("Service not available in this area", toast());
        assertFalse(home.findViewById(R.id.sector_linear_layout).isShown());
        assertFalse(home.findViewById(R.id.society_linear_layout).isShown());
        assertFalse(home.findViewById(R.id.form_submit_btn).isShown());
        // Going back to a served city brings back the society spinner, filled with Green Valley
        // first, and the submit button.
        select(city, 0);
        assertEquals("Green Valley", item(home.findViewById(R.id.form_address_society), 0));
        assertTrue(home.findViewById(R.id.form_submit_btn).isShown());

        EditText name = home.findViewById(R.id.form_name);
        EditText phone = home.findViewById(R.id.form_phone);
        ((EditText) home.findViewById(R.id.form_address)).setText("Tower 2, lot 14");
        phone.setText("9876543210");
        // Submit checks the name before the phone: an empty name sets its error first, and a
        // five-digit phone is then refused, and no activity is started.
        tap(home, R.id.form_submit_btn);
        assertEquals("enter name", name.getError().toString());
        name.setText("Asha Verma");
        phone.setText("12345");
        tap(home, R.id.form_submit_btn);
        assertEquals("enter correct number", phone.getError().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        phone.setText("9876543210");
        // Only a full, valid form saves the details and starts PaytmActivity.
        tap(home, R.id.form_submit_btn);
        assertEquals("Details saved", toast());
        next(home, PaytmActivity.class);
    }

    @Test
    public void steamIronFormTakesAPickupDateAndSlot() {
        HomePage home = home();
        addShirt(home);
        tap(home, R.id.cart_frame_count);
        tap(row(home, R.id.cart_category_recycler, 0));
        row(home, R.id.cart_category_recycler, 0);
        tap(home, R.id.btn_to_open_form);
        assertFalse(home.findViewById(R.id.put_car_detail_lyt).isShown());
        assertTrue(home.findViewById(R.id.form_date_layout).isShown());
        Spinner slot = home.findViewById(R.id.form_steam_time_slot);
        assertEquals("07:00 AM - 09:00 AM", item(slot, 0));
        assertEquals("05:00 PM - 07:00 PM", item(slot, 1));
        pickDate(home, R.id.form_pickup_date, START);
        assertEquals(START.toString(), text(home.findViewById(R.id.form_pickup_date)));
        // submitForm fills the remaining fields and checks that PaytmActivity is started.
        submitForm(home);
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() {
        HomePage home = home();
        addCoconut(home, START);
        tap(home, R.id.view_cart_car);
        PaytmActivity pay = payment(home);
        // Choosing cash on delivery shows the payable amount, which is the 1350 coconut total with
        // no discount.
        tap(pay, R.id.cash_on_delivery_lnr_lyt);
        assertTrue(pay.findViewById(R.id.payment_amount_paytm_activity).isShown());
        assertEquals("₹ 1350", text(pay.findViewById(R.id.payble_amount_in_rupees)));
        tap(pay, R.id.payment_method_submit_btn);
        // The order id in the toast comes from the server, so only its digit form is matched.
        assertTrue(toast(), toast().matches("Order \\d+ placed"));
        next(pay, OrderSuccess.class);
        // Reopening the coconut screen and its cart shows that placing the order emptied the cart.
        openFromHome(home, R.id.cat_item_recycler_four, 0);
        tap(home, R.id.view_cart_car);
        assertTrue(shown(home) instanceof EmptyCartFragment);
        // Back on the empty cart opens home once.
        int entries = home.getSupportFragmentManager().getBackStackEntryCount();
        View empty = shown(home).getView();
        // Both halves of the key press are sent; the count check would catch a handler that acts
        // on the down and the up events alike.
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals(entries + 1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void paytmPlacesTheOrderOnlyWhenPaid() {
        HomePage home = home();
        addCoconut(home, START);
        tap(home, R.id.view_cart_car);
        PaytmActivity pay = payment(home);
        // The stand-in SDK answers unpaid.
        tap(pay, R.id.paytm_linear_layout);
        // With no service installed the transaction is not paid, so the app toasts a failure and
        // starts no activity.
        assertEquals("paytm Failed", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        PaytmPGService.service = new PaidService();
        tap(pay, R.id.paytm_linear_layout);
        next(pay, OrderSuccess.class);
        assertTrue(toast(), toast().matches("Order \\d+ placed"));
        // The success screen opens once, when the order is placed.
        assertNull(shadowOf(pay).getNextStartedActivity());
        openFromHome(home, R.id.cat_item_recycler_four, 0);
        tap(home, R.id.view_cart_car);
        assertTrue(shown(home) instanceof EmptyCartFragment);
    }

    /** Plays a paid transaction: TXN_SUCCESS for the order it was given, with its checksum. */
    static class PaidService extends PaytmPGService {
        /**
         * Answers the transaction at once, on the calling thread, by calling the callback within
         * the tap. It reads the request from the inherited order field, so the app must set the
         * order before starting the payment.
         */
        @Override
        public void startPaymentTransaction(Context context, boolean hideHeader,
                boolean sendAllChecksumResponseParamsToPG, PaytmPaymentTransactionCallback callback) {
            Map<String, String> params = order.getRequestParamMap();
            Bundle response = new Bundle();
            for (String key : new String[] {"BANKNAME", "TXNDATE", "TXNID", "RESPCODE", "PAYMENTMODE", "BANKTXNID",
                    "CURRENCY", "GATEWAYNAME", "RESPMSG"}) {
                // Every other response key is present in the Bundle, with an empty value.
                response.putString(key, "");
            }
            response.putString("STATUS", "TXN_SUCCESS");
            // The order id, checksum, amount and MID are echoed from the request, so the reply
            // matches the order that was sent.
            response.putString("ORDERID", params.get("ORDER_ID"));
            response.putString("CHECKSUMHASH", params.get("CHECKSUMHASH"));
            response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
            response.putString("MID", params.get("MID"));
            callback.onTransactionResponse(response);
        }
    }

    static String text(View view) {
        // Casts, so the view must be a TextView; a spinner row is read this way through item().
        return ((TextView) view).getText().toString();
    }

    static String item(Spinner spinner, int position) {
        // Reads the text that the adapter renders at that position, without selecting it, so the
        // spinner's listeners do not fire.
        return text(spinner.getAdapter().getView(position, null, spinner));
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // settle lets the selection listener run, along with any request it starts, such as
        // refilling the model or society spinner.
        settle();
    }

    /** Types the code, applies it and waits for the check's reply, which closes the progress dialog. */
    static void applyCode(HomePage home, String code) {
        ((EditText) home.findViewById(R.id.enter_promocode_edit_view_cartfrag)).setText(code);
        tap(home, R.id.cart_apply_btn);
        // Relies on the apply tap showing a dialog; the wait ends once that most recent dialog is
        // dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the category at this position of a home list, from a fresh home screen. */
    static void openFromHome(HomePage home, int listId, int position) {
        // Tapping the home tab first makes listId refer to the home screen's lists, whatever
        // screen was showing.
        tap(home, R.id.bottom_home);
        open(home, listId, position);
    }

    /** Steam Iron: puts a Shirt (10) in the cart. */
    static void addShirt(HomePage home) {
        openFromHome(home, R.id.cat_item_recycler_two, 0);
        // Adds one unit of the first Steam Iron item, the Shirt at 10, straight from its list row.
        tap(row(home, R.id.steam_iron_recycler, 0).findViewById(R.id.steam_iron_add_cart));
    }

    /** Daily Car Cleaning: a Hatchback (999) from START, with the Polish add-on (250) when asked. */
    static void addCar(HomePage home, boolean polish) {
        openFromHome(home, R.id.cat_item_recycler_one, 0);
        // Row 0 of the car list is the Hatchback; its screen uses the same calendar and
        // add-to-cart ids as the coconut screen.
        tap(row(home, R.id.car_cat_recycler_view, 0).findViewById(R.id.car_cat_lnr_lyt));
        pickDate(home, R.id.coconut_calender_open, START);
        if (polish) {
            // This checkbox ticks the Polish add-on, which adds 250 to the cart total.
            tap(home, R.id.checkbox_daily2);
        }
        tap(home, R.id.add_to_cart_coconut);
    }
}
