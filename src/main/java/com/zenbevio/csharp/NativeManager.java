/*
 * Static bridge through which the game reads device, app and locale details and triggers platform
 * actions: dialogs, sharing, mail, clipboard, Facebook app events, Crashlytics reports, the Play
 * in-app review and Play Store links. Methods reach the platform through the static
 * GameActivity.app, so that field has to be set before they are called. Dialog and share methods
 * post their work to its UI thread with runOnUiThread, while the rest run on the caller's thread.
 * Device identity is kept in two separate places: the cached device_id backed by the "app_data"
 * preferences, and the user ID held by Tools. Many lookups catch failures and return an empty
 * string or -1 instead of throwing.
 */
package com.zenbevio.csharp;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.plugins.lib.base.HookInspect;
import com.plugins.lib.base.SharedPreferencesUtils;
import com.plugins.lib.base.Tools;
import com.plugins.lib.firebase.FirebaseHelper;
import com.zenbevio.utils.PSNative;
import com.zenbevio.utils.PSNetwork;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

public class NativeManager {
    /**
     * In-memory copy of the device ID, filled lazily by getDeviceID; that method is synchronized,
     * so concurrent first calls do not race on this field.
     */
    private static String device_id;
    /**
     * 弹窗
     */
    public static void showAlertDialog(final String title, final String message) {
        // The dialog is built and shown on the UI thread, so this can be called from any thread;
        // pressing OK only closes it.
        GameActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.app);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 获取AppPackage
     */
    public static String getAppPackageName() {
        return GameActivity.app.getPackageName();
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        try {
            ApplicationInfo applicationInfo = GameActivity.app.getApplicationInfo();//应用信息
            PackageManager packageManager = GameActivity.app.getPackageManager();//包的管理器
            // Any failure while loading the label yields an empty string instead of an exception.
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取软件版本号
     */
    public static String getVersionCode() {
        try {
            PackageInfo packageInfo = GameActivity.app.getPackageManager().getPackageInfo(GameActivity.app.getPackageName(), 0);
            // Returns the user-visible versionName string, not the integer versionCode; a package
            // lookup failure gives an empty string.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开网页
     */
    public static void openURL(String url) {
        PSNative.openURL(url);
    }

    /**
     * 返回UUID
     */
    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取本机ID
     */
    public static synchronized String getDeviceID() {
        SharedPreferencesUtils spu = new SharedPreferencesUtils(GameActivity.app, "app_data");
        if (TextUtils.isEmpty(device_id)) {
            //先从缓存获取，如果缓存有值，则更新到内存，否则去获取新值
            device_id = spu.get("ANDROID_ID", "");
            if (TextUtils.isEmpty(device_id)) {
                // A fresh value comes from Settings.Secure.ANDROID_ID and is written back to the
                // preferences, so later launches read it from there.
                device_id = Settings.Secure.getString(GameActivity.app.getContentResolver(), Settings.Secure.ANDROID_ID);
                spu.put("ANDROID_ID", device_id).apply();
            }
        }
        //固定ID
        if (TextUtils.equals(device_id, "9774d56d682e549c")) {
            device_id = randomUUID();
            spu.put("ANDROID_ID", device_id).apply();
        }
        //加一层判断
        if (TextUtils.isEmpty(device_id) || device_id == null) {
            device_id = randomUUID();
            spu.put("ANDROID_ID", device_id).apply();
        }
        return device_id;
    }

    /**
     * 获取本机ID
     */
    public static String getOpenUDID() {
        // A UUID is generated only when Tools holds no user ID yet; later calls return the stored
        // one, which is re-read after any write.
        if (TextUtils.isEmpty(Tools.getUserId(GameActivity.app))) {
            Tools.setUserId(GameActivity.app, randomUUID());
        }
        return Tools.getUserId(GameActivity.app);
    }

    /**
     * 获取游客ID
     */
    public static String getTouristID() {
        String touristID = AnalyticsBridge.getUserDistinctId();
        return touristID;
    }

    /**
     * 账户ID
     */
    public static String getUserID() {
        // Returns PSNative.getOpenUDID, not this class's getOpenUDID or getDeviceID.
        return PSNative.getOpenUDID();
    }

    /**
     * 发送邮件
     */
    public static void sendMail(String to, String subject, String message) {
        try {
            // The subject and body are URI-encoded; the recipient goes in as given.
            Uri mailto = Uri.parse("mailto:" + to + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message));
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(mailto);
            // Any exception from parsing or starting the chooser is swallowed, so the caller gets
            // no signal of failure.
            GameActivity.app.startActivity(Intent.createChooser(email, "Send email"));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 获取是否hook
     */
    public static boolean isHooked() {
        return HookInspect.isHooked(GameActivity.app);
    }

    /**
     * 获取包签名
     */
    public static String getSignature() {
        return Tools.getSignature(GameActivity.app);
    }

    /**
     * 复制文件
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            // A missing source file is skipped silently; the destination is created or overwritten
            // only when the source exists.
            if (oldFile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    int byteread = 0;
                    // Copies in 1444-byte chunks and writes only the bytes each read returned, so
                    // the last partial chunk is not padded.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    /**
     * 分享
     */
    public static void shareToFriends(final String url, final String text, final String dialogtitle, final String imgPath) {
        GameActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The url argument is sent as the message text and the text argument as the
                    // subject.
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    intent.putExtra(Intent.EXTRA_SUBJECT, text);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With an image, the file is first copied to share.png in external storage (the
                    // last share's copy removed) and shared from there through the app's file
                    // provider; if the copy did not produce a file, no type is set.
                    if (imgPath != null && !imgPath.equals("")) {
                        new File(Environment.getExternalStorageDirectory() + "/share.png").delete();
                        copyFile(imgPath, Environment.getExternalStorageDirectory() + "/share.png");
                        File f = new File(Environment.getExternalStorageDirectory() + "/share.png");
                        if (f.exists() && f.isFile()) {
                            intent.setType("image/png");
                            Uri u = FileProvider.getUriForFile(GameActivity.app, GameActivity.app.getPackageName() + ".fileprovider", f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    } else {
                        intent.setType("text/plain");
                    }
                    GameActivity.app.startActivity(Intent.createChooser(intent, dialogtitle));
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    /**
     * 激活app
     */
    public static void activatedApp() {
        // Each call builds a new logger and records one standard Facebook event name;
        // activatedApp, completedTutorial and rated differ only in that name.
        AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.app);
        logger.logEvent("fb_mobile_activate_app");
    }

    /**
     * 完成教程
     */
    public static void completedTutorial() {
        AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.app);
        logger.logEvent("fb_mobile_tutorial_completion");
    }

    /**
     * 点击评价
     */
    public static void rated() {

        AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.app);
        logger.logEvent("fb_mobile_rate");
    }

    /**
     * 获取系统语言
     */
    public static String getSysLanguage() {
        String Language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Only Chinese gets a script suffix: zh with country CN becomes "zhs", zh with any other
        // country (e.g. TW) becomes "zht", and other languages such as "en" pass through
        // unchanged.
        if (Language.equals("zh")) {
            if (country.equals("CN")) {
                Language = Language + "s";
            } else {
                Language = Language + "t";
            }
        }
        return Language;
    }

    /**
     * 获取程序安装时间
     */
    public static String getAppInstallTime() {
        try {
            PackageManager pm = GameActivity.app.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(GameActivity.app.getPackageName(), 0);
            // firstInstallTime is in milliseconds since the epoch and is returned as a decimal
            // string.
            return String.valueOf(pi.firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取设备制造商型号
     */
    public static String getDeviceModel() {
        try {
            // Joins brand and model with a hyphen, e.g. brand X and model Y give "X-Y".
            return android.os.Build.BRAND + "-" + android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取系统版本号
     */
    public static String getDeviceOSVersion() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取国家
     */
    public static String getNetworkCountryIso() {
        try {
            // Read from the default locale's country, not from the mobile network, so it follows
            // the device's language settings.
            return Locale.getDefault().getCountry();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通知开关
     *
     * @param val
     */
    public static void setPushStatus(boolean val) {
        // Forwards only to FirebaseHelper; unlike Notification.setPushStatus it never prompts for
        // notification permission.
        FirebaseHelper.setPushStatus(val);
    }

    /**
     * 通知内容
     */
    public static String getPushOpenValue() {
        // The value held by Notification, which stays "-1" until setPushOpenValue changes it.
        return Notification.getPushOpenValue();
    }

    /**
     * 输出日志
     *
     * @param msg
     */
    public static void logToNative(String msg) {
        // Logged at error level under the tag "logToNative".
        Log.e("logToNative", msg);
    }

    /**
     * 加入qq群
     */
    public static boolean joinQQGroup(String key) {
        boolean flag = false;
        // The key is appended as given after a query prefix that is already URL-encoded.
        String url_new = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        Intent intent = new Intent();
        intent.setData(Uri.parse(url_new));
        try {
            GameActivity.app.startActivity(intent);
            // flag becomes true only when startActivity returns without throwing.
            flag = true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }
        return flag;
    }

    /**
     * 手机震动
     *
     * @param value
     */
    public static void vibrate(int value) {
        PSNative.vibrate(value);
    }

    /**
     * 获取网络状态
     */
    public static int getInternetConnectionStatus() {
        return PSNetwork.getInternetConnectionStatus();
    }

    //设置上报错误
    public static void reportCrash(String msg) {
        // The length is taken before the prefix is removed and serves as the line number of every
        // frame.
        int length = msg.length();
        msg = msg.replace("stack traceback:\n", "");
        String[] tempSplit = msg.split("\n");
        StackTraceElement[] stackTraceElements = new StackTraceElement[Math.max(1, tempSplit.length)];
        int index = 0;
        // Each remaining line becomes one frame with empty class and method and the line text as
        // the file name; e.g. "stack traceback:\nfoo\nbar" (length 24) gives frames foo:24 and
        // bar:24.
        for (String s : tempSplit) {
            stackTraceElements[index++] = new StackTraceElement("", "", s, length);
        }
        Throwable throwable = new Throwable();
        throwable.setStackTrace(stackTraceElements);

        // Recorded as a non-fatal exception, so the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void setCrashUserId(String userid) {
        FirebaseCrashlytics.getInstance().setUserId(userid);
    }

    //设置崩溃键值
    public static void setCrashString(String key, String value) {
        // Keys set here and by setCrashBool are attached to later crash and non-fatal reports.
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    //设置崩溃键值
    public static void setCrashBool(String key, boolean value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    //测试崩溃
    public static void testCrash() {
        GameActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                // Thrown on the UI thread outside any catch, so the process ends with an uncaught
                // exception.
                throw new RuntimeException("Test Crash");
            }
        });
    }

    //复制
    public static void copyClipboardByText(String text) {
        ClipboardManager clipboard = (ClipboardManager) GameActivity.app.getSystemService(GameActivity.app.CLIPBOARD_SERVICE);
        ClipData myClip;
        // Replaces the current primary clip with plain text under the label "Label".
        myClip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(myClip);
    }

    public static long getFreeDiskSpace() {
        // -1 is returned when the size cannot be read.
        long availableSize = -1L;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());

            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Free bytes = available blocks × block size, e.g. 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000; long math keeps values above 2 GB exact.
            availableSize = availableBlocks * blockSize;
        } catch (Exception ex) {
            System.out.println("获取剩余存储空间失败");
            return availableSize;
        }

        return availableSize;
    }

    /**
     * Computes the same product as getFreeDiskSpace, using the older int-returning StatFs getters
     * widened to long, and lets any exception reach the caller instead of returning -1.
     */
    public static long getROMAvailableSize() {
        String path = Environment.getDataDirectory().getPath();
        StatFs fs = new StatFs(path);
        long blockSize = fs.getBlockSize();
        long availableBlocks = fs.getAvailableBlocks();
        long availableSize = availableBlocks * blockSize;
        return availableSize;
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public static void setNativeCall() {
    }

    public static void showForcedAlertDialog(final String title, final String message, final String BtnDesc) {
        GameActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.app);
                builder.setTitle(title);
                // An empty message leaves only the title and the button; message must not be null.
                if (!message.equals("")) {
                    builder.setMessage(message);
                }
                // With a null listener here and a View listener attached after show(), pressing
                // the button does not dismiss the dialog; getButton returns the button only once
                // the dialog is shown.
                builder.setPositiveButton(BtnDesc, null);
                AlertDialog dialog = builder.create();
                // Non-cancelable also means the back key does not close it.
                dialog.setCancelable(false); //點擊空白處不會取消 dialog
                dialog.show();
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent goMarket = new Intent(Intent.ACTION_VIEW);
                            goMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + GameActivity.app.getPackageName()));
                            // The store page opens only if some app can handle the URL, and the
                            // Lua callback fires on every press whether or not the page opened.
                            if (null != goMarket.resolveActivity(GameActivity.app.getPackageManager())) {
                                GameActivity.app.startActivity(goMarket);
                            }
                        } catch (Exception e) {

                        }
                        LuaHelper.callSDKMethod("onForcedCallBack", "");
                    }
                });

            }
        });
    }

    /**
     * Asks Play for a review token and, if one is granted, launches the in-app review flow on
     * GameActivity.app; each outcome, including a failed request, is only printed, so the game
     * receives no result.
     */
    public static void naiteReView() {
        ReviewManager manager = ReviewManagerFactory.create(GameActivity.app);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(GameActivity.app, reviewInfo);
                flow.addOnFailureListener(e -> {

                    System.out.println("moro ============================= 失败");
                }).addOnSuccessListener(aVoid -> {


                    System.out.println("moro ============================= 成功");

                }).addOnCompleteListener(task1 -> {


                    System.out.println("moro ============================= 完成");
                });
            } else {

                System.out.println("moro ============================= 跳转网页");
            }
        });
    }

    public static void showFirebaseADPN() {
    }

    /**
     * 系统版本
     */
    public static String getSystemVersion() {
        // Same value as getDeviceOSVersion, without the catch.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 系统api
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获得渠道包
     */
    public static String getAppChannel() {
        // Always an empty string.
        return "";
    }

    public static void openCrossPromotion(String panel, String store) {
    }
}
