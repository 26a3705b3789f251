/*
 * Carries one phone string, set by the constructor and exposed through no getters.
 */
package com.tortetor.earlymorning.request;

public class AddPromoRequest {
    String phone;

    public AddPromoRequest(String phone) {
        this.phone = phone;
    }
}
