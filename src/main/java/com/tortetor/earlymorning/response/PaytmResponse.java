/*
 * Holds ten string values, from an error code and checksum to a callback URL, as one mutable
 * object. The constructor fills every field in its parameter order, and each field has a plain
 * getter and setter with no checks, so null or empty values pass through unchanged.
 */
package com.tortetor.earlymorning.response;

public class PaytmResponse {

    /**
     * Fields have package access, so other classes in this package can read or change them
     * directly without going through the accessors.
     */
    String error_code;
    String checksum;
    String ORDER_ID;
    String CUST_ID;
    String TXN_AMOUNT;
    String MID;
    String CHANNEL_ID;
    String STAGING;
    String INDUSTRY;
    String CALLBACK_URL;

    /**
     * All ten parameters are Strings, so arguments passed in the wrong order still compile and
     * land in the wrong fields; callers must follow this exact order.
     */
    public PaytmResponse(String error_code, String checksum, String ORDER_ID,
            String CUST_ID, String TXN_AMOUNT, String MID, String CHANNEL_ID,
            String STAGING, String INDUSTRY, String CALLBACK_URL) {
        this.error_code = error_code;
        this.checksum = checksum;
        this.ORDER_ID = ORDER_ID;
        this.CUST_ID = CUST_ID;
        this.TXN_AMOUNT = TXN_AMOUNT;
        this.MID = MID;
        this.CHANNEL_ID = CHANNEL_ID;
        this.STAGING = STAGING;
        this.INDUSTRY = INDUSTRY;
        this.CALLBACK_URL = CALLBACK_URL;
    }

    public String getError_code() {
        return error_code;
    }

    /**
     * Setters only replace the field; nothing recomputes or checks checksum against the other
     * values after a change.
     */
    public void setError_code( String error_code ) {
        this.error_code = error_code;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum( String checksum ) {
        this.checksum = checksum;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID( String ORDER_ID ) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID( String CUST_ID ) {
        this.CUST_ID = CUST_ID;
    }

    public String getTXN_AMOUNT() {
        return TXN_AMOUNT;
    }

    public void setTXN_AMOUNT( String TXN_AMOUNT ) {
        this.TXN_AMOUNT = TXN_AMOUNT;
    }

    public String getMID() {
        return MID;
    }

    public void setMID( String MID ) {
        this.MID = MID;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID( String CHANNEL_ID ) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getSTAGING() {
        return STAGING;
    }

    public void setSTAGING( String STAGING ) {
        this.STAGING = STAGING;
    }

    public String getINDUSTRY() {
        return INDUSTRY;
    }

    public void setINDUSTRY( String INDUSTRY ) {
        this.INDUSTRY = INDUSTRY;
    }

    public String getCALLBACK_URL() {
        return CALLBACK_URL;
    }

    public void setCALLBACK_URL( String CALLBACK_URL ) {
        this.CALLBACK_URL = CALLBACK_URL;
    }
}
