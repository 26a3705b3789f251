// Stand-in for the Paytm payment SDK's PaytmOrder (com.paytm.pgsdk), which no registry serves.
// It only keeps the order parameters for PaytmPGService.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
