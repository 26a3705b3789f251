/*
 * Holds three strings copied as given; the fields are package-private with no getters, so only
 * same-package code or reflection can read them.
 */
package com.tortetor.earlymorning.request;

public class CarDescRequest {
    String car_type_id, service_category_id, car_type_name;

    public CarDescRequest(String car_type_id, String service_category_id, String car_type_name) {
        this.car_type_id = car_type_id;
        this.service_category_id = service_category_id;
        this.car_type_name = car_type_name;
    }
}
