/*
 * Shows the signed-in user's devices in a pull-to-refresh swipe list, filtered by a strip of
 * category tabs above it. updateDeviceList fills smartDevices for the chosen label and passes it
 * to the list adapter. findDeviceTypeList then walks that list and adds a tab for each category
 * that has online devices. The listener classes in this package keep a reference to the fragment
 * and call back into its package-private fields and methods. onResume and several EventBus events
 * drive updateUser, which switches between the logged-out layout and the list.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.EditAccountActivity;
import com.garritia.smarthome.SecurityNewUI.adapter.DeviceInfoAdapter;
import com.garritia.smarthome.SecurityNewUI.adapter.StringListAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthome.SecurityNewUI.widget.listview.HorizontalListView;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.PullToRefreshSwipeMenuListView;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.interfaces.SwipeMenuCreator;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener.SwipeMenuItemClickListener;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.pulltorefresh.listener.FooterListener;
import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;

import java.util.ArrayList;
import java.util.List;

public class FragmentDeviceList extends BaseFragment {
    static final String TAG = FragmentDeviceList.class.getSimpleName();
    /**
     * Holds the selected category label. It is static, so all instances share it; onCreateView
     * resets it to "全部".
     */
    public static String currentState = "";
    private ImageView add;
    /**
     * The new remark name. callBackUpdateAddName reads it together with smartDevice_changeName, so
     * both must be set before that event arrives.
     */
    String changeName;
    Button deviceallbtn;
    View deviceallbtnview;
    private Button loginbtn;
    Handler handler;
    HorizontalListView horizontalListView;
    PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView;
    private LinearLayout linearLayout;

    private List<DeviceChannel> smartDevices;
    /**
     * Holds the category tab labels. findDeviceTypeList only adds labels not already present;
     * updateUser clears the list when the user ID is empty.
     */
    private List<String> stringList;
    private DeviceInfoAdapter deviceListAdapter;
    private StringListAdapter deviceBtnAdapter;

    private DeviceManager smartDeviceManage;
    DeviceChannel smartDevice_changeName;
    private TextView title;
    EditText tv_tip_two_content;

    /**
     * Converts dp to pixels using the current display density and truncates the result, so 90 dp
     * at density 2.0 gives 180 px.
     */
    final int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * Binds the title bar, the device list and the category strip, and attaches the listeners. It
     * must run before updateUser, which uses add, linearLayout and both adapters.
     */
    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.title_content);
        title.setText("我的设备");//设置标题

        ((ImageView) view.findViewById(R.id.title_back)).setVisibility(View.INVISIBLE);//隐藏标题返回
        ((TextView) view.findViewById(R.id.title_back_text)).setVisibility(View.INVISIBLE);
        add = (ImageView) view.findViewById(R.id.title_right);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new AddDeviceClickListener(this));
        handler = new Handler();
        runnable = new RefreshRunnable(this);
        pullToRefreshSwipeMenuListView = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.lv_devices);
        linearLayout = (LinearLayout) view.findViewById(R.id.mydevicenoLogin);
        pullToRefreshSwipeMenuListView.setOnMenuItemClickListener(onMenuItemClickListener);
        smartDevices = new ArrayList<DeviceChannel>();
        deviceListAdapter = new DeviceInfoAdapter(getActivity(), smartDevices);
        // Load-more stays off. Pull-to-refresh is switched on later by updateUser, and only when a
        // user ID is present.
        pullToRefreshSwipeMenuListView.setLoadMoreEnable(false);
        pullToRefreshSwipeMenuListView.setAdapter(deviceListAdapter);
        pullToRefreshSwipeMenuListView.setOnItemClickListener(onItemClickListener);
        deviceallbtnview = view.findViewById(R.id.deviceallbtnview);
        deviceallbtn = (Button) view.findViewById(R.id.deviceallbtn);
        deviceallbtn.setOnClickListener(onClickListener);
        horizontalListView = (HorizontalListView) view.findViewById(R.id.devicest);
        stringList = new ArrayList<String>();
        deviceBtnAdapter = new StringListAdapter(getActivity(), stringList);
        horizontalListView.setAdapter(deviceBtnAdapter);
        horizontalListView.setOnItemClickListener(categoryItemClickListener);
        loginbtn = (Button) view.findViewById(R.id.loginbtn);
        loginbtn.setOnClickListener(onClickListener);
        deviceallbtnview = (ImageView) view.findViewById(R.id.deviceallbtnview);
        deviceallbtn = (Button) view.findViewById(R.id.deviceallbtn);

    }

    /**
     * 指定数组是否含有该元素
     */
    private boolean isItEquals(List list, String value) {
        // Scans the list and compares each element's toString with value, stopping at the first
        // match. An empty list returns false.
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.get(i).toString())) {
                found = true;
                break;
            }
        }
        return found;
    }

    private View.OnClickListener onClickListener = new DeviceButtonClickListener(this);
    private AdapterView.OnItemClickListener categoryItemClickListener = new DeviceItemClickListener(this);


    private SwipeMenuItemClickListener onMenuItemClickListener = new RenameMenuListener(this);

    private AdapterView.OnItemClickListener onItemClickListener = new OfflineItemClickListener(this);

    /**
     * EventBus handler for "LOGOUT_CALLBACK". A null event is ignored; otherwise the layout is
     * switched according to the current user ID.
     */
    private void logout(CallbackEvent event) {
        if (event != null) {
            updateUser();
        }
    }

    private FooterListener ixListViewListener = new ListRefreshListener(this);

    final void onLoad() {
        pullToRefreshSwipeMenuListView.stopRefresh();
        pullToRefreshSwipeMenuListView.stopLoadMore();
    }

    /**
     * Stores the label in currentState, rebuilds smartDevices from DeviceManager and refreshes the
     * adapter. "电" maps to types 1 and 3, "水" to 5, "防盗" to 6 and "辅助" to 7 then 9. "气" and "火"
     * keep the type 4 devices that DeviceNameFormatter treats as gas or fire. A label with no case
     * leaves smartDevices unchanged.
     */
    final void updateDeviceList(String currentstates) {
        currentState = currentstates;
        // Any label other than "全部" dims the "全部" button; the callers set its highlight for the
        // "全部" case themselves.
        if (!currentState.equals("全部")) {
            deviceallbtn.setTextColor(Color.BLACK);
            deviceallbtnview.setVisibility(View.INVISIBLE);
        }
        switch (currentState) {
            case "全部":
                smartDevices = smartDeviceManage.getAllDevices();
                break;
            case "电":
                smartDevices = smartDeviceManage.getDevicesByType(1);
                smartDevices.addAll(smartDeviceManage.getDevicesByType(3));
                break;
            case "水":
                smartDevices = smartDeviceManage.getDevicesByType(5);
                break;
            case "气":
                // Type 4 covers both the "气" and the "火" tabs; here only devices that pass
                // isGasDevice are kept.
                List<DeviceChannel> environmentList = smartDeviceManage.getDevicesByType(4);
                smartDevices.clear();
                if (environmentList.size() > 0) {
                    for (int i = 0; i < environmentList.size(); i++) {
                        DeviceChannel device = environmentList.get(i);
                        if (DeviceNameFormatter.isGasDevice(device)) {
                            smartDevices.add(device);
                        }
                    }
                }
                break;
            case "防盗":
                smartDevices = smartDeviceManage.getDevicesByType(6);
                break;
            case "火":
                List<DeviceChannel> environmentListTwo = smartDeviceManage.getDevicesByType(4);
                smartDevices.clear();
                if (environmentListTwo.size() > 0) {
                    for (int i = 0; i < environmentListTwo.size(); i++) {
                        DeviceChannel device = environmentListTwo.get(i);
                        if (DeviceNameFormatter.isFireDevice(device)) {
                            smartDevices.add(device);
                        }
                    }
                }
                break;
            case "辅助":
                smartDevices = smartDeviceManage.getDevicesByType(7);
                List<DeviceChannel> remoteList = smartDeviceManage.getDevicesByType(9);
                if (remoteList.size() > 0) {
                    for (int i = 0; i < remoteList.size(); i++) {
                        smartDevices.add(remoteList.get(i));
                    }
                }
                break;
        }
        // The adapter gets the list again before being notified, because the cases above may have
        // pointed smartDevices at a new list object.
        deviceListAdapter.setDevices(smartDevices);
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * With an empty user ID, hides the list, shows the login layout and login icon, and empties
     * the tabs. Otherwise it opens EditAccountActivity if the account name is empty, shows the
     * list and reloads the list and tabs for currentState.
     */
    private void updateUser() {
        if (AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
            pullToRefreshSwipeMenuListView.setVisibility(View.GONE);
            add.setImageResource(R.drawable.login);
            linearLayout.setVisibility(View.VISIBLE);
            deviceallbtn.setTextColor(Color.WHITE);
            deviceallbtnview.setVisibility(View.GONE);
            pullToRefreshSwipeMenuListView.setPullRefreshEnable(false);
            stringList.clear();
            deviceBtnAdapter.notifyDataSetChanged();
        } else {
            if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getUserAccount())) {
                Intent intent = new Intent(getActivity(), EditAccountActivity.class);
                startActivity(intent);
            }
            add.setImageResource(R.drawable.add);
            pullToRefreshSwipeMenuListView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            // The "全部" highlight is set before updateDeviceList, which undoes it when currentState
            // is another label; reversing the order would leave the wrong button lit.
            deviceallbtn.setTextColor(Color.rgb(62, 255, 166));
            deviceallbtnview.setVisibility(View.VISIBLE);
            pullToRefreshSwipeMenuListView.setPullRefreshEnable(true);
            // findDeviceTypeList reads smartDevices, so it must follow updateDeviceList. While a
            // filter is active, the tabs come only from the filtered devices.
            updateDeviceList(currentState);
            findDeviceTypeList();
        }

    }

    /**
     * Handles "SECURITY_UPDATE_ADDNAME" and always closes the loading dialog first. On an OK
     * result it writes changeName into the device's session and its stored SQL record, then
     * redraws the list. A TOAST result is only logged.
     */
    public void callBackUpdateAddName(CallbackEvent event) {
        LoadingDialog.dismiss();
        if (event != null) {
            RBean rBean = event.result;


            if (rBean.mode() == RBean.OK) {
                Logger.log("设备备注名称修改成功");
                // The in-memory remark name changes only when a stored record is found, which
                // keeps the session and the database in step.
                SmartDeviceSQL sdkdeviceSQL = smartDeviceManage.findSqlDevice(smartDevice_changeName);

                if (null != sdkdeviceSQL) {
                    smartDevice_changeName.getSession().setRemarkName(changeName);
                    sdkdeviceSQL.setDeviceName(changeName);
                    sdkdeviceSQL.save();
                }
                deviceListAdapter.notifyDataSetChanged();
            } else if (rBean.mode() == RBean.TOAST) {
                Logger.log(rBean.getError());
            }


        }
    }

    /**
     * Shared handler for the four device-list events registered in onCreateView. It reloads the
     * list and tabs only while the app state is ApplicationActivate; in any other state the event
     * changes nothing.
     */
    public void callBackUpdateDeviceView(final CallbackEvent event) {
        Logger.log("广域网列表", "------------------>刷新");
        Logger.log("updateData长度", "----------------------------------------------->接收刷新");
        if (AppController.getInstance().appState == AppState.ApplicationActivate) {
            updateDeviceList(currentState);
            findDeviceTypeList();
        }


    }

    /**
     * Adds one label for each category found among the online devices in smartDevices and skips
     * labels already present. The list is not cleared here, so tabs build up across calls. For
     * example, online devices of types 1, 3 and 5 add "电" once and "水" once.
     */
    public void findDeviceTypeList() {
        for (DeviceChannel device : smartDevices) {
            if (device.getSession().isOnline()) {
                String label = "";
                switch (device.getSession().getDeviceType()) {
                    case 1:
                        label = "电";
                        break;
                    case 3:
                        label = "电";
                        break;
                    // A type 4 device that is neither gas nor fire leaves label empty and adds no
                    // tab.
                    case 4:
                        if (DeviceNameFormatter.isGasDevice(device)) {
                            label = "气";
                        } else if (DeviceNameFormatter.isFireDevice(device)) {
                            label = "火";
                        }
                        break;
                    case 5:
                        label = "水";
                        break;
                    case 6:
                        label = "防盗";
                        break;
                    case 7:
                    case 9:
                        label = "辅助";
                        break;
                }
                if (!label.equals("")) {
                    if (!isItEquals(stringList, label)) {
                        Logger.log("findDeviceTypeList", label + "!!!!!!!!!!!!!!");
                        stringList.add(label);
                    }
                }
            }
        }
        deviceBtnAdapter.setItems(stringList);
        deviceBtnAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // currentState is reset before initView attaches any listener, so each new view starts on
        // "全部".
        View view = inflater.inflate(R.layout.security_mydevice_main, null);
        currentState = "全部";
        smartDeviceManage = DeviceManager.getInstance();
        initView(view);
        pullToRefreshSwipeMenuListView.setFooterListener(ixListViewListener);
        SwipeMenuCreator creator = new RenameMenuCreator(this);
        pullToRefreshSwipeMenuListView.setMenuCreator(creator);
        // Each handler is named by a string matching a method of this class, the private logout
        // among them. Renaming one of these methods means changing its string here too.
        EventBus.getInstance().register(this, "DEVICE_LIST_CHANGE", "callBackUpdateDeviceView");
        EventBus.getInstance().register(this, "WAN_DEVICE_LIST_CAllBACk", "callBackUpdateDeviceView");
        EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "callBackUpdateDeviceView");

        EventBus.getInstance().register(this, "SECURITY_UPDATE_ADDNAME", "callBackUpdateAddName");

        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "callBackUpdateDeviceView");
        return view;
    }

    Runnable runnable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        // Every resume re-reads the user ID and, when signed in, reloads the list and tabs for
        // currentState.
        super.onResume();
        updateUser();
    }
}
