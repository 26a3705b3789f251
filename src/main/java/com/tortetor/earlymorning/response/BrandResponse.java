package com.tortetor.earlymorning.response;

/**
 * One car brand of the order form's brand spinner, from getBrands. Filled by Gson; JSON names equal the field names.
 */
public class BrandResponse {

    String id;
    String brand;

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }
}
