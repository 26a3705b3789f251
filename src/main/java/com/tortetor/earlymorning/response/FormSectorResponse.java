package com.tortetor.earlymorning.response;

/**
 * One sector of the order form's sector spinner, from getsector. Filled by Gson; JSON names equal the field names.
 */
public class FormSectorResponse {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
