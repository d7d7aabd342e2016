/*
 * Loads the questionnaire as soon as the screen is created and shows it in an expandable list with
 * every question opened. Unlike the other screens, handlers are registered in onCreate and dropped
 * in onDestroy, so a reply still arrives while the screen is stopped. Load and submit replies pass
 * through CodeCountdownActivity.ok, which closes the loading dialog and shows any error.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.QuestionnaireAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.RSecurityQuestionnaireData;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

/**
 * The questionnaire: its questions with their answers, single or multiple choice, and a submit
 * button after the last one.
 */
public class QuestionActivity extends Activity {
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        ((TextView) findViewById(R.id.title_content)).setText("问卷调查");
        findViewById(R.id.title_back_text).setOnClickListener(new QuestionBackListener(this));
        listView = (ExpandableListView) findViewById(R.id.question_list);
        // Returning true consumes every group click, so the expanded questions cannot be
        // collapsed.
        listView.setOnGroupClickListener((parent, v, group, id) -> true);
        // Registration comes before the request so the reply cannot arrive before a handler is in
        // place.
        EventBus.getInstance().register(this, "SECURITY_QUESTIONNAIRE", "questionnaire");
        EventBus.getInstance().register(this, "SECURITY_UPDATEANSWER", "submitted");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
        LoadingDialog.show(this, "加载中");
        AccountManager.getInstance().getSecurityApi().questionnaire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void questionnaire(CallbackEvent event) {
        if (!CodeCountdownActivity.ok(event)) {
            return;
        }
        RSecurityQuestionnaireData data = (RSecurityQuestionnaireData) event.data;
        // A null or empty question list shows only a toast, and the list keeps no adapter.
        if (data.getQuestionnaireList() == null || data.getQuestionnaireList().length == 0) {
            Logger.toast("暂无问卷");
            return;
        }
        QuestionnaireAdapter adapter = new QuestionnaireAdapter(this, data);
        listView.setAdapter(adapter);
        // Opens each group, one per question, once the adapter is set.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private void submitted(CallbackEvent event) {
        if (CodeCountdownActivity.ok(event)) {
            Logger.toast("提交成功，感谢您的参与");
            finish();
        }
    }

    /**
     * Only closes the dialog, with no toast, so a failed load leaves an empty list.
     */
    private void httpError(CallbackEvent event) {
        LoadingDialog.dismiss();
    }

    private void logout(CallbackEvent event) {
        finish();
    }
}
