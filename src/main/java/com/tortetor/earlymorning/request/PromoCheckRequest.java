/*
 * Holds a user id, a promo string and an amount, all kept as strings.
 */
package com.tortetor.earlymorning.request;

public class PromoCheckRequest {
    String user_id,promo,amt;

    public PromoCheckRequest(String user_id, String promo, String amt) {
        this.user_id = user_id;
        this.promo = promo;
        this.amt=amt;
    }
}
