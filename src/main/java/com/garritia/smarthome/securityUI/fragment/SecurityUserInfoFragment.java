/*
 * Builds three pages (account, devices, services) into a ViewPager, with a cursor image under the
 * tab titles. The user comes from AccountManager and the devices from DeviceManager. Each tab
 * title has its own click listener that selects a page by index, so the order of the pages list
 * fixes which title opens which page. Page changes go to PageChangeListener and logout to
 * LogoutClickListener, each given this fragment.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.securityUI.devices.ExpandableDeviceAdapter;
import com.garritia.smarthome.securityUI.devices.SecurityServiceAdapter;
import com.garritia.smarthome.securityUI.devices.ViewPagerAdapter;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.dal.user.SecurityServiceInfo;
import com.garritia.smarthomeapi.dal.user.SecurityUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab "个人相关": three pages (the user, the devices with their alarms, the services), switched
 * by their tab titles or by swiping, and log out.
 */
public class SecurityUserInfoFragment extends Fragment {
    /**
     * Package-private so the tab click listeners can call setCurrentItem on it.
     */
    ViewPager viewPager;
    int currentItem;
    int offSet;
    int bmWidth;
    Animation animation;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_tab_content_userinfo, container, false);
        // The user must not be null, because getUserAccount is called on it below.
        SecurityUserInfo user = AccountManager.getInstance().getUserInfo();
        View userPage = inflater.inflate(R.layout.security_info_userinfo, null);
        ((TextView) userPage.findViewById(R.id.tv_user_account)).setText("账号：" + user.getUserAccount());
        ((TextView) userPage.findViewById(R.id.tv_user_phone)).setText("手机：" + (user.getCustomer() == null ? "" : user.getCustomer().getPhone()));
        View devicePage = inflater.inflate(R.layout.security_info_deviceinfo, null);
        ((ExpandableListView) devicePage.findViewById(R.id.device_expand_list))
                .setAdapter(new ExpandableDeviceAdapter(getActivity(), DeviceManager.getInstance().getSortedDevices(1)));
        View servicePage = inflater.inflate(R.layout.security_info_serviceinfo, null);
        ((ListView) servicePage.findViewById(R.id.service_list))
                .setAdapter(new SecurityServiceAdapter(getActivity(), user.getService() == null ? new ArrayList<SecurityServiceInfo>() : Arrays.asList(user.getService())));
        // Order sets the indices: 0 user, 1 devices, 2 services, matching the three tab listeners.
        List<View> pages = new ArrayList<View>(Arrays.asList(userPage, devicePage, servicePage));

        imageView = (ImageView) view.findViewById(R.id.cursor);
        bmWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_cursor).getWidth();
        // Centres the cursor in one third of the screen width: with 1080 px and a 120 px bitmap,
        // (360 - 120) / 2 = 120.
        offSet = (getResources().getDisplayMetrics().widthPixels / 3 - bmWidth) / 2;
        Matrix matrix = new Matrix();
        // Shifts the cursor by that offset so it starts under the first tab.
        matrix.postTranslate(offSet, 0);
        imageView.setImageMatrix(matrix);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // PageChangeListener gets this fragment, whose package-private fields it can read.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        view.findViewById(R.id.tab_userinfo).setOnClickListener(new UserInfoTabClickListener(this));
        view.findViewById(R.id.tab_deviceinfo).setOnClickListener(new DeviceInfoTabClickListener(this));
        view.findViewById(R.id.tab_serviceinfo).setOnClickListener(new ServiceInfoTabClickListener(this));
        view.findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));
        return view;
    }
}
