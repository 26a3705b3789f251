/*
 * Pairs a user id with a category id; both are stored unchanged.
 */
package com.tortetor.earlymorning.request;

public class CartItemRequest {
    String user_id,service_category_id;

    public CartItemRequest(String user_id, String service_category_id) {
        this.user_id = user_id;
        this.service_category_id = service_category_id;
    }
}
