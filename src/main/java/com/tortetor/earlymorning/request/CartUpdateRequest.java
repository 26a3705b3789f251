/*
 * Wraps a single cart id string, set once by the constructor.
 */
package com.tortetor.earlymorning.request;

public class CartUpdateRequest {
    String cart_id;

    public CartUpdateRequest(String cart_id) {
        this.cart_id = cart_id;
    }
}
