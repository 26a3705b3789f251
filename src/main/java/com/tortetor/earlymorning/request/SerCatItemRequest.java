package com.tortetor.earlymorning.request;

/**
 * Single id wrapper for the home screen request, stored exactly as given.
 */
public class SerCatItemRequest {
    String id;

    public SerCatItemRequest(String id) {
        this.id = id;
    }
}
