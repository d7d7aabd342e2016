/*
 * Drives the alarm, service and questionnaire screens of the new UI against a CloudServer holding
 * account 10001. Each test logs in directly through AccountManager before any screen opens, so the
 * screens load that account's data. Some tests first edit the server's account JSON to shape what
 * a screen receives. Screens opened through open() are torn down after each test, before the
 * server stops.
 */
package com.garritia.smarthome;

import static com.garritia.smarthomeapi.Events.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.activity.AlarmInfoActivity;
import com.garritia.smarthome.SecurityNewUI.activity.AlarmLogActivity;
import com.garritia.smarthome.SecurityNewUI.activity.QuestionActivity;
import com.garritia.smarthome.SecurityNewUI.activity.ServiceInfoActivity;
import com.garritia.smarthomeapi.Events;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.CloudServer;

/**
 * Alarm records by category and by month, the service list and the questionnaire, against the
 * cloud server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUiAlarmTest {
    private CloudServer cloud;
    /**
     * Per instance: JUnit builds a new instance for each test, so the list starts empty every
     * time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void login() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        AppController.baseUrl = cloud.url();
        // The listener is opened before the two calls and closed once both callbacks have come;
        // the token request is awaited before the account login, whose password goes through
        // EncryptUtil.encrypt twice.
        Events events = new Events("TOKEN_CALLBACK", "LOGIN_CALLBACK");
        AccountManager.getInstance().login();
        events.await("TOKEN_CALLBACK");
        AccountManager.getInstance().login("13800138000", EncryptUtil.encrypt(EncryptUtil.encrypt("abc123456")));
        events.await("LOGIN_CALLBACK");
        events.close();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        screens.add(controller);
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCategoryOpensItsAlarmRecordsAndCallsTheDistrict() {
        // Each category opens its own records screen and must count five records from the server.
        for (String state : new String[]{"电", "水", "气", "火", "防盗"}) {
            AlarmInfoActivity records = open(AlarmInfoActivity.class, new Intent().putExtra("STATE", state));
            waitFor(() -> "5".equals(text(records, R.id.text_count)));
        }
        // Back to the first screen opened, the first category.
        AlarmInfoActivity records = (AlarmInfoActivity) screens.get(0).get();
        ((ViewPager) records.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The index shown is one-based: pager item 1 reads 2.
        assertEquals("2", text(records, R.id.text_index));
        records.findViewById(R.id.btn_right).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // The dialog's left button confirms the call, which starts a dial intent with a tel: URI.
        call.findViewById(R.id.btn_tip_left).performClick();
        Intent dial = shadowOf(records).getNextStartedActivity();
        assertEquals("tel:057188880000", dial.getData().toString());
    }

    @Test
    public void categoryWithoutRecordsCountsNone() {
        JsonArray alarms = cloud.account("10001").getAsJsonArray("alarms");
        // Walks backwards so removing an item never shifts the ones not yet checked; every alarm
        // with serviceId 5 is dropped.
        for (int i = alarms.size() - 1; i >= 0; i--) {
            if (alarms.get(i).getAsJsonObject().get("serviceId").getAsInt() == 5) {
                alarms.remove(i);
            }
        }
        // That category then counts 0, since its records were the ones removed.
        AlarmInfoActivity records = open(AlarmInfoActivity.class, new Intent().putExtra("STATE", "防盗"));
        waitFor(() -> "0".equals(text(records, R.id.text_count)));
    }

    @Test
    public void categoryWithoutServiceLeavesAtOnce() {
        AlarmInfoActivity records = open(AlarmInfoActivity.class, new Intent().putExtra("STATE", "辅助"));
        // The screen finishes during setup itself, so no wait is needed.
        assertTrue(records.isFinishing());
    }

    @Test
    public void logShowsTheLatestMonthItsNextPageAndAChosenMonth() {
        AlarmLogActivity log = open(AlarmLogActivity.class, null);
        ListView list = (ListView) log.findViewById(R.id.listview3);
        // 1 + 10 is a header row plus a first page of ten records, with rows already laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 10 && list.getChildCount() > 1);
        assertTrue(OldUiTest.shown(list.getChildAt(1)));
        // First visible 5 plus 6 visible reaches the total of 11, the end of the list; the idle
        // state that follows asks for the next page, which brings five more.
        log.onScroll(list, 5, 6, 11);
        log.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 1 + 15);
        // Scrolled, the rows that leave the top are reused below; only the newest record
        // (position 1, after the header) goes without the icon.
        list.scrollListBy(list.getHeight() / 2);
        // Lets the list lay out its rows after the scroll, before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position is the first visible position plus the child index; every row past
        // position 1 must show its device icon.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getFirstVisiblePosition() + i > 1) {
                assertTrue(OldUiTest.shown(list.getChildAt(i).findViewById(R.id.item_alert_device_icon)));
            }
        }
        log.findViewById(R.id.unfold1).performClick();
        // Unfolding shows the top panel, with 2018 as the year.
        assertEquals(View.VISIBLE, log.findViewById(R.id.top_layout).getVisibility());
        assertEquals("2018", text(log, R.id.selectYearText));
        log.findViewById(R.id.one).performClick();
        // Choosing one loads five records.
        waitFor(() -> list.getAdapter().getCount() == 1 + 5);
        log.findViewById(R.id.three).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the header remains, and the empty-list message is shown.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(OldUiTest.shown(log.findViewById(R.id.alarm_no_text)));
        assertEquals("暂无报警信息", text(log, R.id.alarm_no_text));
    }

    @Test
    public void serviceListShowsEachService() {
        ServiceInfoActivity services = open(ServiceInfoActivity.class, null);
        ListView list = (ListView) services.findViewById(R.id.service_list);
        // Three services, read straight after setup with no waiting.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("电气火灾监测", ((TextView) first.findViewById(R.id.tv_service_name)).getText().toString());
    }

    /**
     * Builds every child row, group by group, through the adapter with no view to reuse, so each
     * call returns new views that reflect the current answers; the flat index runs across all
     * groups.
     */
    private static List<View> answerButtons(ExpandableListView list) {
        List<View> buttons = new ArrayList<View>();
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group); child++) {
                buttons.add(list.getExpandableListAdapter().getChildView(group, child, false, null, list));
            }
        }
        return buttons;
    }

    @Test
    public void questionnaireIsAnsweredAndSubmitted() {
        QuestionActivity questions = open(QuestionActivity.class, null);
        ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.question_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        List<View> rows = answerButtons(list);
        // Flat indexes 0, 1, 3 and 5 pick answers across the groups; the saved JSON must show
        // question 1 with answer 2 and a question with answers 4 and 6.
        rows.get(0).findViewById(R.id.item_questionnaire_answer_button).performClick();
        rows.get(1).findViewById(R.id.item_questionnaire_answer_button).performClick();
        rows.get(3).findViewById(R.id.item_questionnaire_answer_button).performClick();
        rows.get(5).findViewById(R.id.item_questionnaire_answer_button).performClick();
        // Rebuilt after the clicks so the submit button reflects them; it sits in the last row.
        List<View> answered = answerButtons(list);
        View submit = answered.get(answered.size() - 1).findViewById(R.id.item_questionnaire_submit_button);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        waitFor(questions::isFinishing);
        JsonArray saved = cloud.account("10001").getAsJsonArray("answers");
        // Exactly one submission is stored for the account.
        assertEquals(1, saved.size());
        String json = saved.get(0).toString();
        assertTrue(json, json.contains("\"questionId\":1") && json.contains("\"answerIds\":[2]"));
        assertTrue(json, json.contains("\"answerIds\":[4,6]"));
    }

    @Test
    public void unansweredQuestionIsLeftOutOfTheSubmission() {
        QuestionActivity questions = open(QuestionActivity.class, null);
        ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.question_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Only the first answer is chosen, so the submission must hold question 1 and leave
        // question 2 out.
        answerButtons(list).get(0).findViewById(R.id.item_questionnaire_answer_button).performClick();
        List<View> rows = answerButtons(list);
        rows.get(rows.size() - 1).findViewById(R.id.item_questionnaire_submit_button).performClick();
        waitFor(questions::isFinishing);
        String json = cloud.account("10001").getAsJsonArray("answers").get(0).toString();
        assertTrue(json, json.contains("\"questionId\":1") && !json.contains("\"questionId\":2"));
    }
}
