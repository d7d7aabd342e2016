/*
 * Tracks a file download and shows its progress in the shared LoadingDialog. On success it hands
 * the downloaded file to the system to install as an Android package. Progress arrives through
 * repeated onLoading calls, and then onFailure or onSuccess closes the dialog.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

//文件下载回调
final class FileDownloadCallback extends RequestCallBack<File> {
    private final Context context;

    FileDownloadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // A server that gives no length reports total -1; the progress then stays at 0.
        long progress = total > 0 ? (current * 100) / total : 0;
        Logger.log("文件下载", "progress：" + (int) progress);
        // The maximum is fixed at 100 to match the percentage; for example 512 of 2048 bytes gives
        // (512*100)/2048 = 25.
        LoadingDialog.setProgress(context, (int) progress, 100);
    }

    @Override
    public void onFailure(HttpException e, String message) {
        Logger.log("文件下载", "文件下载失败");
        // Dismissing before the toast means no progress dialog is left on screen after an error.
        LoadingDialog.dismiss();
        Logger.showToast("文件下载失败");
    }

    @Override
    public void onSuccess(ResponseInfo<File> response) {
        Logger.log("文件下载", "文件下载成功");
        LoadingDialog.dismiss();
        // 跳转到系统的打开方式里 ,设置成ACTION_VIEW
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package-archive MIME type makes the ACTION_VIEW intent go to the system package
        // installer rather than a general viewer.
        intent.setDataAndType(Uri.fromFile(response.result), "application/vnd.android.package-archive");
        // The context given to the constructor must be able to start activities.
        context.startActivity(intent);
    }
}
