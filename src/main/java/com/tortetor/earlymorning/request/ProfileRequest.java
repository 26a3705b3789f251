package com.tortetor.earlymorning.request;

/**
 * Registration form values, stored exactly as given; the names match what UserInfoResponse reads back.
 */
public class ProfileRequest {
    String name,phone,email,gender,dob,family_member,refer_code;

    public ProfileRequest(String name, String phone, String email, String gender, String dob, String family_member, String refer_code) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.gender = gender;
        this.dob = dob;
        this.family_member = family_member;
        this.refer_code = refer_code;
    }
}
