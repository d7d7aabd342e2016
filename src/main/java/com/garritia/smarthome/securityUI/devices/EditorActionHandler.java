/*
 * Ends renaming when the action id is 6, which is EditorInfo.IME_ACTION_DONE. It hides the
 * keyboard, clears the name box's focus and returns true to consume the event; any other action
 * returns false so default handling runs.
 */
package com.garritia.smarthome.securityUI.devices;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final ExpandableDeviceAdapter adapter;
    final ExpandableGroupHolder holder;

    EditorActionHandler(ExpandableDeviceAdapter adapter, ExpandableGroupHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isAction = false;
        //按键完成
        if (actionId == 6) {
            adapter.inputMethodManager.hideSoftInputFromWindow(holder.nameEdit.getWindowToken(), 0);
            isAction = true;
            // Losing focus makes FocusChangeHandler check and save the name.
            holder.nameEdit.clearFocus();
        }
        return isAction;
    }
}
