/*
 * One questionnaire of an RSecurityQuestionnaireData reply: its list of questions.
 */
package com.garritia.smarthomeapi.bean;

public class RSecurityQuestionnaire {
    private RSecurityQuestion[] questionList;

    public RSecurityQuestion[] getQuestionList() {
        return questionList;
    }
}
