package com.tortetor.earlymorning.response;

/**
 * One time slot, from getTimeSlot's response_string. Filled by Gson; JSON names equal the field names.
 */
public class TimeSpinnerResponse {

    String id;
    String slot;

    public String getId() {
        return id;
    }

    public String getSlot() {
        return slot;
    }
}
