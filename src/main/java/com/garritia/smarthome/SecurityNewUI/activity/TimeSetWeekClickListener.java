/*
 * Handles the four repeat options of the timer screen. Each option passes its label to updateWeek,
 * marks its own image selected and clears the other three, so exactly one option shows as chosen.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.R;

class TimeSetWeekClickListener implements View.OnClickListener {

	TimeSetWeekClickListener(final TimeSetActivity activity) {
		this.activity= activity;
	}
	
	final TimeSetActivity activity;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayoutone:
			// updateWeek receives the displayed text label, not an index.
			activity.updateWeek("每天");
			activity.imageViewone.setImageResource(R.drawable.common_selected);
			activity.imageViewtwo.setImageResource(R.drawable.common_unselect);
			activity.imageViewthree.setImageResource(R.drawable.common_unselect);
			activity.imageViewfour.setImageResource(R.drawable.common_unselect);
			break;
		case R.id.relativeLayouttwo:
			activity.updateWeek("工作日");
			activity.imageViewone.setImageResource(R.drawable.common_unselect);
			activity.imageViewtwo.setImageResource(R.drawable.common_selected);
			activity.imageViewthree.setImageResource(R.drawable.common_unselect);
			activity.imageViewfour.setImageResource(R.drawable.common_unselect);
			break;
		case R.id.relativeLayoutthree:
			activity.updateWeek("周末");
			activity.imageViewone.setImageResource(R.drawable.common_unselect);
			activity.imageViewtwo.setImageResource(R.drawable.common_unselect);
			activity.imageViewthree.setImageResource(R.drawable.common_selected);
			activity.imageViewfour.setImageResource(R.drawable.common_unselect);
			break;
		case R.id.relativeLayoutfour:
			// Only the custom option also calls updateDiaLog, after updateWeek and with the same
			// label.
			activity.updateWeek("自定义");
			activity.updateDiaLog("自定义");
			activity.imageViewone.setImageResource(R.drawable.common_unselect);
			activity.imageViewtwo.setImageResource(R.drawable.common_unselect);
			activity.imageViewthree.setImageResource(R.drawable.common_unselect);
			activity.imageViewfour.setImageResource(R.drawable.common_selected);
			break;
		// Clicks from any other view id change neither the week nor the images.
		default:
			break;
		}

	}
}
