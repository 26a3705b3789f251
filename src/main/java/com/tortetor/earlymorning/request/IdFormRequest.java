/*
 * Wraps one id string, stored as given by the constructor.
 */
package com.tortetor.earlymorning.request;

public class IdFormRequest {
    String id;

    public IdFormRequest(String id) {
        this.id = id;
    }
}
