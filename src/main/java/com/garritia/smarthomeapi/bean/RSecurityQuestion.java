/*
 * A question read from a questionnaire reply: its id, the questionnaire it belongs to, its text,
 * its type and its answer choices. Each Answer gives an id and a name.
 */
package com.garritia.smarthomeapi.bean;

/**
 * A question with its answers; type 1 allows several answers, any other type one.
 */
public class RSecurityQuestion {
    private int id;
    private int questionnaireId;
    private String name;
    private int type;
    private Answer[] answerList;

    public int getId() {
        return id;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Answer[] getAnswerList() {
        return answerList;
    }

    public static class Answer {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
