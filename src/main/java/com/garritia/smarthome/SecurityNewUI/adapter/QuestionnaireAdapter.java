/*
 * Shows a questionnaire as an expandable list: each question is a group with a numbered title, and
 * each of its answers is a child row with a tappable button. Selections live in answerRecords, a
 * map from question id to an answer record that starts empty. AnswerClickListener edits that map
 * and SubmitClickListener reads it, both through the package-private field. getChildView
 * highlights the answers whose ids are recorded and shows the submit button only on the final row,
 * so every redraw after a tap rebuilds the highlights from the map.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bean.CSecuritySubmitAnswerRecord;
import com.garritia.smarthomeapi.bean.RSecurityQuestion;
import com.garritia.smarthomeapi.bean.RSecurityQuestionnaire;
import com.garritia.smarthomeapi.bean.RSecurityQuestionnaireData;
import com.garritia.smarthomeapi.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionnaireAdapter extends BaseExpandableListAdapter {

    private Context context;
    private RSecurityQuestionnaire questionnaire;
    /**
     * The map is keyed by question id. getChildView and AnswerClickListener look up a record for
     * every question shown, which the constructor guarantees by creating one per question.
     */
    Map<Integer, CSecuritySubmitAnswerRecord> answerRecords;

    public QuestionnaireAdapter(Context context, RSecurityQuestionnaireData questionnaire){

        this.context = context;
        // Only the first questionnaire in the data is shown; an empty questionnaire array fails
        // here.
        this.questionnaire = questionnaire.getQuestionnaireList()[0];

        answerRecords = new HashMap<Integer, CSecuritySubmitAnswerRecord>();

        // One answer record per question, keyed by question id
        for(int i = 0; i < this.questionnaire.getQuestionList().length; i++){

            CSecuritySubmitAnswerRecord r =
                    new CSecuritySubmitAnswerRecord(this.questionnaire.getQuestionList()[i].getQuestionnaireId(),
                            this.questionnaire.getQuestionList()[i].getId(), new ArrayList<Integer>());

            // If two questions shared an id, the later record would replace the earlier one and
            // both questions would edit the same answers.
            answerRecords.put(this.questionnaire.getQuestionList()[i].getId(), r);

        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        QuestionViewHolder holder;

        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_questionnaire, viewGroup, false);
            holder = new QuestionViewHolder(this);
            holder.answerButton = (Button)view.findViewById(R.id.item_questionnaire_answer_button);
            holder.submitButton = (Button)view.findViewById(R.id.item_questionnaire_submit_button);
            holder.row = (LinearLayout)view.findViewById(R.id.item_questionnaire_row);
            view.setTag(holder);
        }else{
            holder = (QuestionViewHolder)view.getTag();
        }

        RSecurityQuestion question = questionnaire.getQuestionList()[groupPosition];

        // Even groups use translucent_2 and odd groups translucent_1, matching the group header
        // colours so that a question and its answers share one band.
        if(groupPosition % 2 == 0){
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_2));
        }else{
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_1));
        }

        // The submit button only shows under the last answer of the last question
        if(groupPosition == questionnaire.getQuestionList().length - 1 &&
                childPosition == question.getAnswerList().length - 1){

            holder.submitButton.setVisibility(View.VISIBLE);

        }else{

            holder.submitButton.setVisibility(View.GONE);

        }

        holder.answerButton.setText(question.getAnswerList()[childPosition].getName());
        // The plain frame is set first because a recycled row may still carry the selected frame.
        // The loop below switches to frame_2 only when this answer's id is recorded.
        holder.answerButton.setBackgroundResource(R.drawable.frame);

        for(int j = 0; j < answerRecords.get(question.getId()).getAnswerIds().size(); j++){
            if(question.getAnswerList()[childPosition].getId() == answerRecords.get(question.getId()).getAnswerIds().get(j)){
                holder.answerButton.setBackgroundResource(R.drawable.frame_2);
            }
        }

        // New listeners are bound on every call so that a recycled button always acts on the
        // question and answer it now shows.
        holder.answerButton.setOnClickListener(new AnswerClickListener(this, question, childPosition));
        holder.submitButton.setOnClickListener(new SubmitClickListener(this));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        Logger.log("问卷调查", groupPosition+"  "+questionnaire.getQuestionList()[groupPosition].getAnswerList().length);

        // Number of children equals the number of answers of the question at groupPosition.
        return questionnaire.getQuestionList()[groupPosition].getAnswerList().length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // There is one group per question, in array order, so groupPosition indexes
        // getQuestionList directly.
        return questionnaire.getQuestionList().length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        GroupViewHolder holder = null;

        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_questionnaire_group, viewGroup, false);
            holder = new GroupViewHolder(this);
            holder.titleText = (TextView)view.findViewById(R.id.item_questionnaire_group_title_text);
            holder.row = (LinearLayout)view.findViewById(R.id.item_questionnaire_group_row);
            view.setTag(holder);
        }else{
            holder = (GroupViewHolder)view.getTag();
        }

        RSecurityQuestion question = questionnaire.getQuestionList()[groupPosition];

        if(groupPosition % 2 == 0){
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_2));
        }else{
            holder.row.setBackgroundColor(context.getResources().getColor(R.color.translucent_1));
        }

        // Titles are numbered from 1, so group 0 with the name Q shows "1.Q".
        holder.titleText.setText((groupPosition + 1) + "." + question.getName());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps reach the answer and submit buttons through their own
        // listeners.
        return false;
    }
}
