package com.garritia.smarthomeapi.bean;

/**
 * The questionnaires offered to the account.
 */
public class RSecurityQuestionnaireData extends RBean {
    private RSecurityQuestionnaire[] questionnaireList;

    public RSecurityQuestionnaire[] getQuestionnaireList() {
        return questionnaireList;
    }
}
