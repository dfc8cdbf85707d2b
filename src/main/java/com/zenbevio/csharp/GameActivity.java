/*
 * Unity host activity. On create it sets immersive fullscreen, initializes the ads, analytics,
 * pay, AFConversion, Firebase and Facebook bridges, and records a push "tag" extra for
 * Notification. Lifecycle events are forwarded to AdsBridge and AnalyticsBridge, and activity
 * results to FacebookManager and GooglePayBridge. It also owns a worker thread that runs queued
 * Runnables in order, plus a timer that blinks a tiny icon's alpha while resumed. The static app
 * field exposes the running instance to other classes.
 */
package com.zenbevio.csharp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.plugins.lib.firebase.FirebaseHelper;
import com.zenbevio.utils.PSNative;
import com.zenbevio.utils.PSNetwork;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate; used as the current activity for AdsBridge and FacebookManager, and by
     * initMask's timer to reach the UI thread.
     */
    public static GameActivity app;

    /**
     * Stays "-1" when the launch intent carries no "tag" extra.
     */
    public static String pushOpenValue = "-1";

    /**
     * Only the constants 0.004f and 0f are ever assigned, so the exact float comparison in
     * initMask is reliable.
     */
    private float mCurrentAlpha = 0.004f;
    /**
     * Starts true so the mask timer does nothing before the first onResume.
     */
    private boolean mPause = true;
    private Timer mTimer = new Timer();

    private Thread _asyncThread = null;

    /**
     * Synchronized because runAsyncThread adds from callers' threads while the worker thread
     * removes.
     */
    private List<Runnable> _asyncFuncList = Collections.synchronizedList(new LinkedList<Runnable>());

    @Override
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // 此行代码必须放在onCreate第一行，否则会抛异常
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // 处理命令行参数
        String rawCmdline = getIntent().getStringExtra("unity");
        // The "unity" extra is passed through updateUnityCommandLineArguments, which here returns
        // it unchanged, and written back.
        String processedCmdline = updateUnityCommandLineArguments(rawCmdline);
        getIntent().putExtra("unity", processedCmdline);

        app = this;
        // Runs before GooglePayBridge.initPaySdk, which queries BuildConfigUnity.isPkgTest().
        BuildConfigUnity.init(this);
        //处理系统ui
        dealSystemUI();
        PSNative.init(this);
        PSNetwork.init(this);
        initMask();
        _initAsyncThread();
        //广告初始化
        RelativeLayout unityView = new RelativeLayout(GameActivity.app);
        // An empty layout is placed inside the Unity player and handed to AdsBridge as its
        // container.
        mUnityPlayer.addView(unityView);
        AdsBridge.init(GameActivity.app,unityView,false);
        AnalyticsBridge.init(this);
        GooglePayBridge.initPaySdk(this);
        AFConversion.init(this);
        AFConversion.registerConversionListener();
        FirebaseHelper.init(this);
        FacebookManager.init(GameActivity.app);
        // The tag is stored before Notification.init and FirebaseNotification.init; the latter
        // logs Notification.pushOpenValue.
        if (getIntent() != null && getIntent().hasExtra("tag")) {
            pushOpenValue = getIntent().getStringExtra("tag");
            Notification.setPushOpenValue(pushOpenValue);
        }
        Notification.init(this);
        FirebaseNotification.init(this);
        /** 请求deeplink */
        AnalyticsBridge.requestDeepLink();
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // 后台线程，依次执行队列中的任务
    private void _initAsyncThread(){
        _asyncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 5 ms and runs one queued task per loop, in order; a task that throws
                // ends the thread, and runAsyncThread starts a new one on the next call. An
                // interrupt (onDestroy) ends it too.
                while (true) {
                    try {
                       Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // At most one task runs per 5 ms sleep, so a burst of 10 queued tasks takes at
                    // least 50 ms to drain.
                    if(_asyncFuncList.isEmpty()==false){
                        // Taking from index 0 while adding at the end keeps first-in, first-out
                        // order.
                        final Runnable runnable = _asyncFuncList.remove(0);
                        runnable.run();
                    }
                }
            }
        });
        _asyncThread.start();
    }

    public void runAsyncThread(Runnable runnable){
        // Starts a worker if none was started or the last one died; tasks still queued from before
        // are kept and run by the new thread.
        if(_asyncThread ==null || _asyncThread.isAlive()==false)
            _initAsyncThread();
        _asyncFuncList.add(runnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Ads are told first, then the timer and worker thread are stopped after the superclass
        // teardown.
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_DESTROY);
        super.onDestroy();
        mTimer.cancel();
        _asyncThread.interrupt();
        GooglePayBridge.destroy();
        /** 停止数据监控 */
        AnalyticsBridge.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_PAUSE);
        // The timer keeps firing while paused; this flag makes each tick return without touching
        // the view.
        mPause = true;
        AnalyticsBridge.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_RESUME);
        mPause = false;
        AnalyticsBridge.onResume();
        // The Unity player is told the window has focus again on every resume.
        mUnityPlayer.windowFocusChanged(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_START);
        AnalyticsBridge.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_STOP);
        AnalyticsBridge.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the immersive flags each time focus returns, so bars revealed by a swipe or
        // dialog are hidden again.
        if (hasFocus) {
            dealSystemUI();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private void dealSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE           // 保持布局稳定
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   // 内容全屏，隐藏虚拟按键
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN        // 内容全屏，隐藏状态栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY         // 沉浸式模式，可以和前面两个配合使用
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION          // 隐藏虚拟按键
                        | View.SYSTEM_UI_FLAG_FULLSCREEN               // 隐藏状态栏
        );
    }

    // 右下角几乎透明的小图标，定时切换透明度
    private void initMask() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_launcher);
        imageView.setAlpha(mCurrentAlpha);
        // The icon is 10 by 10 pixels, pinned to the bottom-right corner over the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(10, 10);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addContentView(imageView, layoutParams);
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                if(mPause)
                    return ;
                // TimerTask runs on the Timer's own thread, so the view change is posted to the UI
                // thread.
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Alternates on each tick: 0.004 becomes 0, then 0.004 again.
                        mCurrentAlpha = (mCurrentAlpha == 0.004f ? 0f : 0.004f);
                        imageView.setAlpha(mCurrentAlpha);
                    }
                });
            }
        };
        // First run after 100 ms, then every 100 ms, giving a full blink cycle every 200 ms.
        mTimer.schedule(t, 100, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers get every result, whatever the request code.
        FacebookManager.onActivityResult(requestCode, resultCode, data);
        GooglePayBridge.onActivityResult(requestCode, resultCode, data);
    }
}
