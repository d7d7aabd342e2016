/*
 * Drives the month picker panel of the alarm log. The year arrows change only the year shown in
 * the panel. A month button commits that year and month to the activity, refreshes through
 * updateTime() and hides the panel. The arrows only step between 2015 and 2016, and any other
 * displayed year leaves them inert. Nothing is committed to the activity until a month is picked.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.R;

class AlarmLogMonthSelectListener implements OnClickListener
{
	final AlarmLogActivity activity;
	
	AlarmLogMonthSelectListener (AlarmLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Views with ids not listed here fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.yearBefore:
			// The shown year is parsed from the label text, so a non-numeric label would throw
			// NumberFormatException. Only 2016 steps back, to 2015.
			if(Integer.parseInt(activity.selectYearText.getText().toString()) == 2016){
				activity.updateSelect(2015);
			}
			break;
		case R.id.yearAfter:
			// Mirror of the case above: only 2015 steps forward, to 2016.
			if(Integer.parseInt(activity.selectYearText.getText().toString()) == 2015){
				activity.updateSelect(2016);
			}
			break;
		// Each month case sets monthInt and yearInt before calling updateTime(), then hides the
		// panel. Example: the panel shows 2015 and "three" is tapped, giving monthInt 3 and
		// yearInt 2015.
		case R.id.one:
			activity.monthInt = 1;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.two:
			activity.monthInt = 2;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.three:
			activity.monthInt = 3;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.four:
			activity.monthInt = 4;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.five:
			activity.monthInt = 5;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.six:
			activity.monthInt = 6;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.seven:
			activity.monthInt = 7;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.eigth:
			activity.monthInt = 8;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.nine:
			activity.monthInt = 9;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.ten:
			activity.monthInt = 10;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.eleven:
			activity.monthInt = 11;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.twelve:
			activity.monthInt = 12;
			activity.yearInt=Integer.parseInt(activity.selectYearText.getText().toString());
			activity.updateTime();
			activity.selectLayout.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
