/*
 * Sends the chosen answers when the submit button is tapped. The records collected from
 * QuestionnaireAdapter are wrapped in a CSecuritySubmitAnswerVo, turned into JSON, logged, and
 * passed to updateAnswer of the security API obtained from AccountManager.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.view.View;

import com.garritia.smarthomeapi.bean.CSecuritySubmitAnswerRecord;
import com.garritia.smarthomeapi.bean.CSecuritySubmitAnswerVo;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.Logger;

import java.util.ArrayList;
import java.util.List;

class SubmitClickListener implements View.OnClickListener {

    final QuestionnaireAdapter adapter;

    SubmitClickListener(QuestionnaireAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        List<CSecuritySubmitAnswerRecord> records = new ArrayList<CSecuritySubmitAnswerRecord>();

        // Only questions that have at least one answer are submitted
        int k = 0;
        // The order follows the HashMap's key order, not the question order. k always equals
        // records.size(), so add(k, ...) appends to the end.
        for(int j = 0; j < adapter.answerRecords.size(); j++){
            if(adapter.answerRecords.get(adapter.answerRecords.keySet().toArray()[j]).getAnswerIds().size() != 0){
                records.add(k, adapter.answerRecords.get(adapter.answerRecords.keySet().toArray()[j]));
                k ++;
            }
        }

        CSecuritySubmitAnswerVo vo = new CSecuritySubmitAnswerVo(records);

        List<Class> classList = new ArrayList<Class>();
        classList.add(CSecuritySubmitAnswerRecord.class);

        String json = "";

        try {
            json = CSecuritySubmitAnswerVo.simpleObjectToJsonStr(vo, classList);
        } catch (IllegalAccessException e) {
            // On IllegalAccessException, json stays an empty string, and that empty string is
            // still logged and sent.
            e.printStackTrace();
        }

        Logger.log("问卷调查", json);

        AccountManager.getInstance().getSecurityApi().updateAnswer(json);
    }
}
