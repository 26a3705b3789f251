package com.tortetor.earlymorning.response;

/**
 * One service category of the home lists, from appMainScreen. Filled by Gson; JSON names equal the field names.
 */
public class CatItemResponse {

    String id;
    String service_id;
    String display_name;
    String image;
    String flow;

    public String getId() {
        return id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getImage() {
        return image;
    }

    public String getFlow() {
        return flow;
    }
}
