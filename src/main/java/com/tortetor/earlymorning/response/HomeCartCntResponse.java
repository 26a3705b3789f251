package com.tortetor.earlymorning.response;

/**
 * One category with the user's item count, from homeCart. Filled by Gson; JSON names equal the field names.
 */
public class HomeCartCntResponse {

    String id;
    String name;
    String image;
    String count;
    String flow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCount() {
        return count;
    }

    public String getFlow() {
        return flow;
    }
}
