/*
 * Shows the account's customer record and sends clicks on five rows to one shared
 * UserInfoItemClickListener. onCreate binds the views, puts a back listener on the title bar and
 * subscribes to the logout callback. onResume refills every text from the customer record each
 * time the screen returns, so values changed while another screen was in front show up. A logout
 * event closes the screen, and the subscription is dropped in onDestroy.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

public class UserInfoActivity extends Activity {
    private RelativeLayout userPhoneLayout;
    private RelativeLayout userPWLayout;
    private RelativeLayout userEmailLayout;
    private RelativeLayout linkmanLayout;
    private RelativeLayout linkman2Layout;

    private TextView userinfo_name;
    private TextView userinfo_nick;
    private TextView userinfo_district;
    private TextView userinfo_add;
    private TextView userinfo_phone;
    private TextView userinfo_email;
    private TextView userinfo_linkman;
    private TextView userinfo_linkman2;

    // 返回
    private TextView title_back_text;
    // 标题栏
    private TextView title_content;

    /**
     * Must run after setContentView, since every lookup here searches the inflated layout.
     */
    private void getView() {

        userinfo_name = (TextView) findViewById(R.id.userinfo_name);
        userinfo_nick = (TextView) findViewById(R.id.userinfo_nick);
        userinfo_district = (TextView) findViewById(R.id.userinfo_district);
        userinfo_add = (TextView) findViewById(R.id.userinfo_add);
        userinfo_phone = (TextView) findViewById(R.id.userinfo_phone);
        userinfo_email = (TextView) findViewById(R.id.userinfo_email);
        userinfo_linkman = (TextView) findViewById(R.id.userinfo_linkman);
        userinfo_linkman2 = (TextView) findViewById(R.id.userinfo_linkman2);

        userPhoneLayout = (RelativeLayout) findViewById(R.id.userPhoneLayout);
        // All five rows share the one onclick listener instance.
        userPhoneLayout.setOnClickListener(onclick);

        userPWLayout = (RelativeLayout) findViewById(R.id.userPWLayout);
        userPWLayout.setOnClickListener(onclick);

        userEmailLayout = (RelativeLayout) findViewById(R.id.userEmailLayout);
        userEmailLayout.setOnClickListener(onclick);

        linkmanLayout = (RelativeLayout) findViewById(R.id.linkmanLayout);
        linkmanLayout.setOnClickListener(onclick);

        linkman2Layout = (RelativeLayout) findViewById(R.id.linkman2Layout);
        linkman2Layout.setOnClickListener(onclick);
        title_back_text = (TextView) findViewById(R.id.title_back_text);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText("个人资料");
        title_back_text.setOnClickListener(new UserInfoBackListener(this));
    }

    /**
     * Set by a field initializer, which runs while the activity object is built and so before
     * onCreate calls getView; the rows never get a null listener.
     */
    private View.OnClickListener onclick = new UserInfoItemClickListener(this);

    private void iniView() {
        // With no customer record the texts keep whatever they showed before, which on first
        // display are the layout's defaults.
        if (AccountManager.getInstance().getUserInfo().getCustomer() != null) {
            userinfo_name.setText(AccountManager.getInstance().getUserInfo().getCustomer().getName());
            userinfo_nick.setText(AccountManager.getInstance().getUserInfo().getCustomer().getAccount());
            userinfo_district.setText(AccountManager.getInstance().getUserInfo().getCustomer().getDistrictName());
            // Floor, unit and room names are joined with no separator; for example "3", "2" and
            // "101" become "32101".
            userinfo_add.setText(AccountManager.getInstance().getUserInfo().getCustomer().getFloorName()
                    + AccountManager.getInstance().getUserInfo().getCustomer().getUnitName() + AccountManager.getInstance().getUserInfo().getCustomer().getRoomName());
            userinfo_phone.setText(AccountManager.getInstance().getUserInfo().getCustomer().getPhone());
            userinfo_email.setText(AccountManager.getInstance().getUserInfo().getCustomer().getEmail());
            userinfo_linkman.setText(AccountManager.getInstance().getUserInfo().getCustomer().getEmgUser());
            userinfo_linkman2.setText(AccountManager.getInstance().getUserInfo().getCustomer().getStandbyUser());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        getView();
        // "logout" is looked up by name when the callback fires
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the bus stops calling logout on a destroyed
        // activity.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        iniView();
    }

    private void logout(CallbackEvent event) {
        // A null event is ignored; any non-null one closes the screen. The method name and its
        // CallbackEvent parameter must stay as they are to match the string given to register.
        if (event != null)
            finish();
    }
}
