/*
 * Collects thirteen form strings, copied unchanged by the constructor with no checks for null,
 * blank or malformed values.
 */
package com.tortetor.earlymorning.request;

public class FormRequest {
   /**
    * The fields are package-private and have no getters, so only code in this package or
    * reflection can read them.
    */
   String service_category_id,user_id,name,phone,address,car_segment,car_model,car_number,society,additional,policy,pick_up,slot_pickup;

    /**
     * All arguments are positional strings, so swapping two, such as car_model and car_number,
     * still compiles.
     */
    public FormRequest(String service_category_id, String user_id, String name, String phone, String address, String car_segment, String car_model, String car_number, String society, String additional, String policy, String pick_up, String slot_pickup) {
        this.service_category_id = service_category_id;
        this.user_id = user_id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.car_segment = car_segment;
        this.car_model = car_model;
        this.car_number = car_number;
        this.society = society;
        this.additional = additional;
        this.policy = policy;
        this.pick_up = pick_up;
        this.slot_pickup = slot_pickup;
    }
}
