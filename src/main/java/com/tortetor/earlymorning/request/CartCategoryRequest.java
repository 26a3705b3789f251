/*
 * Wraps one user id string, stored unchanged by the constructor.
 */
package com.tortetor.earlymorning.request;

public class CartCategoryRequest {
    String user_id;

    public CartCategoryRequest(String user_id) {
        this.user_id = user_id;
    }
}
