package com.tortetor.earlymorning.response;

/**
 * One order of the user, from homeOrder. Filled by Gson; JSON names equal the field names.
 */
public class HomeOrderResponse {

    String id;
    String total_price;
    String which_cart;

    public String getId() {
        return id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getWhich_cart() {
        return which_cart;
    }
}
