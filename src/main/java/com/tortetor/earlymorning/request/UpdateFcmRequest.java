/*
 * Pairs an id with an fcm string, both stored unchanged.
 */
package com.tortetor.earlymorning.request;

public class UpdateFcmRequest {
    String id,fcm;

    public UpdateFcmRequest(String id, String fcm) {
        this.id = id;
        this.fcm = fcm;
    }
}
