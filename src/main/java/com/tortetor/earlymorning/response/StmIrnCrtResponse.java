package com.tortetor.earlymorning.response;

/**
 * One steam iron cart row, from cartServiceItems. Filled by Gson; JSON names equal the field names.
 */
public class StmIrnCrtResponse {

    String id;
    String name;
    String image;
    String price;
    String qty;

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

    public String getQty() {
        return qty;
    }
}
