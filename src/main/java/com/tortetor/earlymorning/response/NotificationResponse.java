package com.tortetor.earlymorning.response;

/**
 * One notification of the user, from homeNotification. Filled by Gson; JSON names equal the field names.
 */
public class NotificationResponse {

    String message;
    String created_at;

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }
}
