/*
 * Holds the server endpoint addresses as static strings, each built by appending a path to
 * base_url, which is domain followed by apiController. Every field is computed once when the class
 * is first loaded, in declaration order, so the earlymorning.domain system property must be set
 * before any code first touches this class. Later changes to the property have no effect on a
 * class that is already loaded.
 */
package com.tortetor.earlymorning.URLconstants;

public class UrlConstant {
    // The system property points the app at another server, e.g. the stand-in the tests start.
    static String domain = System.getProperty("earlymorning.domain", "https://backend.example/");
    /**
     * apiController sits between domain and every path, so changing this value moves every
     * endpoint below at once.
     */
    public static String apiController = "AppController/";
    /**
     * Each endpoint line reads base_url during class initialization. The fields are not final, so
     * assigning domain or base_url at run time leaves every endpoint that was already built
     * unchanged.
     */
    public static String base_url = domain + apiController;
    public static String sending_mobile_number_for_otp = base_url + "getOtp";
    public static String getTimeSlot = base_url + "/getTimeSlot";
    public static String getSlider = base_url + "/getSlider";
    public static String paytm = base_url + "/paytm";
    public static String doPauseSide = base_url + "/doPauseSide";
    public static String doPauseCar = base_url + "/doPauseCar";
    public static String updateFCM = base_url + "/updateFCM";
    public static String getBrands = base_url + "/getBrands";
    public static String getModel = base_url + "/getModel";


    public static String getCity = base_url + "/getCity";
    public static String getsector = base_url + "/getsector";
    public static String getSociety = base_url + "/getSociety";
    public static String homeOrderDetails = base_url + "/homeOrderDetails";
    public static String promoCheck = base_url + "/promoCheck";
    public static String promo = base_url + "/promo";
    public static String homeOrder = base_url + "/homeOrder";
    public static String homeNotification = base_url + "/homeNotification";
    public static String homeCartCount = base_url + "/homeCartCount";
    public static String homeCart = base_url + "/homeCart";
    public static String paytmInsertResponse = base_url + "/paytmInsertResponse";
    public static String user_address = base_url + "/user_address";





    /**
     * The service and cart paths below follow the same pattern: base_url plus a leading slash and
     * the path name.
     */
    public static String service_category_item = base_url + "/service_category_item";
    public static String service_category = base_url + "/service_category";

    public static String addCartItemLaundry = base_url + "/addCartItemLaundry";
    public static String product_description = base_url + "/product_description";
    public static String getServices = base_url + "/getServices";
    public static String addToCartLaundry = base_url + "/addToCartLaundry";
    public static String cart_category = base_url + "/cart_category";
    public static String cart_item = base_url + "/cart_item";
    public static String appMainScreen = base_url + "/appMainScreen";
    public static String addCarCart = base_url + "/addCarCart";
    public static String subtractCartItemLaundry = base_url + "/subtractCartItemLaundry";
    public static String deleteCarCart = base_url + "/deleteCarCart";
    public static String userWallet = base_url + "/userWallet";
    public static String cartServiceCategory = base_url + "/cartServiceCategory";
    public static String cartServiceItems = base_url + "/cartServiceItems";
    public static String register = base_url + "/register";
    public static String addSideCart = base_url + "/addSideCart";
    public static String anyServiceCart = base_url + "/anyServiceCart";
    public static String carDescription = base_url + "/carDescription";
    public static String form = base_url + "/form";
    public static String orderNow = base_url + "/orderNow";


    /**
     * latitude and longitude start as null and are never assigned in this class, so any reader
     * must handle null until other code sets them.
     */
    public static String latitude;
    public static String longitude;
}
