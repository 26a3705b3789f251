package com.tortetor.earlymorning.response;

/**
 * One image of the home slider, from appMainScreen. Filled by Gson; JSON names equal the field names.
 */
public class SignSliderResponse {

    String image;

    public String getImage() {
        return image;
    }
}
