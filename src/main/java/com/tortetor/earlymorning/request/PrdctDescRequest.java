/*
 * Wraps one id string, copied as given by the constructor.
 */
package com.tortetor.earlymorning.request;

public class PrdctDescRequest {
    String id;

    public PrdctDescRequest(String id) {
        this.id = id;
    }
}
