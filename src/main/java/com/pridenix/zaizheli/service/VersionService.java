/*
 * Downloads an APK from the static url into external storage as versionupgrade.apk, or into the
 * app's files directory when VersionUtil reports no SD card. A non-clearable notification shows
 * progress. Each progress step is broadcast to VersionUpgradeActivity with FLAG 0 and the percent.
 * On success the notification becomes a tap-to-install one, the installer is launched, and a FLAG
 * 1 broadcast tells the upgrade screen to finish. Callers must set url, and for the recommended
 * variant isRecommend, appName and appIconURl, before the service is created, because onCreate
 * reads them.
 */
package com.pridenix.zaizheli.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.activity.mycenter.VersionUpgradeActivity;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.VersionUtil;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class VersionService extends Service {

    /**
     * Extra key for the download percent in progress broadcasts.
     */
    public static String INTNEN_NAME = "num";
    /**
     * Extra key for the broadcast kind: 0 means progress, 1 means finish.
     */
    public static String FLAG = "flag";
    /**
     * Read once in onCreate, so it must be assigned before the service starts.
     */
    public static String url;
    /**
     * Selects which InitNotification variant runs; reset to false after a completed file or a
     * failure.
     */
    public static boolean isRecommend = false;
    public static String appName = "";
    public static String appIconURl = "";
    private NotificationManager notificationManager;// 用于显示系统通知
    private Notification notification;// 创建通知
    private RemoteViews remoteViews;// 创建改变UI的view
    private File saveFile;
    /**
     * Default save root; onCreate replaces it with the internal files directory when there is no
     * SD card.
     */
    private String saveFileStr = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/";
    private FinalBitmap finalBitmap;

    /**
     * One fixed id, so every update replaces the same notification and onFailure can cancel it.
     */
    private int notificationId = 15; // 通知的标示

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!VersionUtil.ExistSDCard()) {
            // Rebuilds the path of the app's own files directory, ending in a separator so the
            // file name can be appended.
            saveFileStr = getFilesDir().getParent() + File.separator + "files"
                    + File.separator;
        }
        saveFile = new File(saveFileStr);
        FinalHttp finalhttp = new FinalHttp();

        // 创建对应的文件夹
        if (!(saveFile.exists())) {
            saveFile.mkdirs();
        }
        finalBitmap = FinalBitmap.create(this);
        if (isRecommend) {
            InitNotification(appName, appIconURl);
        } else {
            // 创建通知
            InitNotification();
        }
        // 设置重试次数和超时，然后下载apk
        finalhttp.configRequestExecutionRetryCount(10);
        // Together with 10 retries, this effectively lets the download wait as long as needed.
        finalhttp.configTimeout(Integer.MAX_VALUE);
        LogUtil.i("------下载apk地址" + url);

        try {
            // Results arrive through callback; the catch only covers exceptions thrown while
            // starting the download.
            finalhttp.download(url, saveFileStr + "versionupgrade.apk",
                    callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AjaxCallBack<File> callback = new AjaxCallBack<File>() {

        @Override
        public void onLoading(long count, long current) {
            super.onLoading(count, current);
            Log.i("VersionUpgradeActivity", count + "---" + current);
            // Multiplying the long before dividing avoids int overflow; for example count
            // 2,000,000 and current 500,000 give 50.
            int i = (int) ((current * 100) / count);
            // 进度改变，更新ui
            LoadingSet_Notification(i);

            Intent i2 = new Intent();
            i2.putExtra(FLAG, 0);
            i2.setAction(VersionUpgradeActivity.LOAD_ACTION);
            i2.putExtra(INTNEN_NAME, i);
            sendBroadcast(i2);
        }

        @Override
        public void onSuccess(File t) {
            // 如果目标文件存在，那么提示并安装
            if ((t.exists()) && (t.isFile())) {
                // 提示用户
                Loading_Success_Set_Notification(t);
                if (!VersionUtil.ExistSDCard()) {
                    VersionUtil.exec(t.toString());

                }
                // stopSelf only requests the stop, so the installer launch and finish broadcast
                // below still run.
                stopSelf();
                // 自动安装
                Intent i = VersionUtil.installApk(t);
                startActivity(i);
                // 结束升级界面
                FinishActivity();
                isRecommend = false;
            }
        }

        /**
         * 广播通知升级界面结束
         */
        private void FinishActivity() {
            // FLAG 1 tells the upgrade screen to close; it is sent on both success and failure.
            Intent i = new Intent();
            i.putExtra(FLAG, 1);
            i.setAction(VersionUpgradeActivity.LOAD_ACTION);
            sendBroadcast(i);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            FinishActivity();
            // The progress notification is FLAG_NO_CLEAR, so it is removed here because the user
            // cannot dismiss it.
            notificationManager.cancel(notificationId);
            stopSelf();
            isRecommend = false;
            Toast.makeText(VersionService.this, "下载失败", Toast.LENGTH_SHORT)
                    .show();
        }

    };

    /**
     * 设置通知 InitNotification
     */
    private void InitNotification() {
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        // The timestamp is set 20 ms ahead of now; the ticker reads as the app name plus the
        // downloading text.
        notification = new Notification(
                R.drawable.ic_launcher,
                getString(R.string.app_name)
                        + "正在下载", System.currentTimeMillis()+20);
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.newversion_view_1);
        remoteViews.setTextViewText(R.id.textView1, getString(R.string.app_name)
                + "正在升级");
        // 设置notification不能清除
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.contentView = remoteViews;
        // A null content intent means tapping the progress notification does nothing.
        notification.contentIntent = null;
        notificationManager.notify(notificationId, notification);
    }

    private void InitNotification(String info, String bitmapUrl) {
        Bitmap bmBitmap = null;
        try {
            // Looks up the icon in FinalBitmap's cache by appIconURl; if it is absent or the
            // lookup throws, the bundled default_icon is used.
            bmBitmap = finalBitmap.getBitmapFromCache(appIconURl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("dd", appIconURl);
        if (bmBitmap == null) {
            bmBitmap = BitmapFactory.decodeResource(getApplication()
                    .getResources(), R.drawable.default_icon);
        }
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        // The ticker uses the info argument, while the layout title uses the static appName.
        notification = new Notification(R.drawable.ic_launcher, info
                + "正在下载", System.currentTimeMillis() + 20);
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.newversion_view_1);
        remoteViews.setTextViewText(R.id.textView1, appName
                + "正在升级");
        remoteViews.setImageViewBitmap(R.id.imageview, bmBitmap);
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.contentView = remoteViews;
        notification.contentIntent = null;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 正在升级加载的UI LoadingSet_Notification
     * 
     * @param num
     *            下载进度百分比
     */
    private void LoadingSet_Notification(int num) {
        // Reuses the remoteViews and notification built by InitNotification, so one of those
        // methods must run first.
        remoteViews.setTextViewText(R.id.textView2, num + "%");
        remoteViews.setProgressBar(R.id.progressBar1, 100, num, false);
        notification.contentView = remoteViews;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * APK加载完毕的准备安装的UI Loading_Success_Set_Notification
     * 
     * @param t
     *            下载完成的apk文件
     */
    private void Loading_Success_Set_Notification(File t) {
        // 更改remoteview对象
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.update_success_view_1);
        // Replaces the progress notification under the same id with an auto-cancelling one whose
        // tap opens the installer intent.
        notification = new Notification(R.drawable.ic_launcher,
                getString(R.string.app_name)
                        + "下载完成", System.currentTimeMillis()+20);
        remoteViews.setTextViewText(R.id.textView1, getString(R.string.app_name)
                + "下载完成！");
        // 设置notification的view属性
        notification.contentView = remoteViews;
        // 设置notification的点击事件
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                VersionUtil.installApk(t), 0);
        notification.contentIntent = contentIntent;
        notificationManager.notify(notificationId, notification);
    }

}
