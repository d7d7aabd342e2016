/*
 * Starts renaming a group row when its edit icon is clicked. While the holder is not already
 * editing, it toggles the keyboard and makes the name box focusable and focused, with the cursor
 * at the end. A click during editing does nothing.
 */
package com.garritia.smarthome.securityUI.devices;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garritia.smarthomeapi.util.Logger;

class ClickToEditHandler implements View.OnClickListener {
    final ExpandableDeviceAdapter adapter;
    final ExpandableGroupHolder holder;

    ClickToEditHandler(ExpandableDeviceAdapter adapter, ExpandableGroupHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Logger.log("adapter", "是否选中" + holder.editing);
        if (!holder.editing) {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
            // so the editing check stops a second click from hiding it.
            adapter.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            holder.nameEdit.setFocusable(true);
            holder.nameEdit.setFocusableInTouchMode(true);
            holder.nameEdit.requestFocus();
            holder.nameEdit.setSelection(holder.nameEdit.getText().length()); //设置光标位置在文本末尾
        }
    }
}
