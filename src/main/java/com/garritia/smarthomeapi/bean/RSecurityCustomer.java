/*
 * Holds an account's customer profile as strings, filled in as the user of an RSecurityLogin
 * reply. The name and the district, floor, unit and room parts have only getters. The account,
 * phone and email, and emgUser, emgPhone, standbyUser and standbyPhone, have setters.
 */
package com.garritia.smarthomeapi.bean;

/**
 * The customer profile of an account.
 */
public class RSecurityCustomer {
    private String name;
    private String account;
    private String districtName;
    private String floorName;
    private String unitName;
    private String roomName;
    private String phone;
    private String email;
    private String emgUser;
    private String emgPhone;
    private String standbyUser;
    private String standbyPhone;

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmgUser() {
        return emgUser;
    }

    public void setEmgUser(String emgUser) {
        this.emgUser = emgUser;
    }

    public void setEmgPhone(String emgPhone) {
        this.emgPhone = emgPhone;
    }

    public String getStandbyUser() {
        return standbyUser;
    }

    public void setStandbyUser(String standbyUser) {
        this.standbyUser = standbyUser;
    }

    public void setStandbyPhone(String standbyPhone) {
        this.standbyPhone = standbyPhone;
    }
}
