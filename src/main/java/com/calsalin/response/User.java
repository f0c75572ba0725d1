/*
 * A Sugar ORM record of the signed-in user's profile. It holds plain string fields, each with a
 * getter and setter, and SugarRecord stores and reloads them as one table row.
 */
package com.calsalin.response;

import com.orm.SugarRecord;

/**
 * The logged-in user. Login and profile update replace the only row; logout deletes it.
 */
public class User extends SugarRecord<User> {

    String userId;
    String name;
    String email;
    /**
     * The snake_case names stay as written, because each getter and setter pair is named after its
     * field.
     */
    String phone_number;
    String gender;
    /**
     * Shown as dd/MM/yyyy.
     */
    String dob;
    /**
     * Holds an empty string rather than null when the account has no address, as AccountTest
     * checks after a user with no address logs in.
     */
    String address;
    /**
     * Path relative to BASE_URL + "/admin/", "" when the user has no photo.
     */
    String image_src;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage_src() {
        return image_src;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }
}
