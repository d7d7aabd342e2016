/*
 * Shows alarm records one month at a time, with a year and month picker and paging on scroll.
 * iniView shows the current month and requests the months that have alarms; alarmMonth records
 * them per year and jumps to the latest one. updateTime then refreshes the labels and month
 * buttons and, through updateAlarmLayout, requests that month's records when it has any. alarmList
 * replaces the adapter contents for the first page and appends later pages. onScroll and
 * onScrollStateChanged ask for the next page once the last row is reached, using the record id of
 * the last record on the previous page. rSecurityDeviceAlarmList being null marks the next
 * response as a first page.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.DeviceListAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bean.RSecurityAlarmMonth;
import com.garritia.smarthomeapi.bean.RSecurityDevice;
import com.garritia.smarthomeapi.bean.RSecurityDeviceAlarmList;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmLogActivity extends Activity implements AbsListView.OnScrollListener {

	private TextView alarmNoText;
	private ListView alarmList;
	private TextView tv_shadow;
	private TextView tv_top;
	private RelativeLayout layout_top;
	private TextView top_month, top_year;
	private TextView title_back_text;
	private TextView title_content;
	private ImageView unfold1;
	private ImageView unfold2;

	/**
	 * Latest page received; null means the next alarmList response starts a new month, and its
	 * last record is the paging cursor.
	 */
	private RSecurityDeviceAlarmList rSecurityDeviceAlarmList;
	RelativeLayout selectLayout;
	TextView selectYearText;
	private ImageView fold;
	private ImageView yearBefore, yearAfter;
	private Button[] monthBt;

	private DeviceListAdapter adapter;

	/**
	 * Distinct years that have alarms, filled by alarmMonth.
	 */
	private List<Integer> yearList = new ArrayList<Integer>();
	/**
	 * Year to the month numbers (1 to 12) that have alarms; updateSelect uses each value minus one
	 * as an index into monthBt.
	 */
	private Map<Integer, List<Integer>> monthList = new HashMap<Integer, List<Integer>>();
	int yearInt, monthInt;// 动态年月时间
	private boolean locationShow = false;// 动态view定位后该状态变为true



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_log);
		getView();
		iniView();
		EventBus.getInstance().register(this, "SECURITY_ALARMMONTH", "alarmMonth");
		EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
		EventBus.getInstance().register(this, "SECURITY_ALARMLIST", "alarmList");
		EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
	private void iniView()
	{
		// At this point monthList is still empty, so updateTime clears the list instead of
		// requesting records; the real month is chosen once alarmMonth runs.
		rSecurityDeviceAlarmList = null;
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
		Date date = new Date(System.currentTimeMillis());
		// "yyyy" and "MM" give the current year and a month number from 1 to 12, since parseInt
		// drops a leading zero.
		yearInt = Integer.parseInt(sdf3.format(date));
		monthInt = Integer.parseInt(sdf2.format(date));
		updateTime();
		LoadingDialog.show(AlarmLogActivity.this,"加载中");
		AccountManager.getInstance().getSecurityApi().alarmMonth();
	}
	/**
	 * Builds yearList and monthList from "year-month" strings, skipping any year or month already
	 * recorded, then moves to the latest month of the latest year.
	 */
	private void alarmMonth(CallbackEvent event)
	{
		LoadingDialog.dismiss();
		if (event != null) {
			RBean bean = event.result;
			if (bean != null) {
				if (bean.mode() == RBean.OK) {
					RSecurityAlarmMonth rSecurityAlarmMonth = (RSecurityAlarmMonth) event.data;
					if (rSecurityAlarmMonth != null) {
						List<String> months = rSecurityAlarmMonth.getMonths();
						if (months != null) {
							for (int i = 0; i < months.size(); i++) {
								// strs[0] is the year and strs[1] the month.
								String[] strs = months.get(i).split("-");
								boolean yearHas = false;
								for (int j = 0; j < yearList.size(); j++) {
									if (yearList.get(j) == Integer.parseInt(strs[0])) {
										yearHas = true;
									}
								}
								if (!yearHas) {
									yearList.add(Integer.parseInt(strs[0]));
								}
								List<Integer> yearMonths = monthList.get(Integer.parseInt(strs[0]));
								boolean mHas = false;
								if (yearMonths == null) {
									yearMonths = new ArrayList<Integer>();
								} else {
									for (int j = 0; j < yearMonths.size(); j++) {
										if (yearMonths.get(j) == Integer.parseInt(strs[1])) {
											mHas = true;
										}
									}
								}
								if (!mHas) {
									yearMonths.add(Integer.parseInt(strs[1]));
								}
								// Putting the list back is required when it was newly created, and
								// is harmless otherwise.
								monthList.put(Integer.parseInt(strs[0]), yearMonths);
							}
							int maxYear = 0;
							for (int i = 0; i < yearList.size(); i++) {
								if (maxYear < yearList.get(i)) {
									maxYear = yearList.get(i);
								}
							}
							// maxYear stays 0 when no months were returned, so the screen keeps
							// the current year and month and sends no list request.
							if (maxYear != 0) {
								yearInt = maxYear;
								int maxMonth = 0;
								// E.g. if the latest year holds months 3, 7 and 5, maxMonth ends
								// at 7.
								for (int i = 0; i < monthList.get(yearInt).size(); i++) {
									maxMonth = maxMonth < monthList.get(yearInt).get(i) ? monthList
											.get(yearInt).get(i) : maxMonth;
								}
								monthInt = maxMonth;
								// Refreshes the labels and picker and, because this month has
								// alarms, requests its records.
								updateTime();
							}
						}

					}
				} else if (bean.mode() == Bean.TOAST) {
					Logger.log(bean.getError());
				}
			}
		}

	}
	/**
	 * Handles both a first page and a "load more" page, told apart by whether
	 * rSecurityDeviceAlarmList is null.
	 */
	private void alarmList(CallbackEvent event) {
		LoadingDialog.dismiss();
		if (event != null) {
			RBean bean = event.result;
			if (bean != null) {
				if (bean.mode() == RBean.OK) {

					if (rSecurityDeviceAlarmList == null) {
						rSecurityDeviceAlarmList = (RSecurityDeviceAlarmList) event.data;
						if (rSecurityDeviceAlarmList != null) {
							adapter.setDevices(rSecurityDeviceAlarmList.getDeviceList());
							adapter.notifyDataSetChanged();
						}
					}else
					{
						RSecurityDevice[] devices = adapter.getDevices();
						// Replaced with the newest page so the paging cursor moves to that page's
						// last record; an empty page leaves an empty list, which stops further
						// requests in onScrollStateChanged.
						rSecurityDeviceAlarmList = (RSecurityDeviceAlarmList) event.data;
						if (rSecurityDeviceAlarmList != null) {
							RSecurityDevice[] newDevice = rSecurityDeviceAlarmList.getDeviceList();
							if(newDevice.length>0) {
								// Concatenates the shown records with the new page, old ones
								// first, so the list keeps its order.
								RSecurityDevice[] devices_new = new RSecurityDevice[devices.length + newDevice.length];
								System.arraycopy(devices, 0, devices_new, 0, devices.length); //拷贝原数组到新数组里
								System.arraycopy(newDevice, 0, devices_new, devices.length, newDevice.length); //拷贝新数据到新数组里
								adapter.setDevices(devices_new);
								adapter.notifyDataSetChanged();
							}else
							{
								Logger.log("没有更多报警内容了");
							}
						}
					}
				} else if (bean.mode() == Bean.TOAST) {
					Logger.log(bean.getError());
				}
			}
		}
	}

	private void logout(CallbackEvent event)
	{
		if(event!=null)
		{
			finish();
		}
	}

	private void httpError(CallbackEvent event)
	{
		LoadingDialog.dismiss();
	}

	private void getView() {
		title_back_text = (TextView) findViewById(R.id.title_back_text);
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("报警记录");
		title_back_text.setOnClickListener(new AlarmLogBackListener(this));
		// 无警情图标检测
		alarmNoText = (TextView) findViewById(R.id.alarm_no_text);
		tv_shadow = (TextView) findViewById(R.id.tv_shadow);

		// select
		selectLayout = (RelativeLayout) findViewById(R.id.top_layout);
		fold = (ImageView) findViewById(R.id.fold);
		fold.setOnClickListener(new AlarmLogHideSelectListener(this));
		unfold1 = (ImageView) findViewById(R.id.unfold1);
		unfold1.setOnClickListener(new AlarmLogShowSelectListener(this));
		yearAfter = (ImageView) findViewById(R.id.yearAfter);
		yearAfter.setOnClickListener(clickListener);
		yearBefore = (ImageView) findViewById(R.id.yearBefore);
		yearBefore.setOnClickListener(clickListener);
		selectYearText = (TextView) findViewById(R.id.selectYearText);
		monthBt = new Button[12];
		monthBt[0] = (Button) findViewById(R.id.one);
		monthBt[1] = (Button) findViewById(R.id.two);
		monthBt[2] = (Button) findViewById(R.id.three);
		monthBt[3] = (Button) findViewById(R.id.four);
		monthBt[4] = (Button) findViewById(R.id.five);
		monthBt[5] = (Button) findViewById(R.id.six);
		monthBt[6] = (Button) findViewById(R.id.seven);
		monthBt[7] = (Button) findViewById(R.id.eigth);
		monthBt[8] = (Button) findViewById(R.id.nine);
		monthBt[9] = (Button) findViewById(R.id.ten);
		monthBt[10] = (Button) findViewById(R.id.eleven);
		monthBt[11] = (Button) findViewById(R.id.twelve);
		for (int i = 0; i < monthBt.length; i++) {
			monthBt[i].setOnClickListener(clickListener);
		}


		// The header scrolls with the list; when it scrolls away, tv_shadow and unfold1 take over
		// as a fixed year and month bar, see onScroll.
		View listHeadView = LayoutInflater.from(this).inflate(R.layout.alarm_top, null);
		layout_top = (RelativeLayout) listHeadView.findViewById(R.id.layout_top);
		top_year = (TextView) listHeadView.findViewById(R.id.top_year);
		top_month = (TextView) listHeadView.findViewById(R.id.top_month);
		tv_top = (TextView) listHeadView.findViewById(R.id.tv_top);
		unfold2 = (ImageView) listHeadView.findViewById(R.id.unfold1);
		unfold2.setOnClickListener(new AlarmLogYearSelectListener(this));

        alarmList = (ListView) findViewById(R.id.listview3);
		// The header takes list position 0, so device rows start at position 1.
		alarmList.addHeaderView(listHeadView);
		alarmList.setOnScrollListener(this);

		adapter = new DeviceListAdapter(this, new RSecurityDevice[0]);
		alarmList.setAdapter(adapter);
	}

	/**
	 * 获取焦点后根据选择布局的尺寸定位折叠按钮和无警情提示的位置
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			RelativeLayout.LayoutParams foldParams = new RelativeLayout.LayoutParams(fold.getWidth(),
					fold.getHeight());
			// Places the fold button across the picker's bottom edge, 36 in from the right; e.g. a
			// picker 400 high and a button 60 high give a top margin of 370.
			foldParams.topMargin = selectLayout.getHeight() - fold.getHeight() / 2;
			foldParams.leftMargin = selectLayout.getWidth() - fold.getWidth() - 36;
			fold.setLayoutParams(foldParams);

			RelativeLayout.LayoutParams alarmNoTextParams = new RelativeLayout.LayoutParams(alarmNoText.getWidth(),
					alarmNoText.getHeight());
			alarmNoTextParams.topMargin = selectLayout.getHeight() + 50;
			alarmNoTextParams.leftMargin = 50;
			alarmNoText.setLayoutParams(alarmNoTextParams);
			// From now on updateAlarmLayout may show the empty-month text, which is placed only
			// after layout sizes are known.
			locationShow = true;
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when getView
	 * attaches it.
	 */
	View.OnClickListener clickListener = new AlarmLogMonthSelectListener(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 更新按月查询布局
	 */
	@SuppressWarnings("deprecation")
	public void updateAlarmLayout() {
		// 是否有该月的警情
		boolean has = false;
		// A year missing from monthList counts as having no alarms.
		List<Integer> months = monthList.get(yearInt);
		if(months == null)
		{

		}else {
			for (int i = 0; i < months.size(); i++) {
				if (monthInt == months.get(i)) {
					has = true;
				}
			}
		}

		if(has)
		{
			alarmNoText.setVisibility(View.INVISIBLE);
			LoadingDialog.show(AlarmLogActivity.this,"加载报警信息中");
			// Reset so the response replaces the list instead of being appended to the previous
			// month's records.
			rSecurityDeviceAlarmList = null;
			AccountManager.getInstance().getSecurityApi().alarmList(yearInt +"-"+ monthInt);
		}else
		{
			// An empty month clears the list immediately, without a request.
			adapter.setDevices(new RSecurityDevice[0]);
			adapter.notifyDataSetChanged();
			if(locationShow)
			    alarmNoText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新monthBt
	 */
	public void updateSelect(int year) {
		selectYearText.setText(year + "");
		for (int i = 0; i < monthBt.length; i++) {
			// Only the stored month gets the selected background, and only while the picker shows
			// the stored year.
			if (yearInt == year) {
				if (i == monthInt - 1) {
					monthBt[i].setBackgroundResource(R.drawable.bg_month_selected);
				} else {
					monthBt[i].setBackgroundResource(R.color.month_bg);
				}
			} else {
				monthBt[i].setBackgroundResource(R.color.month_bg);
			}
			monthBt[i].setTextColor(getResources().getColor(android.R.color.white));
		}
		// 有报警记录的月份改变文字颜色
		List<Integer> monthsList = monthList.get(year);
		if (monthsList != null) {
			for (int i = 0; i < monthsList.size(); i++) {
				// Month values are used directly as indexes, e.g. month 12 recolours monthBt[11].
				monthBt[monthsList.get(i) - 1].setTextColor(getResources().getColor(R.color.month_alarm_text));
			}
		}
	}

	/**
	 * 更新时间
	 */
	@SuppressWarnings("deprecation")
	public void updateTime() {
		// Each call ends in updateAlarmLayout, so changing yearInt or monthInt and calling this
		// also reloads the list.
		tv_shadow.setText(yearInt + "年" + (monthInt ) + "月");
		top_month.setText((monthInt ) + "月");
		top_year.setText(yearInt + "");

		updateSelect(yearInt);
		updateAlarmLayout();
	}

	int lastItem = 0;


	/**
	 * 滚动时根据列表头位置显示或隐藏悬浮的年月栏
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The floating bar stays hidden while the header row is first and not yet scrolled up past
		// tv_top's offset.
		if (layout_top.getTop() > 0 - tv_top.getTop() && firstVisibleItem < 1) {
			tv_shadow.setVisibility(View.INVISIBLE);
			unfold1.setVisibility(View.INVISIBLE);
		} else {
			tv_shadow.setVisibility(View.VISIBLE);
			unfold1.setVisibility(View.VISIBLE);
		}
		// Index of the last visible row counting the header, e.g. with 10 device rows at positions
		// 1 to 10 the last row gives 10.
		lastItem = firstVisibleItem + visibleItemCount-1;
	}

	/**
	 * 滑动到底部时加载更多
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Loads more only when the scroll has stopped with the last visible position equal to
		// adapter.deviceCount.
		if (lastItem == adapter.deviceCount && scrollState == SCROLL_STATE_IDLE) {
			if(rSecurityDeviceAlarmList!=null && rSecurityDeviceAlarmList.getDeviceList().length>0) {
				LoadingDialog.show(AlarmLogActivity.this, "加载更多中");
				// The last record of the latest page is the cursor the next request continues
				// from.
				RSecurityDevice device = rSecurityDeviceAlarmList.getDeviceList()[rSecurityDeviceAlarmList.getDeviceList().length - 1];
				AccountManager.getInstance().getSecurityApi().alarmList(device.getRecordId(), yearInt + "-" + monthInt);
			}else
			{
				Logger.log("没有更多报警内容了");
			}
		}
	}

}
