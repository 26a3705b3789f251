/*
 * Holds nine order strings, including amounts and a payment response, copied as given by the
 * constructor.
 */
package com.tortetor.earlymorning.request;

public class OrderNowRequest {
    /**
     * The amounts are strings, so nothing here does arithmetic or rounding, and total_price is
     * never compared with payable_amount.
     */
    String service_category_id,user_id,total_price,payable_amount,fcm,mode,offer,promo,payment_response;

    public OrderNowRequest(String service_category_id, String user_id, String total_price, String payable_amount, String fcm, String mode, String offer, String promo, String payment_response) {
        this.service_category_id = service_category_id;
        this.user_id = user_id;
        this.total_price = total_price;
        this.payable_amount = payable_amount;
        this.fcm = fcm;
        this.mode = mode;
        this.offer = offer;
        this.promo=promo;
        this.payment_response = payment_response;
    }
}
