package com.tortetor.earlymorning.response;

/**
 * One add-on of a car cart row, from anyServiceCart's data1. Filled by Gson; JSON names equal the field names.
 */
public class AddOnResponse {

    String price;
    String service_name;
    String name;
    String image;

    public String getPrice() {
        return price;
    }

    public String getService_name() {
        return service_name;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
