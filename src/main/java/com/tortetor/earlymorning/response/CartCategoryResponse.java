package com.tortetor.earlymorning.response;

/**
 * One category holding the user's cart items, from cartServiceCategory. Filled by Gson; JSON names equal the field names.
 */
public class CartCategoryResponse {

    String id;
    String name;
    String flow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlow() {
        return flow;
    }
}
