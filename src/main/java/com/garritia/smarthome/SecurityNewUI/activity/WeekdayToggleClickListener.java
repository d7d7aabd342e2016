/*
 * Toggles the weekday repeat buttons of the time screen and handles its save button. Each day
 * button flips its own flag in newSubInsTime.repeatDays and restyles itself. A selected day gets
 * the white drawable with white text; a cleared day gets the cyan drawable with #12BEF1 text. Flag
 * and style change in the same branch, so a button's look follows its flag only as long as the two
 * started in step.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.util.Logger;

class WeekdayToggleClickListener implements View.OnClickListener
{
	final TimeSetActivity activity;
	
	WeekdayToggleClickListener(TimeSetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Views with ids not listed here fall through the switch and do nothing.
		switch (v.getId()) {
		// The buttons numbered one to six map to repeatDays indexes 1 to 6, and button seven maps
		// to index 0. Example: clicking btn_tip_four_left_one while index 1 is false sets it to
		// true and turns the button white.
		case R.id.btn_tip_four_left_one:
			// The current flag decides the direction: true means the day was selected and is now
			// cleared, false means it is now selected.
			if(activity.newSubInsTime.repeatDays.get(1)){
				activity.btn_tip_four_left_one.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(1, false);
				activity.btn_tip_four_left_one.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
			}else{
				activity.btn_tip_four_left_one.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(1, true);
				activity.btn_tip_four_left_one.setTextColor(Color.WHITE);//设置字体颜色
			}
			break;

		case R.id.btn_tip_four_right_two:
			// Index 2 follows the same toggle: cyan and false when it was set, white and true when
			// it was not.
			if(activity.newSubInsTime.repeatDays.get(2)){
				activity.btn_tip_four_right_two.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(2, false);
				activity.btn_tip_four_right_two.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
	
			}else{
				activity.btn_tip_four_right_two.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(2, true);
				activity.btn_tip_four_right_two.setTextColor(Color.WHITE);//设置字体颜色
			}
			break;
		case R.id.btn_tip_four_left_three:
			if(activity.newSubInsTime.repeatDays.get(3)){
				activity.btn_tip_four_left_three.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(3, false);
				activity.btn_tip_four_left_three.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
			}else{
				activity.btn_tip_four_left_three.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(3, true);
				activity.btn_tip_four_left_three.setTextColor(Color.WHITE);//设置字体颜色
			}
			break;
		case R.id.btn_tip_four_right_four:
			if(activity.newSubInsTime.repeatDays.get(4)){
				activity.btn_tip_four_right_four.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(4, false);
				activity.btn_tip_four_right_four.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
			}else{
				activity.btn_tip_four_right_four.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(4, true);
				activity.btn_tip_four_right_four.setTextColor(Color.WHITE);//设置字体颜色
			}
			break;
		
		case R.id.btn_tip_four_left_five:
			if(activity.newSubInsTime.repeatDays.get(5)){
				activity.btn_tip_four_left_five.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(5, false);
				activity.btn_tip_four_left_five.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
			}else{
				activity.btn_tip_four_left_five.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(5, true);
				activity.btn_tip_four_left_five.setTextColor(Color.WHITE);//设置字体颜色
			}
			break;
		
		case R.id.btn_tip_four_right_six:
			if(activity.newSubInsTime.repeatDays.get(6)){
				activity.btn_tip_four_right_six.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(6, false);
				activity.btn_tip_four_right_six.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
			}else{
				activity.btn_tip_four_right_six.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(6, true);
				//设置字体颜色
				activity.btn_tip_four_right_six.setTextColor(Color.WHITE);
			}
			break;
		case R.id.btn_tip_four_left_seven:
			// The seventh button uses index 0 rather than 7, so repeatDays is only read and
			// written at indexes 0 to 6.
			if(activity.newSubInsTime.repeatDays.get(0)){
				activity.btn_tip_four_left_seven.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_cyan));
				activity.newSubInsTime.repeatDays.set(0, false);
				activity.btn_tip_four_left_seven.setTextColor(Color.parseColor("#12BEF1"));//设置字体颜色
			}else{
				activity.btn_tip_four_left_seven.setBackground(ContextCompat.getDrawable(activity,R.drawable.button_td_white));
				activity.newSubInsTime.repeatDays.set(0, true);
				activity.btn_tip_four_left_seven.setTextColor(Color.WHITE);//设置字体颜色
			}
			break;

		case R.id.btn_tip_four_left_save:
			// A getTimeValue() of -1 is treated as no time chosen. In that case only a prompt is
			// logged and the dialog stays open; any other value dismisses the dialog.
			if(activity.newSubInsTime.getTimeValue() == -1){
				Logger.print("请选择时间");	
			}else {
				LoadingDialog.dismiss();
			}
			// The save label is reset to white in both branches.
			activity.btn_tip_four_left_save.setTextColor(Color.WHITE);
			break;
		}
		
	}
}
