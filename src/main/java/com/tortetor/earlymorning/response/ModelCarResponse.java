package com.tortetor.earlymorning.response;

/**
 * One car model of the order form's model spinner, from getModel. Filled by Gson; JSON names equal the field names.
 */
public class ModelCarResponse {

    String model;

    public String getModel() {
        return model;
    }
}
