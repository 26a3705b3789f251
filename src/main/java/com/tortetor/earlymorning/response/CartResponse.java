package com.tortetor.earlymorning.response;

/**
 * One fold / dry clean cart row, from cartServiceItems. Filled by Gson; JSON names equal the field names.
 */
public class CartResponse {

    String id;
    String price;
    String order_type;
    String image;
    String qty;
    String slot_pickup;
    String pick_up;
    String slot_delivery;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getImage() {
        return image;
    }

    public String getQty() {
        return qty;
    }

    public String getSlot_pickup() {
        return slot_pickup;
    }

    public String getPick_up() {
        return pick_up;
    }

    public String getSlot_delivery() {
        return slot_delivery;
    }
}
