/*
 * Toggles one answer of one questionnaire question when its button is tapped, by editing the
 * answer record that QuestionnaireAdapter keeps for that question id and then asking the adapter
 * to redraw. A tapped answer that is already recorded is removed. A new answer is appended to the
 * earlier ones for type 1 questions. For any other type it replaces them, so those questions end
 * up holding just the tapped answer.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.view.View;

import com.garritia.smarthomeapi.bean.RSecurityQuestion;
import com.garritia.smarthomeapi.util.Logger;

import java.util.ArrayList;
import java.util.List;

class AnswerClickListener implements View.OnClickListener {

    final QuestionnaireAdapter adapter;
    final RSecurityQuestion question;
    final int answerIndex;

    AnswerClickListener(QuestionnaireAdapter adapter, RSecurityQuestion question, int answerIndex){
        this.adapter = adapter;
        this.question = question;
        this.answerIndex = answerIndex;
    }

    @Override
    public void onClick(View view) {

        boolean isContain = false;
        // The lookup assumes a record exists for this question id; the adapter's constructor
        // creates one for each question of its questionnaire.
        List<Integer> answerIds = adapter.answerRecords.get(question.getId()).getAnswerIds();
        for(int k = 0; k < answerIds.size(); k++){
            Logger.log("问卷调查", answerIds.get(k) + " ");
            if(answerIds.get(k) == question.getAnswerList()[answerIndex].getId()){
                isContain = true;
            }
        }

        List<Integer> ids = new ArrayList<Integer>();

        if(isContain){
            // Clicking a selected answer deselects it
            for(int k = 0; k < answerIds.size(); k++){

                if(answerIds.get(k) != question.getAnswerList()[answerIndex].getId()){
                    ids.add(answerIds.get(k));
                }

            }
        }else{

            // Type 1 questions keep earlier answers, others replace them
            if(question.getType() == 1){

                for(int k = 0; k < answerIds.size(); k++){
                    ids.add(answerIds.get(k));
                }
            }

            ids.add(question.getAnswerList()[answerIndex].getId());
        }

        List<Integer> newIds = new ArrayList<Integer>();

        for(int j = 0; j < ids.size(); j++){
            newIds.add(ids.get(j));
        }

        // The rebuilt list replaces the old one, and notifyDataSetChanged makes getChildView
        // repaint which answers are highlighted.
        adapter.answerRecords.get(question.getId()).setAnswerIds(newIds);

        adapter.notifyDataSetChanged();

    }
}
