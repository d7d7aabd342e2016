package com.garritia.smarthomeapi.bll.manage;

/**
 * The account's requests to the server: personal account, e-mail, phone and device names.
 */
public class AccountService {
    private final AccountManager manager;

    AccountService(AccountManager manager) {
        this.manager = manager;
    }

    /**
     * Sets the personal account name and its password (hashed once).
     */
    public void userSaveAccount(String account, String password) {
        manager.request(AccountManager.SAVE_ACCOUNT, "account", account, "password", password);
    }

    public void updateEmail(String oldEmail, String newEmail) {
        manager.request(AccountManager.EMAIL, "oldEmail", oldEmail, "newEmail", newEmail);
    }

    /**
     * Asks for a code on a new phone.
     */
    public void updatePhoneCode(String phone) {
        manager.request(AccountManager.PHONE_CODE, "phone", phone);
    }

    public void updatePhone(String phone, String code) {
        manager.request(AccountManager.PHONE, "phone", phone, "code", code);
    }

    public void updateAddName(String deviceId, String name) {
        manager.renaming = new String[]{deviceId, name};
        manager.request(AccountManager.ADD_NAME, "deviceId", deviceId, "name", name);
    }
}
