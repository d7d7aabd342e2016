/*
 * Shows the alarm details for one service category as a swipeable gallery. onCreate maps the
 * "STATE" intent extra to a service id, requests that service's alarm info and registers event-bus
 * handlers. callBackHttpAlarmData turns each returned device into an AlarmRecord, appends it to
 * the list shared with the PagerAdapter and refreshes the count label and adapter. The handlers
 * are registered in onCreate and all removed in onDestroy, and the loading dialog shown in
 * onCreate is closed by either the data handler or httpError.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.adapter.PagerAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.bean.RSecurityDevice;
import com.garritia.smarthomeapi.bean.RSecurityDeviceAlarmInfoList;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.DateUtil;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmInfoActivity extends BaseActivity
{

    private ViewPager viewpager;
    TextView textindex;

    /**
     * Category label from the intent; it picks the service id in onCreate and is compared again in
     * callBackAlarmData.
     */
    private String state = "";
    /**
     * Passed to the PagerAdapter in initView; callBackHttpAlarmData appends to it and then calls
     * refresh() so the pager picks up the new records.
     */
    private List<AlarmRecord> alarmList;


    private PagerAdapter galleryAdapter;

    private TextView textcount;

    private ViewPager.OnPageChangeListener onPageChangeListener = new AlarmInfoPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_info_layout);
        alarmList = new ArrayList<>();
        // Each category label selects a fixed service id; any other label closes the screen and
        // returns before the request is sent or any handler is registered.
        state = getIntent().getStringExtra("STATE");
        LoadingDialog.show(this,"加载中");
        int sid = 1;
        switch (state)
        {
            case "火":
                sid = 4;
                break;
            case "水":
                sid = 2;
                break;
            case "气":
                sid = 3;
                break;
            case "防盗":
                sid = 5;
                break;
            case "电":
                sid = 1;
                break;
            default:
                finish();
                return;
        }
        Logger.log("报警详情", "当前服务类型" + sid);
        // The response arrives through the event bus as "ALARM_HTTP_INFO" and is handled by
        // callBackHttpAlarmData; failures come as "SECURITY_HTTP_ERROR".
        AccountManager.getInstance().getSecurityApi().alarmInfo_byServiceId(sid);
        // The third argument names the method of this activity that receives each event.
        EventBus.getInstance().register(this, "DEVICE_MESSAGE_ALARM_CAllBACk", "callBackAlarmData");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
        EventBus.getInstance().register(this, "ALARM_HTTP_INFO", "callBackHttpAlarmData");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");

        initView();
    }
    private void initView()
    {
        ((TextView)findViewById(R.id.title_content)).setText("报警详情");
        ImageView backView = (ImageView) findViewById(R.id.btn_left);
        findViewById(R.id.title_back_text).setOnClickListener(new AlarmInfoCloseListener(this));
        backView.setOnClickListener(new AlarmInfoBackListener(this));
        ImageView callView = (ImageView) findViewById(R.id.btn_right);
        callView.setVisibility(View.VISIBLE);
        callView.setOnClickListener(new AlarmInfoCallClickListener(this));

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        galleryAdapter = new PagerAdapter(this, alarmList);
        viewpager.setAdapter(galleryAdapter);
        // 缓存多个页面
        viewpager.setOffscreenPageLimit(3);
        // 设置间距
        viewpager.setPageMargin(30);
        // 设置画廊list页面初始的页面位置
        int a = 0;
        // Rounds the start position down to a multiple of the list size, e.g. with 4 records
        // 1073741823 % 4 = 3, so a = 1073741820; with an empty list a stays 0.
        if(alarmList.size() > 0)
        {
            a = 1073741823-1073741823 % alarmList.size();
        }
        viewpager.setCurrentItem(a);

        textcount=(TextView) findViewById(R.id.text_count);
        textindex=(TextView) findViewById(R.id.text_index);
        textcount.setText(alarmList.size()+"");
        textindex.setText((viewpager.getCurrentItem() + 1) + "");
    }
    private void callBackAlarmData(CallbackEvent event)
    {
        DeviceChannel channel = (DeviceChannel) event.data;
        switch (channel.getSession().getDeviceType())
        {
            case 1:
            case 3:
                if(state.equals("电"))
                {
                }
                break;
            case 5:
                if(state.equals("水"))
                {
                }
                break;
            case 4:
                if(state.equals("气"))
                {
                }
                break;
            case 6:
                if(state.equals("防盗"))
                {
                }
                break;
        }
    }
    /**
     * Linear search for the first record whose title, which holds the device MAC, equals the
     * argument; returns null when none matches.
     */
    private AlarmRecord findAlarmInfo(String mac)
    {

        for(int i=0;i<alarmList.size();i++)
        {
            if(alarmList.get(i).title.equals(mac))
            {
                return  alarmList.get(i);
            }
        }
        return  null;
    }

    /**
     * Records are appended and never cleared, so every response adds to whatever the list already
     * holds.
     */
    private void callBackHttpAlarmData(CallbackEvent event)
    {
        LoadingDialog.dismiss();
        RSecurityDeviceAlarmInfoList rSecurityDeviceAlarmInfoList = (RSecurityDeviceAlarmInfoList) event.data;
        if(rSecurityDeviceAlarmInfoList != null)
        {
            for(int i=0;i<rSecurityDeviceAlarmInfoList.getDeviceList().length;i++)
            {
                RSecurityDevice device = rSecurityDeviceAlarmInfoList.getDeviceList()[i];
                AlarmRecord record = new AlarmRecord(AlarmInfoActivity.this);
                record.title = device.getMac();
                record.contact = device.getName();
                // An empty device name falls back to a name built from device type, version and
                // MAC.
                if(StringUtils.isEmpty(record.contact))
                {
                    record.contact = DeviceNameFormatter.format(device.getDevType(), device.getDevVersion(), device.getMac());
                }
                record.content = device.getAlarmType();
                record.phone = DateUtil.format(device.getAlarmTime());
                record.timestamp = device.getDurationTime();
                record.status = device.getTips();
                alarmList.add(record);
            }
            textcount.setText(alarmList.size() + "");
            galleryAdapter.refresh();
        }
    }
    /**
     * Only closes the loading dialog; the list and labels keep their current contents.
     */
    private void httpError(CallbackEvent event)
    {
        LoadingDialog.dismiss();
    }
    private void logout(CallbackEvent event)
    {
        if(event!=null)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
