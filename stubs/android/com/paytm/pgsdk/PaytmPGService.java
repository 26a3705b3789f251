// Stand-in for the Paytm payment SDK's PaytmPGService (com.paytm.pgsdk), which no registry serves.
// No payment is ever made: every transaction answers unpaid, with a failed transaction's response
// filled from the order, delivered later on the main looper as the real SDK returns after its page.
// Tests may put a subclass in `service` to play another answer.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {
    public static PaytmPGService service;

    protected PaytmOrder order;

    public static PaytmPGService getProductionService() {
        if (service == null) {
            service = new PaytmPGService();
        }
        return service;
    }

    /**
     * Keeps the order for the next transaction; the certificate is unused here.
     */
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Answers unpaid: posts a TXN_FAILURE response for the order to the callback on the main looper.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order.getRequestParamMap();
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("CHECKSUMHASH", params.get("CHECKSUMHASH"));
        response.putString("BANKNAME", "");
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("TXNDATE", "");
        response.putString("MID", params.get("MID"));
        response.putString("TXNID", "");
        response.putString("RESPCODE", "501");
        response.putString("PAYMENTMODE", "");
        response.putString("BANKTXNID", "");
        response.putString("CURRENCY", "INR");
        response.putString("GATEWAYNAME", "");
        response.putString("RESPMSG", "Payment not completed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
