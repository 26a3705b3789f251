package com.tortetor.earlymorning.response;

/**
 * One dated entry of an order's detail, from homeOrderDetails. Filled by Gson; JSON names equal the field names.
 */
public class HomeDetailDtlResponse {

    String payment_remarks;
    String created_at;

    public String getPayment_remarks() {
        return payment_remarks;
    }

    public String getCreated_at() {
        return created_at;
    }
}
