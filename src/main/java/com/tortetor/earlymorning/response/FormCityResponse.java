package com.tortetor.earlymorning.response;

/**
 * One city of the order form's city spinner, from getCity. Filled by Gson; JSON names equal the field names.
 */
public class FormCityResponse {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
