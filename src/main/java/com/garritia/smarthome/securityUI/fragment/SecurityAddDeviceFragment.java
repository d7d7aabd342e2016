/*
 * A tab with a hint and a single button that starts CaptureActivity. The fragment is its own click
 * listener.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

/**
 * Tab "添加设备": a hint and the button that opens the scanner.
 */
public class SecurityAddDeviceFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and its container adds it.
        View view = inflater.inflate(R.layout.security_tab_content_adddevice, container, false);
        // The fragment itself listens, and onClick ignores which view was tapped, so only this
        // button should be wired to it.
        view.findViewById(R.id.btn_add_device).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Starts the scanner from the hosting activity; nothing is read back from it here.
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }
}
