package com.garritia.smarthomeapi.bean;

import com.garritia.smarthomeapi.dal.user.SecurityServiceInfo;

/**
 * Reply of the login steps and of the user-info request: the token of the first step, then the
 * user's id, district phone, customer profile, services and devices (MAC and name).
 */
public class RSecurityLogin extends RBean {
    private String token;
    private String userId;
    private String districtPhone;
    private RSecurityCustomer user;
    private SecurityServiceInfo[] service;
    private RSecurityDevice[] device;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getDistrictPhone() {
        return districtPhone;
    }

    public RSecurityCustomer getUser() {
        return user;
    }

    public SecurityServiceInfo[] getService() {
        return service;
    }

    public RSecurityDevice[] getDevice() {
        return device;
    }
}
