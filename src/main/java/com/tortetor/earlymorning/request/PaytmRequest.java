/*
 * Pairs a customer id with an amount, both kept as strings.
 */
package com.tortetor.earlymorning.request;

public class PaytmRequest {
    String CUST_ID,TXN_AMOUNT;

    public PaytmRequest(String CUST_ID, String TXN_AMOUNT) {
        this.CUST_ID = CUST_ID;
        this.TXN_AMOUNT = TXN_AMOUNT;
    }
}
