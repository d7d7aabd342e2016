/*
 * Holds the chosen answer ids for one question of one questionnaire. The list is stored as passed
 * in, and the two ids are set only in the constructor, with no getters.
 */
package com.garritia.smarthomeapi.bean;

import java.util.List;

/**
 * The answers given to one question.
 */
public class CSecuritySubmitAnswerRecord {
    private int questionnaireId;
    private int questionId;
    private List<Integer> answerIds;

    public CSecuritySubmitAnswerRecord(int questionnaireId, int questionId, List<Integer> answerIds) {
        this.questionnaireId = questionnaireId;
        this.questionId = questionId;
        this.answerIds = answerIds;
    }

    public List<Integer> getAnswerIds() {
        return answerIds;
    }

    public void setAnswerIds(List<Integer> answerIds) {
        this.answerIds = answerIds;
    }
}
