package com.tortetor.earlymorning.response;

/**
 * The signed-in user, as saved by SharedPrefrences.setUserDetails. Filled by Gson; JSON names equal the field names.
 */
public class UserInfoResponse {

    String id;
    String name;
    String phone;
    String email;
    String gender;
    String dob;
    String family_member;
    String refer_code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getFamily_member() {
        return family_member;
    }

    public String getRefer_code() {
        return refer_code;
    }
}
