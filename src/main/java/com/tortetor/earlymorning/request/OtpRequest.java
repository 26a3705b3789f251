/*
 * Wraps one phone string, stored unchanged by the constructor.
 */
package com.tortetor.earlymorning.request;

public class OtpRequest {
    String phone;

    public OtpRequest(String phone) {
        this.phone = phone;
    }
}
