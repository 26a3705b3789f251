/*
 * Carries a type and a service category id, set only through the constructor, with no accessors.
 */
package com.tortetor.earlymorning.response;

public class TimeSlotRequest {

    String type;
    String service_category_id;

    public TimeSlotRequest( String type, String service_category_id ) {
        this.type = type;
        this.service_category_id = service_category_id;
    }
}
