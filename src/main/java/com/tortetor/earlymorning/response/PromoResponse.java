package com.tortetor.earlymorning.response;

/**
 * One promo code with its terms, from promo. Filled by Gson; JSON names equal the field names.
 */
public class PromoResponse {

    String promo;
    String description;
    String offer;
    String on_max_order;
    String max_amount;

    public String getPromo() {
        return promo;
    }

    public String getDescription() {
        return description;
    }

    public String getOffer() {
        return offer;
    }

    public String getOn_max_order() {
        return on_max_order;
    }

    public String getMax_amount() {
        return max_amount;
    }
}
