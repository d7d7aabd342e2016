package com.garritia.smarthomeapi.bll.manage;

/**
 * The account's alarm records and questionnaire on the server.
 */
public class SecurityApi {
    private final AccountManager manager;

    SecurityApi(AccountManager manager) {
        this.manager = manager;
    }

    /**
     * The alarms of one service: 1 electric, 2 water, 3 gas, 4 fire, 5 anti-theft.
     */
    public void alarmInfo_byServiceId(int serviceId) {
        manager.request(AccountManager.ALARM_SERVICE, "serviceId", serviceId);
    }

    /**
     * The months that hold alarm records.
     */
    public void alarmMonth() {
        manager.request(AccountManager.ALARM_MONTH);
    }

    /**
     * The first page of a month's alarm records; month is "yyyy-M".
     */
    public void alarmList(String month) {
        manager.request(AccountManager.ALARM_LIST, "month", month);
    }

    /**
     * The page of a month's records after the record with that id.
     */
    public void alarmList(int lastRecordId, String month) {
        manager.request(AccountManager.ALARM_LIST, "month", month, "lastRecordId", lastRecordId);
    }

    /**
     * The questionnaires offered to the account.
     */
    public void questionnaire() {
        manager.request(AccountManager.QUESTIONNAIRE);
    }

    public void updateAnswer(String json) {
        manager.request(AccountManager.ANSWER, "answers", json);
    }
}
