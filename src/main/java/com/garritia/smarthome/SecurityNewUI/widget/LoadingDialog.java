package com.garritia.smarthome.SecurityNewUI.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritia.smarthome.R;

/**
 * The new UI's dialogs: a loading message, message dialogs with one or two buttons, a text input,
 * the repeat-days picker and a download's progress. One is shown at a time: each new one closes
 * the one before.
 */
public class LoadingDialog {
    private static Dialog dialog;

    /**
     * A new dialog on the dialog_new_layout with the given sections shown.
     */
    private static Dialog create(Context context, int... sections) {
        dismiss();
        dialog = new Dialog(context, R.style.commonDialog);
        dialog.setContentView(R.layout.dialog_new_layout);
        for (int section : sections) {
            dialog.findViewById(section).setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    private static void text(int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static void button(int id, String text, View.OnClickListener listener) {
        Button button = (Button) dialog.findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * A spinner with a message, which the user cannot close.
     */
    public static Dialog show(Context context, String message) {
        create(context, R.id.pb_loading, R.id.tv_tip_content);
        text(R.id.tv_tip_content, message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * A text input with a title and two buttons; the input is tv_tip_two_content.
     */
    public static Dialog show(Context context, String title, String positive, String negative,
                              View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        create(context, R.id.tv_tip_title, R.id.tv_tip_two_content);
        text(R.id.tv_tip_title, title);
        button(R.id.btn_tip_left, positive, positiveListener);
        button(R.id.btn_tip_right, negative, negativeListener);
        dialog.show();
        return dialog;
    }

    public static Dialog showTwoButtonDialog(Context context, String title, String message, String left, String right,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        create(context, R.id.tv_tip_title, R.id.tv_tip_content);
        text(R.id.tv_tip_title, title);
        text(R.id.tv_tip_content, message);
        button(R.id.btn_tip_left, left, leftListener);
        button(R.id.btn_tip_right, right, rightListener);
        dialog.show();
        return dialog;
    }

    public static Dialog showOneButtonDialog(Context context, String title, String message, String buttonText,
                                             View.OnClickListener listener) {
        create(context, R.id.tv_tip_title, R.id.tv_tip_content);
        text(R.id.tv_tip_title, title);
        text(R.id.tv_tip_content, message);
        button(R.id.btn_tip_left, buttonText, listener);
        dialog.show();
        return dialog;
    }

    /**
     * The repeat-days picker, not shown yet: its seven day buttons and a save button.
     */
    public static Dialog createRepeatDialog(Context context, String week) {
        create(context, R.id.tv_tip_title, R.id.ll_repeat);
        text(R.id.tv_tip_title, week);
        return dialog;
    }

    /**
     * Shows a download's progress, in the same dialog from the first call to the last.
     */
    public static void setProgress(Context context, int progress, int max) {
        if (dialog == null || dialog.findViewById(R.id.pb_progress) == null) {
            dismiss();
            dialog = new Dialog(context, R.style.commonDialog);
            dialog.setContentView(R.layout.dialog_device_upgrade);
            dialog.setCancelable(false);
            dialog.show();
        }
        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.pb_progress);
        bar.setMax(max);
        bar.setProgress(progress);
        ((TextView) dialog.findViewById(R.id.tv_progress)).setText(progress + "/" + max);
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
