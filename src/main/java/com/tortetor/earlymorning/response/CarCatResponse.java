package com.tortetor.earlymorning.response;

/**
 * One car type of a car cleaning category, from getServices. Filled by Gson; JSON names equal the field names.
 */
public class CarCatResponse {

    String id;
    String name;
    String price;
    String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
