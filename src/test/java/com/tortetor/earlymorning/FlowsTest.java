/*
 * Drives HomePage through its home screen and five flows (steam iron, wash and fold, car
 * subscription, coconut, and the trending car wash) and checks what each screen shows and what
 * lands in the cart. Each test starts from home() and opens a flow by tapping a row of one of the
 * home lists. It then taps views and picks dates and spinner entries. It calls settle after
 * spinner selections and back-stack pops before reading the screen again. Cart contents are read
 * back from the cart screen's recycler rows, so the order and layout of those rows are pinned by
 * these tests.
 */
package com.tortetor.earlymorning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortetor.earlymorning.fragment.CarDetailFragment;
import com.tortetor.earlymorning.fragment.CarFragment;
import com.tortetor.earlymorning.fragment.CoconutFragment;
import com.tortetor.earlymorning.fragment.FoldFragment;
import com.tortetor.earlymorning.fragment.HomeCartFragment;
import com.tortetor.earlymorning.fragment.HomeFragment;
import com.tortetor.earlymorning.fragment.NotificationFragment;
import com.tortetor.earlymorning.fragment.SteamIronFragment;

import java.time.LocalDate;
import java.util.Set;

import org.junit.Test;

/** Home and the four service flows, from HomePage through the backend stand-in. */
public class FlowsTest extends AppTest {

    @Test
    public void homeFillsItsRowsSliderAndBadge() {
        // Each home list is checked by row position, so reordering the categories in any list
        // breaks these expectations; the slider adapter must report exactly three pages.
        HomePage home = home();
        assertEquals("Daily Car Cleaning", text(row(home, R.id.cat_item_recycler_one, 0), R.id.categ_name));
        assertEquals("Premium Car Cleaning", text(row(home, R.id.cat_item_recycler_one, 1), R.id.categ_name));
        assertEquals("Wash & Fold", text(row(home, R.id.cat_item_recycler_two, 1), R.id.categ_name));
        assertEquals("Fresh Flowers", text(row(home, R.id.cat_item_recycler_three, 0), R.id.categ_name));
        assertEquals("Tender Coconut", text(row(home, R.id.cat_item_recycler_four, 0), R.id.categ_name));
        assertEquals("Car Wash", text(row(home, R.id.ser_cat_recycler, 1), R.id.categ_name));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_view_pager)).getAdapter().getCount());

        // One item put in the cart: the badge on the home screen counts it.
        open(home, R.id.cat_item_recycler_two, 0);
        // Adds the first steam iron item; returning home must carry the same count into the home
        // badge, which shows "1".
        tap(row(home, R.id.steam_iron_recycler, 0).findViewById(R.id.steam_iron_add_cart));
        tap(home, R.id.steam_bck_btn);
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals("1", text(home, R.id.home_cart_count));

        tap(home, R.id.notification_alarm_button);
        assertTrue(shown(home) instanceof NotificationFragment);
        // popBackStack is asynchronous, so settle runs before the cart frame is tapped; otherwise
        // the tap could reach the notification screen still on top.
        home.getSupportFragmentManager().popBackStack();
        settle();
        tap(home, R.id.home_cart_frame_lyt);
        assertTrue(shown(home) instanceof HomeCartFragment);
    }

    @Test
    public void steamIronListsFiltersAndAddsToCart() {
        HomePage home = home();
        open(home, R.id.cat_item_recycler_two, 0);
        assertTrue(shown(home) instanceof SteamIronFragment);
        assertEquals("Steam Iron", text(home, R.id.heding_steam_iron));
        // count reads the adapter's item count, so all eight items are counted, including rows
        // that would be off screen.
        assertEquals(8, count(home, R.id.steam_iron_recycler));

        Spinner humans = home.findViewById(R.id.category_spinner);
        // Spinner entry 1 narrows the list to two items, Shirt then Trousers, and entry 4 to
        // Bedsheet then Curtain; settle lets the selection listener refilter before the count is
        // read.
        humans.setSelection(1);
        settle();
        assertEquals(2, count(home, R.id.steam_iron_recycler));
        assertEquals("Shirt", text(row(home, R.id.steam_iron_recycler, 0), R.id.service_item_name_row));
        assertEquals("Trousers", text(row(home, R.id.steam_iron_recycler, 1), R.id.service_item_name_row));
        humans.setSelection(4);
        settle();
        assertEquals("Bedsheet", text(row(home, R.id.steam_iron_recycler, 0), R.id.service_item_name_row));
        assertEquals(2, count(home, R.id.steam_iron_recycler));

        assertEquals("0", text(home, R.id.circle_count_steam_iron));
        // Row 1 under the last filter is Curtain, so the toast names it and the steam iron badge
        // goes from 0 to 1.
        tap(row(home, R.id.steam_iron_recycler, 1).findViewById(R.id.steam_iron_add_cart));
        assertEquals("Curtain added to cart", toast());
        assertEquals("1", text(home, R.id.circle_count_steam_iron));
    }

    @Test
    public void foldTakesSimpleAndExpressWithDateAndSlots() {
        HomePage home = home();
        open(home, R.id.cat_item_recycler_two, 1);
        assertTrue(shown(home) instanceof FoldFragment);
        assertEquals("60", text(home, R.id.product_price));
        assertTrue(text(home, R.id.product_description).contains("48 hours"));
        Spinner drop = home.findViewById(R.id.spinner_text2);
        assertEquals(2, ((Spinner) home.findViewById(R.id.spinner_text)).getCount());
        assertEquals(2, drop.getCount());

        // With no date picked, the add-to-cart button only toasts. The wording differs by mode:
        // "please select a date" in simple mode and "select a date" in express mode. The badge
        // stays at 0 either way.
        tap(home, R.id.fold_n_wash_addcart_btn);
        assertEquals("please select a date", toast());
        tap(home, R.id.express_order_btn);
        tap(home, R.id.fold_n_wash_addcart_btn);
        assertEquals("select a date", toast());
        tap(home, R.id.simple_order_btn);
        assertEquals("0", text(home, R.id.circle_count_fold));

        LocalDate day = LocalDate.now().plusDays(2);
        pickDate(home, R.id.date_picker_section, day);
        assertEquals(day.toString(), text(home, R.id.text_date_picker2));
        // Entry 1 of the second slot spinner gives the 06:00 PM - 08:00 PM slot asserted in the
        // cart, while the first spinner keeps its default 07:00 AM - 09:00 AM.
        drop.setSelection(1);
        settle();
        tap(home, R.id.fold_n_wash_addcart_btn);
        assertEquals("Wash & Fold added to cart", toast());
        assertEquals("1", text(home, R.id.circle_count_fold));

        // Express mode changes the price from 60 to 90 and the turnaround text from 48 to 24
        // hours; the date and slots carry over, so a second add succeeds without picking again and
        // the badge reaches 2.
        tap(home, R.id.express_order_btn);
        assertEquals("90", text(home, R.id.product_price));
        assertTrue(text(home, R.id.product_description).contains("24 hours"));
        tap(home, R.id.fold_n_wash_addcart_btn);
        assertEquals("Wash & Fold Express added to cart", toast());
        assertEquals("2", text(home, R.id.circle_count_fold));

        // The cart shows both rows with the pickup date and the slots.
        tap(home, R.id.fold_cart_frame_count);
        // The category card is tapped before its rows are read; row 0 is the simple order and row
        // 1 the express one, in the order they were added.
        tap(row(home, R.id.cart_category_recycler, 0).findViewById(R.id.cart_cat_card_view));
        View simple = row(home, R.id.cart_category_recycler, 0);
        assertEquals("simple", text(simple, R.id.cart_item_name_row));
        assertEquals(day.toString(), text(simple, R.id.cart_day_count_show));
        assertEquals("07:00 AM - 09:00 AM", text(simple, R.id.cart_start_date_show));
        assertEquals("06:00 PM - 08:00 PM", text(simple, R.id.cart_end_date_show));
        assertEquals("express", text(row(home, R.id.cart_category_recycler, 1), R.id.cart_item_name_row));
    }

    @Test
    public void carSubscriptionAddsTheCarAndTickedAddOns() {
        HomePage home = home();
        open(home, R.id.cat_item_recycler_one, 0);
        assertTrue(shown(home) instanceof CarFragment);
        View sedan = row(home, R.id.car_cat_recycler_view, 1);
        assertEquals("Sedan", text(sedan, R.id.car_cat_brand));
        // Before any car type is opened the sedan row hides its price.
        assertEquals(View.GONE, sedan.findViewById(R.id.car_cat_price).getVisibility());
        // Offline the description never comes, and an option tapped then shows no price.
        offline(home, () -> {
            tap(sedan);
            tap(home, R.id.checkbox_daily1);
            tap(home, R.id.radio_button1_internal);
            assertEquals("", text(home, R.id.daily_internal_car_price));
        });
        tap(home, R.id.account_back_button);
        tap(row(home, R.id.car_cat_recycler_view, 1));
        assertTrue(shown(home) instanceof CarDetailFragment);
        // Online the sedan detail shows 1199 for a 30-day subscription, so the end date is always
        // the start plus 30 days.
        assertEquals("1199", text(home, R.id.product_price));
        assertTrue(text(home, R.id.product_description).contains("sedan for 30 days"));
        assertEquals("Interior Cleaning", text(home, R.id.checkbox_daily1));
        assertEquals("Dry Wash", text(home, R.id.checkbox_daily4));

        tap(home, R.id.add_to_cart_coconut);
        assertEquals("Please select a Date", toast());

        LocalDate start = LocalDate.now().plusDays(3);
        pickDate(home, R.id.coconut_calender_open, start);
        assertEquals(start.toString(), text(home, R.id.coconut_start_date));
        assertEquals(start.plusDays(30).toString(), text(home, R.id.set_end_date_cocont));
        tap(home, R.id.checkbox_daily1);
        // The second internal option prices Interior Cleaning at 350; Polish (checkbox_daily2)
        // adds 250, so the cart total is 1199 + 350 + 250 = 1799.
        tap(home, R.id.radio_button2_internal);
        assertEquals("350", text(home, R.id.daily_internal_car_price));
        tap(home, R.id.checkbox_daily2);
        tap(home, R.id.add_to_cart_coconut);

        tap(home, R.id.view_cart_car);
        View car = row(home, R.id.cart_category_recycler, 0);
        assertEquals("Sedan", text(car, R.id.cart_name));
        assertEquals(start.toString(), text(car, R.id.cart_start_date_show));
        assertEquals(start.plusDays(30).toString(), text(car, R.id.cart_end_date_show));
        // A Set is compared because the two add-on rows are not pinned to an order.
        assertEquals(Set.of("Interior Cleaning 350", "Polish 250"), Set.of(
                addOn(row(home, R.id.add_on_recycler, 0)), addOn(row(home, R.id.add_on_recycler, 1))));
        assertEquals("1799", text(home, R.id.total_amount_cartfrag));
    }

    @Test
    public void coconutTakesEachPackage() {
        HomePage home = home();
        open(home, R.id.cat_item_recycler_four, 0);
        assertTrue(shown(home) instanceof CoconutFragment);
        assertEquals("45", text(home, R.id.product_price));

        // Validation runs in a fixed order: date first, then a quantity of at least 1, then a
        // package. Each toast keeps a trailing space that the assertions match exactly.
        tap(home, R.id.add_to_cart_coconut);
        assertEquals("please select a date ", toast());
        LocalDate start = LocalDate.now().plusDays(1);
        pickDate(home, R.id.coconut_calender_open, start);
        assertEquals(start.plusDays(30).toString(), text(home, R.id.set_end_date_cocont));
        tap(home, R.id.add_to_cart_coconut);
        assertEquals("select min quantity 1 ", toast());
        tap(home, R.id.coconut_plus_sign);
        tap(home, R.id.coconut_plus_sign);
        assertEquals("2", text(home, R.id.coconut_qty_txt));
        tap(home, R.id.add_to_cart_coconut);
        assertEquals("please select the package ", toast());

        // Each tap of add-to-cart after a package choice adds a separate row, keeping the quantity
        // of 2.
        tap(home, R.id.days_radioButton1);
        tap(home, R.id.add_to_cart_coconut);
        tap(home, R.id.days_radioButton2);
        tap(home, R.id.add_to_cart_coconut);
        tap(home, R.id.days_radioButton3);
        // Only the third package shows the weekday checkboxes, from which boxes 1 and 3 give
        // Monday and Wednesday.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay1).getVisibility());
        tap(home, R.id.checkBox1);
        tap(home, R.id.checkBox3);
        tap(home, R.id.add_to_cart_coconut);
        // A second selected-days package goes in too.
        tap(home, R.id.checkBox5);
        tap(home, R.id.add_to_cart_coconut);

        tap(home, R.id.view_cart_car);
        // At 45 per coconut and quantity 2: everyday is 45 × 30 × 2 = 2700; alternate days 45 × 15
        // × 2 = 1350; Monday and Wednesday cover 8 days, giving 720; adding Friday covers 12 days,
        // giving 1080. The total is 2700 + 1350 + 720 + 1080 = 5850.
        String[][] rows = {{"everyday", "30", "₹2700"}, {"alternatedays", "15", "₹1350"},
                {"[Monday, Wednesday]", "8", "₹720"}, {"[Monday, Wednesday, Friday]", "12", "₹1080"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(home, R.id.cart_category_recycler, i);
            assertEquals(rows[i][0], text(row, R.id.cart_days_show));
            assertEquals(rows[i][1], text(row, R.id.cart_day_count_show));
            assertEquals(rows[i][2], text(row, R.id.cart_mnt_tottlll));
            assertEquals("2", text(row, R.id.right_qty_cart));
        }
        assertEquals("5850", text(home, R.id.total_amount_cartfrag));
    }

    @Test
    public void trendingRowOpensItsOwnFlow() {
        HomePage home = home();
        // Another flow first, so a stale flow would show.
        open(home, R.id.cat_item_recycler_four, 0);
        tap(home, R.id.account_back_button);
        // Row 1 of the trending list must open CarFragment with its own "Car Wash" heading, not
        // the coconut flow opened just before.
        open(home, R.id.ser_cat_recycler, 1);
        assertTrue(shown(home) instanceof CarFragment);
        assertEquals("Car Wash", text(home, R.id.carfrg_heading_txt));
        View hatchback = row(home, R.id.car_cat_recycler_view, 0);
        // Unlike the subscription list, the one-time wash rows show their price, 299 for the
        // hatchback.
        assertEquals("299", text(hatchback, R.id.car_cat_price));
        tap(hatchback);

        // The one-time wash (flow 4) has no add-ons and no end date.
        assertEquals(View.GONE, home.findViewById(R.id.daily_car_cleaning_options).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.end_date_lyt).getVisibility());
        LocalDate day = LocalDate.now().plusDays(1);
        pickDate(home, R.id.coconut_calender_open, day);
        tap(home, R.id.add_to_cart_coconut);
        tap(home, R.id.view_cart_car);
        View row = row(home, R.id.cart_category_recycler, 0);
        assertEquals("Hatchback", text(row, R.id.cart_name));
        // For this flow the cart reuses the start-date field as "  Date:" (two leading spaces,
        // matched exactly) and puts the time slot in the end-date field.
        assertEquals("  Date:", text(row, R.id.cart_start_date));
        assertEquals(day.toString(), text(row, R.id.cart_start_date_show));
        assertEquals("08:00 AM - 10:00 AM", text(row, R.id.cart_end_date_show));
    }

    /**
     * Counts adapter items rather than laid-out child views, so the result does not depend on
     * screen size.
     */
    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Joins the add-on name and price with one space, matching the "Interior Cleaning 350" form
     * used in the cart assertion.
     */
    private static String addOn(View row) {
        return text(row, R.id.service_name2) + " " + text(row, R.id.add_on_service_price);
    }
}
