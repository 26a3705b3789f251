package com.tortetor.earlymorning.response;

/**
 * One item line of an order, from homeOrderDetails' data1. Filled by Gson; JSON names equal the field names.
 */
public class HomeFullOrderResponse {

    String price;
    String service_category_name;

    public String getPrice() {
        return price;
    }

    public String getService_category_name() {
        return service_category_name;
    }
}
