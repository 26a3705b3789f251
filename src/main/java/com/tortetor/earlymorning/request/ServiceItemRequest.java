/*
 * Holds id, type and user id strings, stored unchanged by the constructor.
 */
package com.tortetor.earlymorning.request;

public class ServiceItemRequest {
    String id,type,user_id;

    public ServiceItemRequest(String id, String type, String user_id) {
        this.id = id;
        this.type = type;
        this.user_id = user_id;
    }
}
