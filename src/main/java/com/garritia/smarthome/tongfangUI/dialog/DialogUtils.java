/*
 * Keeps one app-wide custom dialog and an optional popup in static fields, so showing any dialog
 * first dismisses the one before it. Each show method builds a Dialog on the shared dialog layout
 * through createDialog, makes only its own section visible, fills in its texts and listeners, and
 * shows it. The auto-dismiss variant also starts a Timer whose HideDialogTask posts to the static
 * handler after ten seconds, and dismissDialog cancels that timer.
 */
package com.garritia.smarthome.tongfangUI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.util.Logger;

import java.util.Timer;

public class DialogUtils {

    /**
     * Receives the timeout message from HideDialogTask, which lets the timeout leave the Timer
     * thread.
     */
    static Handler handler = new DismissHandler();
    /**
     * Timer of the latest auto-dismiss dialog; each showAutoDismissDialog call replaces it, and
     * dismissDialog cancels it.
     */
    private static Timer timer;

    /**
     * 下拉popup window
     */
    private static PopupWindow popupWindow;

    /**
     * The single current dialog; createDialog replaces it, and dismissDialog sets it to null only
     * when it was showing.
     */
    private static Dialog dialog;

    public static void dismissPopup() {
        if (popupWindow != null) {
            Logger.log("测试下拉",
                    "iv_arrow---------------->隐藏");
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 生成Dialog，当有旧的Dialog时，先将旧的dismiss 然后再创建新的Dialog.
     *
     * @param flag    选择dialog的样式
     */
    private static void createDialog(Context context, Boolean flag) {
        // Closes the previous dialog and cancels any pending auto-dismiss timer, so a ten-second
        // timeout from an earlier dialog cannot fire against this new one.
        dismissDialog();

        // true selects the transparent style and false the common one. All variants share
        // the dialog layout, and each caller makes only its own section visible.
        if (flag) {
            dialog = new Dialog(context, R.style.transparentDialog);
        } else {
            dialog = new Dialog(context, R.style.commonDialog);
        }
        dialog.setContentView(R.layout.dialog);
        // Outside touches never close it; a dialog ends through dismissDialog or, for the auto
        // variant, its timer.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 自动关闭的Dialog
     */
    public static void showAutoDismissDialog(Context context, String message) {

        createDialog(context, true);

        RelativeLayout llSuccess = (RelativeLayout) dialog.findViewById(R.id.rlSuccess);
        TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);

        llSuccess.setVisibility(View.VISIBLE);
        dialogText.setText(message);
        dialog.show();
        timer = new Timer();
        // Each call makes a new Timer; because createDialog has already cancelled the previous
        // one, at most one timeout is pending.
        timer.schedule(new HideDialogTask(), 10000); // 10秒后隐藏dialog
    }


    /**
     * 一个按钮的dialog
     *
     * @param text     文本
     * @param btnText  button 文本
     * @param listener button事件
     */
    public static void showOneButtonDialog(Context context, String text, String btnText,
                                           View.OnClickListener listener) {
        // The one-button section uses the common style, and the listener is attached exactly as
        // given, so closing the dialog is left to it.
        createDialog(context, false);

        RelativeLayout llOneBtn = (RelativeLayout) dialog.findViewById(R.id.rlOneButton);
        TextView confirmText = (TextView) dialog.findViewById(R.id.confirmText);
        Button btnConfirm = (Button) dialog.findViewById(R.id.confirm);

        llOneBtn.setVisibility(View.VISIBLE);
        confirmText.setText(text);
        btnConfirm.setText(btnText);
        btnConfirm.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 两个按钮的dialog
     *
     * @param title         标题
     * @param text          文本
     * @param leftBtnText   左侧button文本
     * @param rightBtnText  右侧 button 文本
     * @param leftListener  左侧button监听器
     * @param rightListener 右侧button监听器
     */
    public static void showTwoButtonDialog(Context context, String title, String text, String leftBtnText,
                                           String rightBtnText, View.OnClickListener leftListener,
                                           View.OnClickListener rightListener) {

        createDialog(context, false);

        LinearLayout llTwoBtn = (LinearLayout) dialog.findViewById(R.id.llTwoButton);
        TextView twoTitle = (TextView) dialog.findViewById(R.id.twoTitle);
        TextView twoText = (TextView) dialog.findViewById(R.id.twoText);
        Button leftBtn = (Button) dialog.findViewById(R.id.leftBtn);
        Button rightBtn = (Button) dialog.findViewById(R.id.rightBtn);

        llTwoBtn.setVisibility(View.VISIBLE);
        twoTitle.setText(title);
        twoText.setText(text);
        leftBtn.setText(leftBtnText);
        rightBtn.setText(rightBtnText);

        // Both listeners are attached unchanged; neither button dismisses the dialog on its own
        // here.
        leftBtn.setOnClickListener(leftListener);
        rightBtn.setOnClickListener(rightListener);
        dialog.show();
    }

    /**
     * Closes the progress dialog, which LoadingDialog shows.
     */
    public static void dismissProgressDialog() {
        LoadingDialog.dismiss();
    }

    public static void dismissDialog() {
        // A dialog that is no longer showing keeps its reference here until the next createDialog
        // replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (timer != null) {
            // The timer field is cancelled but not cleared; calling cancel again on a cancelled
            // Timer has no effect.
            timer.cancel();
        }
    }
}
