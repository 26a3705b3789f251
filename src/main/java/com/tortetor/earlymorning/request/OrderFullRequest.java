/*
 * Pairs an order id with a cart string, both stored unchanged.
 */
package com.tortetor.earlymorning.request;

public class OrderFullRequest {
    String order_id, cart;

    public OrderFullRequest(String order_id, String cart) {
        this.order_id = order_id;
        this.cart = cart;
    }
}
