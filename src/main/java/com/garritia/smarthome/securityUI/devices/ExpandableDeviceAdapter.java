/*
 * Fills an expandable list in which each group is a device channel and its children are that
 * session's active alarms, each child showing the alarm's name and time. A group row shows the
 * title and an edit box holding the remark name. ClickToEditHandler, EditorActionHandler and
 * FocusChangeHandler share the row's ExpandableGroupHolder and this adapter's InputMethodManager,
 * so the user can rename the device in place. Colours follow display type 2 and connection state,
 * and for groups also whether any alarm is active.
 */
package com.garritia.smarthome.securityUI.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.alarm.AlarmItem;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

import java.util.List;

public class ExpandableDeviceAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DeviceChannel> devices;

    /**
     * Package-private so the edit and editor-action handlers can show and hide the keyboard
     * through it.
     */
    InputMethodManager inputMethodManager;

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged to redraw groups and
     * children.
     */
    public void setDevices(List<DeviceChannel> devices) {
        this.devices = devices;
    }

    public ExpandableDeviceAdapter(Context context, List<DeviceChannel> devices) {
        this.context = context;
        this.devices = devices;

        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself, not the alarm; getChildView looks the alarm up again.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.device_expand_alone_item, parent, false);
            holder = new ChildHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvAloneDeviceName);
            holder.valueView = (TextView) convertView.findViewById(R.id.tvAloneDeviceValue);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // childPosition stays below getChildrenCount, which counts this same active-alarm list, so
        // get(childPosition) is in range as long as the list does not change between the two
        // calls.
        DeviceChannel device = this.devices.get(groupPosition);
        Logger.log("设备列表页面", device.toString());
        List<AlarmItem> alarms = device.getSession().getAlarmInfo().getActiveAlarms();
        if (alarms.size() > 0) {
            AlarmItem alarm = alarms.get(childPosition);
            holder.nameView.setText(alarm.getAlarmName());
            holder.valueView.setText(alarm.getTime());
        }

        // Display type 2 is coloured by connection, on while connected and off otherwise; every
        // other type uses the non-editable colour.
        if (device.getSession().getDisplayType() == 2) {
            //设备在线
            if (device.getCommand() == ConnectState.CONNECT_DEVICE) {
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_on));
                holder.valueView.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_on));
            } else {
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_off));
                holder.valueView.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_off));
            }
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.device_info_unedit));
            holder.valueView.setTextColor(this.context.getResources().getColor(R.color.device_info_unedit));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the number of active alarms, so a device with none has no children to
        // expand.
        return this.devices.get(groupPosition).getSession().getAlarmInfo().getActiveAlarms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group position, not the device; the views look the device up by position.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return this.devices.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableGroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.device_expand_head_item, parent, false);
            holder = new ExpandableGroupHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvExpandableText);
            holder.nameEdit = (EditText) convertView.findViewById(R.id.editExpandableText);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.imgExpandableEdit);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.imgExpandableIcon);

            holder.nameEdit.clearFocus();
            convertView.setTag(holder);
        } else {
            holder = (ExpandableGroupHolder) convertView.getTag();
        }

        // A recycled holder may still be flagged as editing from another row, so the flag is reset
        // before the new device is bound.
        holder.editing = false;

        DeviceChannel device = this.devices.get(groupPosition);
        // A connected display-type-2 device gets deviceinfo_on while alarms are active and
        // deviceswitch_on when none are; a disconnected one gets deviceinfo_off.
        if (device.getSession().getDisplayType() == 2) {
            //设备在线
            if (device.getCommand() == ConnectState.CONNECT_DEVICE) {
                //设备不正常
                if (device.getSession().getAlarmInfo().getActiveAlarms().size() > 0) {
                    holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_on));
                    holder.nameEdit.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_on));
                } else {
                    holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_on));
                    holder.nameEdit.setTextColor(this.context.getResources().getColor(R.color.deviceswitch_on));
                }
            } else {
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_off));
                holder.nameEdit.setTextColor(this.context.getResources().getColor(R.color.deviceinfo_off));
            }
        } else {
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.device_info_unedit));
            holder.nameEdit.setTextColor(this.context.getResources().getColor(R.color.device_info_unedit));
        }

        holder.nameView.setText(device.getSession().getTitle());
        // The edit box is refilled from the stored remark name on every bind, which drops any
        // unsaved text left in a recycled row.
        fillEditText(device, holder.nameEdit);
        /* 处理输入框完成事件 */
        holder.nameEdit.setOnEditorActionListener(new EditorActionHandler(this, holder));

        /* 处理输入框焦点事件 */
        holder.nameEdit.setOnFocusChangeListener(new FocusChangeHandler(this, holder, device));

        /* 编辑按钮,让输入框获取焦点 */
        holder.editIcon.setOnClickListener(new ClickToEditHandler(this, holder));

        return convertView;
    }

    /**
     * FocusChangeHandler also calls this to put back the stored name after an empty or rejected
     * entry, or after a save.
     */
    public void fillEditText(DeviceChannel device, EditText edit) {
        edit.setText(device.getSession().getRemarkName());
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which name a different device once the list changes, so they are
        // reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Alarm rows only display text; returning false keeps them from being selected.
        return false;
    }
}
