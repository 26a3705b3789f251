package com.tortetor.earlymorning.response;

/**
 * One society of the order form's society spinner, from getSociety. Filled by Gson; JSON names equal the field names.
 */
public class SocietyResponse {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
