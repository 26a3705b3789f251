/*
 * Groups six strings for a laundry cart entry, each copied as given with no validation.
 */
package com.tortetor.earlymorning.request;

public class CartLaundryRequest {
    /**
     * Dates and slots are plain strings, so their format is whatever the caller supplies.
     */
    String user_id,service_category_id,id_name,pick_up_date,pick_up_slot,delivery_slot;

    public CartLaundryRequest(String user_id, String service_category_id, String id_name, String pick_up_date, String pick_up_slot, String delivery_slot) {
        this.user_id = user_id;
        this.service_category_id = service_category_id;
        this.id_name = id_name;
        this.pick_up_date = pick_up_date;
        this.pick_up_slot = pick_up_slot;
        this.delivery_slot = delivery_slot;
    }
}
