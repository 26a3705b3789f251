/*
 * Bundles nine strings for a cart entry keyed by quantity instead of car type, each stored as
 * given.
 */
package com.tortetor.earlymorning.request;

public class SideCartRequest {
    /**
     * Quantity, price and counts stay strings and nothing here parses them, so a zero or negative
     * value passes through unchanged.
     */
    String service_category_id,qty,price,start_date,end_date,time_slot_id,days_count,days,user_id;

    public SideCartRequest(String service_category_id, String qty, String price, String start_date, String end_date, String time_slot_id, String days_count, String days, String user_id) {
        this.service_category_id = service_category_id;
        this.qty = qty;
        this.price = price;
        this.start_date = start_date;
        this.end_date = end_date;
        this.time_slot_id = time_slot_id;
        this.days_count = days_count;
        this.days = days;
        this.user_id = user_id;
    }
}
