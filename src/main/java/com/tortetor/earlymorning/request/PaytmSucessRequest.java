/*
 * Holds fourteen strings that describe a payment transaction result, each copied unchanged by the
 * constructor with no checks.
 */
package com.tortetor.earlymorning.request;

public class PaytmSucessRequest {
    /**
     * The upper-case field names match the constructor parameters one to one, and because all are
     * strings, the amount and date are not parsed here.
     */
    String STATUS,CHECKSUMHASH,BANKNAME,ORDERID,TXNAMOUNT,TXNDATE,MID,TXNID,RESPCODE,PAYMENTMODE,BANKTXNID,CURRENCY,GATEWAYNAME,RESPMSG;

    /**
     * With fourteen positional string arguments the order is easy to mistake, and a swapped pair
     * such as TXNID and BANKTXNID still compiles.
     */
    public PaytmSucessRequest(String STATUS, String CHECKSUMHASH, String BANKNAME, String ORDERID, String TXNAMOUNT, String TXNDATE, String MID, String TXNID, String RESPCODE, String PAYMENTMODE, String BANKTXNID, String CURRENCY, String GATEWAYNAME, String RESPMSG) {
        this.STATUS = STATUS;
        this.CHECKSUMHASH = CHECKSUMHASH;
        this.BANKNAME = BANKNAME;
        this.ORDERID = ORDERID;
        this.TXNAMOUNT = TXNAMOUNT;
        this.TXNDATE = TXNDATE;
        this.MID = MID;
        this.TXNID = TXNID;
        this.RESPCODE = RESPCODE;
        this.PAYMENTMODE = PAYMENTMODE;
        this.BANKTXNID = BANKTXNID;
        this.CURRENCY = CURRENCY;
        this.GATEWAYNAME = GATEWAYNAME;
        this.RESPMSG = RESPMSG;
    }
}
