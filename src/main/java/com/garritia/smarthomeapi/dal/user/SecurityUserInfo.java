/*
 * Represents the logged-in user as a row of the user table; the customer object from the server's
 * reply is kept in memory only. save() writes a login reply's user and services, then reads the
 * row back through find(), so the returned object carries the database id. The request methods
 * pass their arguments to AccountManager as key-value pairs under one request code each, and
 * change no field here.
 */
package com.garritia.smarthomeapi.dal.user;

import android.content.ContentValues;
import android.database.Cursor;

import com.garritia.smarthomeapi.bean.RSecurityCustomer;
import com.garritia.smarthomeapi.bean.RSecurityLogin;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.dal.sql.SmartHomeDatabase;

/**
 * The logged-in user, kept as a row of the app's database, and its requests to the server.
 * A user with an empty user id is no one: the app is logged out.
 */
public class SecurityUserInfo {
    private long id;
    /**
     * Starts empty, so a new object stands for no user until save() or find() fills it.
     */
    private String userID = "";
    private String userAccount;
    private String districtPhone;
    private RSecurityCustomer customer;

    public long getId() {
        return id;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public SecurityUserInfo setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

    public String getDistrictPhone() {
        return districtPhone;
    }

    public RSecurityCustomer getCustomer() {
        return customer;
    }

    /**
     * The user's services, as last stored.
     */
    public SecurityServiceInfo[] getService() {
        // Reads the table anew on each call, returning what saveAll last stored under this user
        // id.
        return SecurityServiceInfo.findAll(userID);
    }

    /**
     * Writes the fields that were set to the row with that id.
     */
    public void update(long id) {
        ContentValues values = new ContentValues();
        // Only userAccount is written. SQLiteDatabase.update rejects empty values, so when the
        // account is null no call is made.
        if (userAccount != null) {
            values.put("userAccount", userAccount);
        }
        if (values.size() > 0) {
            SmartHomeDatabase.get().update("user", values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * The user of a login or user-info reply, stored with its services.
     */
    public static SecurityUserInfo save(RSecurityLogin reply) {
        SecurityUserInfo user = new SecurityUserInfo();
        user.userID = reply.getUserId();
        user.districtPhone = reply.getDistrictPhone();
        user.customer = reply.getUser();
        // A reply without a customer object stores a null account.
        user.userAccount = user.customer == null ? null : user.customer.getAccount();
        ContentValues values = new ContentValues();
        values.put("userId", user.userID);
        values.put("userAccount", user.userAccount);
        values.put("districtPhone", user.districtPhone);
        // userId is UNIQUE, so logging in again as the same user replaces the old row. The
        // replacing row gets a new autoincrement id, which is why the user is read back below.
        SmartHomeDatabase.get().insertWithOnConflict("user", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        // A reply with no service array leaves the stored services as they were, while an empty
        // array clears them.
        if (reply.getService() != null) {
            SecurityServiceInfo.saveAll(user.userID, reply.getService());
        }
        return find(user.userID, user.customer);
    }

    /**
     * The stored user with that user id, or null.
     */
    public static SecurityUserInfo find(String userId, RSecurityCustomer customer) {
        try (Cursor c = SmartHomeDatabase.get().query("user", null, "userId = ?", new String[]{userId}, null, null, null)) {
            // No row for that user id gives null, and save() passes that null on.
            if (!c.moveToFirst()) {
                return null;
            }
            SecurityUserInfo user = new SecurityUserInfo();
            user.id = c.getLong(c.getColumnIndexOrThrow("id"));
            user.userID = userId;
            user.userAccount = c.getString(c.getColumnIndexOrThrow("userAccount"));
            user.districtPhone = c.getString(c.getColumnIndexOrThrow("districtPhone"));
            // The customer is not a column of the table, so it comes from the caller; find(id,
            // null) gives a user without one.
            user.customer = customer;
            return user;
        }
    }

    public void userLoginOff() {
        AccountManager.getInstance().request(AccountManager.LOGOUT);
    }

    /**
     * 1 arms, 2 disarms.
     */
    public void updateDefense(int state) {
        // Only hands the request to AccountManager; no field of this object changes.
        AccountManager.getInstance().request(AccountManager.DEFENSE, "state", state);
    }

    public void updateContact(String name, String phone) {
        AccountManager.getInstance().request(AccountManager.CONTACT, "name", name, "phone", phone);
    }

    public void updateStandby(String name, String phone) {
        AccountManager.getInstance().request(AccountManager.STANDBY, "name", name, "phone", phone);
    }

    public void updatePwd(String oldPassword, String newPassword) {
        AccountManager.getInstance().request(AccountManager.PASSWORD, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    /**
     * Asks for a code on the current phone.
     */
    public void updatePhoneValidateCode(String phone) {
        AccountManager.getInstance().request(AccountManager.PHONE_VALIDATE_CODE, "phone", phone);
    }

    public void updatePhoneValidate(String phone, String code) {
        AccountManager.getInstance().request(AccountManager.PHONE_VALIDATE, "phone", phone, "code", code);
    }
}
