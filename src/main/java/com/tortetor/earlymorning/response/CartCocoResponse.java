package com.tortetor.earlymorning.response;

/**
 * One car or coconut cart row, from anyServiceCart. Filled by Gson; JSON names equal the field names.
 */
public class CartCocoResponse {

    String start_date;
    String end_date;
    String price;
    String name;
    String days;
    String days_count;
    String image;
    String qty;
    String slot;

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getDays() {
        return days;
    }

    public String getDays_count() {
        return days_count;
    }

    public String getImage() {
        return image;
    }

    public String getQty() {
        return qty;
    }

    public String getSlot() {
        return slot;
    }
}
