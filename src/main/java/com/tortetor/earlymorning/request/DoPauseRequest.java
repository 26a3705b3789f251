/*
 * Pairs an id with a days value, both kept as strings.
 */
package com.tortetor.earlymorning.request;

public class DoPauseRequest {
    String id,days;

    public DoPauseRequest(String id, String days) {
        this.id = id;
        this.days = days;
    }
}
