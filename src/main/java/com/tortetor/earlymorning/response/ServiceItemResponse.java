package com.tortetor.earlymorning.response;

/**
 * One steam iron item, from getServices. Filled by Gson; JSON names equal the field names.
 */
public class ServiceItemResponse {

    String id;
    String name;
    String image;
    String price;
    String human_category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getHuman_category() {
        return human_category;
    }
}
