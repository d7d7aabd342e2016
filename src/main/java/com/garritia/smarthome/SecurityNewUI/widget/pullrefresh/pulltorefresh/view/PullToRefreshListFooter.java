/*
 * Footer view for a pull-to-refresh list that inflates the xlistview_footer layout in either
 * constructor and keeps handles to its content area and its hint text. collapse and expand change
 * only the content area's height, so the footer itself stays attached to the list while its
 * content disappears or comes back. The content area's bottom margin is read and written through
 * getBottomMargin and setBottomMargin. setState decides whether the hint text shows.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garritia.smarthome.R;

public class PullToRefreshListFooter extends LinearLayout {
	
	private View contentView;
	private View hintView;
	private Context context;

	public PullToRefreshListFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public PullToRefreshListFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		LinearLayout moreView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		this.addView(moreView);
		// Set after addView, replacing the default params that addView gave the unparented layout,
		// so the inflated row fills the footer's width.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.footer_content);
		hintView = moreView.findViewById(R.id.footer_hint_textview);
	}
	
	/**
	 * 隐藏footer
	 */
	public void collapse() {
		// The LayoutParams here are LinearLayout's, so this cast and the ones below only hold
		// while footer_content sits inside a LinearLayout.
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = 0;
		contentView.setLayoutParams(params);
	}
	
	public void expand() {
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(params);
	}
	
	public int getBottomMargin() {
		LayoutParams layLp = (LayoutParams)contentView.getLayoutParams();
		return layLp.bottomMargin;
	}
	
	public void setBottomMargin(int margin ) {
		// Negative margins are ignored and the previous margin stays, e.g. -10 changes nothing.
		if (margin < 0) return ;
		LayoutParams layLp = (LayoutParams)contentView.getLayoutParams();
		layLp.bottomMargin = margin;
		contentView.setLayoutParams(layLp);
	}
	
	public void setState(int state) {
		// Hiding first means every state except 2, including 1 and unknown values, leaves the hint
		// invisible.
		hintView.setVisibility(INVISIBLE);
		switch (state) {
		case 1:
			break;
		case 2:
			hintView.setVisibility(VISIBLE);
			break;
		}
	}

}
