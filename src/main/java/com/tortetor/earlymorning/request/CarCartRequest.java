/*
 * Bundles nine string values for a cart entry. The constructor copies each one unchanged, so null
 * or blank arguments pass through as given.
 */
package com.tortetor.earlymorning.request;

public class CarCartRequest {
  /**
   * Price, dates and counts stay strings, and nothing here parses or checks their format, so
   * callers must format them first.
   */
  String service_category_id,car_type_id,price,start_date,end_date,time_slot_id,days_count,days,user_id;

    public CarCartRequest(String service_category_id, String car_type_id, String price, String start_date, String end_date, String time_slot_id, String days_count, String days, String user_id) {
        this.service_category_id = service_category_id;
        this.car_type_id = car_type_id;
        this.price = price;
        this.start_date = start_date;
        this.end_date = end_date;
        this.time_slot_id = time_slot_id;
        this.days_count = days_count;
        this.days = days;
        this.user_id = user_id;
    }
}
