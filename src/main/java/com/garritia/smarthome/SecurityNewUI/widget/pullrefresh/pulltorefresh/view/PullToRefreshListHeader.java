/*
 * Header view for a pull-to-refresh list, grown through setVisiableHeight, showing an arrow, a
 * status text and a progress bar. The inflated container starts at height 0 and the header's
 * bottom gravity keeps it pinned to the bottom edge, so a larger height reveals it from there
 * upward. setState moves between three states held in the state field: 0 with the normal hint, 1
 * with the ready hint and the arrow turned up, and 2 with the loading hint and the progress bar.
 * The two 180-degree rotations animate the arrow between 0 and 1.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritia.smarthome.R;

public class PullToRefreshListHeader extends LinearLayout {
	
	private LinearLayout container;
	private TextView statusView;
	private ImageView arrowView;
	private ProgressBar progressView;
	private int state = 0;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;
	private final int rotateDuration = 180; 

	public PullToRefreshListHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public PullToRefreshListHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// 初始情况，设置高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		container = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		
		arrowView = (ImageView) findViewById(R.id.prt_list_header_arrowview);
		statusView = (TextView) findViewById(R.id.prt_list_header_statusview);
		progressView = (ProgressBar) findViewById(R.id.prt_list_header_progressbar);
		
		// Both rotations pivot on the arrow's centre and keep their end pose through fillAfter, so
		// the arrow stays turned up after rotateUpAnim until rotateDownAnim or clearAnimation
		// resets it.
		rotateUpAnim = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnim.setDuration(rotateDuration);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnim.setDuration(rotateDuration);
        rotateDownAnim.setFillAfter(true);
	}
	
	/**
	 * getHeight gives the last laid-out height, so it can lag a setVisiableHeight call until the
	 * next layout pass.
	 */
	public int getVisiableHeight() {
		return container.getHeight();
	}
	
	public void setState(int state) {
		// Repeating the current state does nothing, so the arrow animation is not restarted.
		if (state == this.state) return ;
		
		// Only state 2 hides the arrow and shows the progress bar; any other value, even one
		// outside 0 to 2, shows the arrow.
		if (state == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
		}
		
		switch(state) {
		case 0:
			// Coming from ready the arrow rotates back down; coming from loading it is reset
			// without animating.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDownAnim);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			statusView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			// The early return means this.state is never 1 here, so this branch always runs: 0 to
			// 1 and 2 to 1 both turn the arrow up and show the ready hint.
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnim);
				statusView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			statusView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		// Stored last so the checks above compare against the previous state.
		this.state = state;
	}
	
	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, e.g. -15 gives 0 and hides the container.
		if (height < 0)	height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
