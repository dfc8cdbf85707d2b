/*
 * Shows a loaded native ad from the ad network as a full-screen interstitial. The caller stores a
 * FullFacebook holder through the static setDataSource before the activity starts. onCreate then
 * reads that holder to pick a layout, run a close countdown, bind the ad's text and clickable
 * views, start an opening animation and optionally lay a short-lived touch-blocking cover over the
 * ad. Closing destroys the ad, notifies the holder and clears the static reference, so each launch
 * needs a fresh setDataSource.
 */
package com.pl.ads.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adControler.view.widget.MyScrollText;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.internal.AdSettings;
import com.facebook.internal.plugin.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.pl.ads.FullFacebook;
import com.plugins.lib.base.Tools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FullFacebookActivity extends Activity {
    /**
     * Static so it can be handed over before the activity instance exists; it is read in onCreate
     * and set back to null by the close button.
     */
    private static FullFacebook mFullFacebook;
    /**
     * Seconds left before closing is allowed; the default of 3 applies only when no holder was
     * set, otherwise mCloseTime replaces it.
     */
    private int mLeftTime = 3;
    private FrameLayout mTimerLayout;
    private TextView mCloseTimer;
    private ImageView mCloseView;

    /**
     * Hides the status and navigation bars and lays content out behind them; the sticky immersive
     * flag lets a swipe show the bars only for a moment.
     */
    private void dealSystemUI() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Must be called before the activity is launched, because onCreate reads the holder only once.
     */
    public static void setDataSource(FullFacebook fullFacebook) {
        mFullFacebook = fullFacebook;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dealSystemUI();

        int ori = getResources().getConfiguration().orientation;//获取屏幕方向

        // On every API level except Android 8.0 (O), the screen is locked to portrait and treated
        // as portrait; only on 8.0 does the current orientation decide the layout family.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            ori = Configuration.ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        boolean isPort = ori == Configuration.ORIENTATION_PORTRAIT;

        // With no holder, "0" gives the default portrait layout in portrait and falls through to
        // "10" in landscape.
        String layoutId = "0";

        if (mFullFacebook != null) {
            layoutId = mFullFacebook.mLayoutId;
            mLeftTime = mFullFacebook.mCloseTime;
        }

        // Portrait accepts "0" to "9" and "13" to "15", and landscape accepts "10" to "12". An id
        // from the other family is rewritten, so "11" in portrait becomes "7"; the rewritten id
        // also picks the animation further down.
        if (isPort) {
            switch(layoutId) {
                case "0": setContentView(R.layout.native_interstitial_port); break;
                case "1": setContentView(R.layout.native_interstitial_port1); break;
                case "2": setContentView(R.layout.native_interstitial_port2); break;
                case "3": setContentView(R.layout.native_interstitial_port3); break;
                case "4": setContentView(R.layout.native_interstitial_port4); break;
                case "5": setContentView(R.layout.native_interstitial_port5); break;
                case "6": setContentView(R.layout.native_interstitial_port6); break;
                case "7": setContentView(R.layout.native_interstitial_port7); break;
                case "8": setContentView(R.layout.native_interstitial_port8); break;
                case "9": setContentView(R.layout.native_interstitial_port9); break;
                case "13": setContentView(R.layout.native_interstitial_port10); break;
                case "14": setContentView(R.layout.native_interstitial_port11); break;
                case "15": setContentView(R.layout.native_interstitial_port12); break;
                default: layoutId = "7"; setContentView(R.layout.native_interstitial_port7);
            }
        } else {
            switch(layoutId) {
                case "10": setContentView(R.layout.native_interstitial_land); break;
                case "11": setContentView(R.layout.native_interstitial_land1); break;
                case "12": setContentView(R.layout.native_interstitial_land2); break;
                default: layoutId = "10"; setContentView(R.layout.native_interstitial_land);
            }
        }

        TextView gameNameText = findViewById(R.id.game_info_name);
        RoundedImageView gameIconImage = findViewById(R.id.game_icon); // 游戏app相关信息显示

        // The app's own label and icon are shown only in layouts that have these views.
        if (gameNameText != null) {
            String gameInfo = getApplicationInfo().loadLabel(getPackageManager()).toString();
            gameNameText.setText(gameInfo + " ©");
        }

        if (gameIconImage != null) {
            Bitmap bitmap = Tools.getIconBitmap(FullFacebookActivity.this);

            final int infoBarSize = getResources().getDimensionPixelSize(
                    R.dimen.game_info_bar_icon_size);

            if (bitmap != null) {
                gameIconImage.setImageBitmap(bitmap);
                // Half the icon size as the corner radius, so a 48 px icon gets a radius of 24 and
                // looks circular.
                gameIconImage.setRadius(infoBarSize/2);
            }
        }

        mTimerLayout = findViewById(R.id.timeLayout);
        mCloseTimer = findViewById(R.id.closeTime);
        mCloseView = findViewById(R.id.closeImage);

        // A layout with timeLayout must also hold closeTime and closeImage, because those two are
        // used without null checks.
        if (mTimerLayout != null) {
            if (mLeftTime > 0) {
                mTimerLayout.setVisibility(View.VISIBLE);
                mCloseView.setVisibility(View.GONE);
                mCloseTimer.setText(mLeftTime + "");

                // The countdown ticks on a timer thread, and only the text and visibility changes
                // go to the UI thread. For 3 it shows 2 at one second and 1 at two seconds, then
                // at three seconds hides the timer, shows the close image and cancels itself.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        --mLeftTime;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLeftTime > 0) {
                                    mCloseTimer.setText(mLeftTime + "");
                                } else {
                                    mTimerLayout.setVisibility(View.GONE);
                                    mCloseView.setVisibility(View.VISIBLE);
                                    timer.cancel();
                                }
                            }
                        });

                    }
                }, 1000, 1000);
            } else {
                mTimerLayout.setVisibility(View.GONE);
                mCloseView.setVisibility(View.VISIBLE);
            }
        }

        MediaView media = null;
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        FrameLayout container_layout = findViewById(R.id.native_ad_media);
        if (container_layout != null) {
            media = new MediaView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container_layout.addView(media);
            media.setLayoutParams(layoutParams);
        }
        // The icon is a MediaView placed by the layout, while the main media view is built here
        // only when the layout has a native_ad_media container.
        MediaView icon = findViewById(R.id.native_ad_icon);
        TextView titleView = findViewById(R.id.native_ad_title);
        TextView bodyView = findViewById(R.id.native_ad_body);
        TextView btnTitle = findViewById(R.id.native_btn_title);
        // Every layout must contain close_btn, since the listener is set without a null check.
        View closeView = findViewById(R.id.close_btn);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the countdown is still visible, so closing only works
                // after the timer reaches 0 or when no timer was shown.
                if (mTimerLayout != null && mTimerLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                finish();
                if (mFullFacebook != null) {
                    NativeAd nativeAds = mFullFacebook.getNativeAds();
                    if (nativeAds != null) {
                        nativeAds.destroy();
                    }
                    mFullFacebook.adsClosed();
                }

                // Clearing the static holder keeps a later launch from reusing an ad that has
                // already been destroyed.
                mFullFacebook = null;
            }
        });

        // Without a holder or a loaded ad, the activity still shows its layout and close button,
        // but no ad is bound, no animation runs and no cover is added.
        if (mFullFacebook == null) return;
        final NativeAd nativeAds = mFullFacebook.getNativeAds();
        if (nativeAds == null) return;

        try {
            if (titleView != null) {
                // A MyScrollText title shows headline and body joined by a colon as a marquee that
                // repeats without end; the focus settings let the marquee run.
                if (titleView instanceof MyScrollText) {
                    titleView.setText(nativeAds.getAdHeadline() + ":" + nativeAds.getAdBodyText());

                    MyScrollText mstv = (MyScrollText) titleView;
                    mstv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    mstv.setHorizontallyScrolling(true);
                    mstv.setMarqueeRepeatLimit(-1);
                    mstv.setFocusable(true);
                    mstv.setFocusableInTouchMode(true);
                    mstv.startMarquee();
                } else {
                    titleView.setText(nativeAds.getAdHeadline());
                }
            }
            if (bodyView != null) {
                bodyView.setText(nativeAds.getAdBodyText());
            }

            if (btnTitle != null) {
                btnTitle.setText(nativeAds.getAdCallToAction() + "?");
            }
            ArrayList<View> viewList = new ArrayList<>(3);

            // mClickArea picks which views react to clicks. 2 makes the whole root clickable, 3
            // uses media, icon, button text and button layout, 1 adds title and body to those, 4
            // drops the title and 5 drops the body. Any other value uses only the button layout.
            switch (mFullFacebook.mClickArea) {
                default:
                    viewList.add(findViewById(R.id.btn_layout));

                    nativeAds.registerViewForInteraction(findViewById(R.id.root), media, icon, viewList);
                    break;
                case 2:
                    viewList.add(findViewById(R.id.root));

                    nativeAds.registerViewForInteraction(findViewById(R.id.root), media, icon, viewList);
                    break;
                case 1:
                case 4:
                case 5:
                    if (titleView != null && mFullFacebook.mClickArea != 4) {
                        viewList.add(titleView);
                    }

                    if (bodyView != null && mFullFacebook.mClickArea != 5) {
                        viewList.add(bodyView);
                    }
                    // fall through: these areas also include media, icon and button
                case 3:
                    if (media != null) viewList.add(media);
                    if (icon != null) viewList.add(icon);
                    if (btnTitle != null) viewList.add(btnTitle);
                    viewList.add(findViewById(R.id.btn_layout));

                    nativeAds.registerViewForInteraction(findViewById(R.id.root), media, icon, viewList);
                    break;
            }

            // When the layout has no media container, the ad options view and the ad label go into
            // the parent of the root view instead.
            if (container_layout == null) {
                // The parent of root must be a FrameLayout for this cast to work.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.root).getParent();

                // The options view is inserted at index 0 and then brought to the front, so it
                // ends up drawn above the ad. The ad_text label sits at the bottom with no
                // margins.
                AdOptionsView adOptionsView = new AdOptionsView(this, nativeAds, nativeAdLayout);
                frameLayout.addView(adOptionsView, 0);
                adOptionsView.bringToFront();

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                ImageView iconIv = new ImageView(this);
                iconIv.setImageResource(R.drawable.ad_text);

                frameLayout.addView(iconIv);
                iconIv.setLayoutParams(layoutParams);
                iconIv.bringToFront();
            } else {
                AdOptionsView adOptionsView = new AdOptionsView(this, nativeAds, nativeAdLayout);
                container_layout.addView(adOptionsView, 0);
                adOptionsView.bringToFront();

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                ImageView iconIv = new ImageView(this);
                iconIv.setImageResource(R.drawable.ad_text);

                container_layout.addView(iconIv);
                iconIv.setLayoutParams(layoutParams);
                iconIv.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Animation animation = null;

        // The key is the layout id after the defaulting above, so an unknown portrait id animates
        // as "7" (down to up).
        switch (layoutId) {
            case "7" : animation = AnimationUtils.loadAnimation(this, R.anim.ad_open_down_to_up); break;
            case "8" : animation = AnimationUtils.loadAnimation(this, R.anim.ad_open_up_to_down); break;
            case "12": animation = AnimationUtils.loadAnimation(this, R.anim.ad_open_pop); break;
            case "14": animation = AnimationUtils.loadAnimation(this, R.anim.ad_open_down_to_up); break;
            case "15": animation = AnimationUtils.loadAnimation(this, R.anim.ad_open_up_to_down); break;
            default: animation = AnimationUtils.loadAnimation(this, R.anim.ad_open_view);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        View gameLayout = findViewById(R.id.animation_node);

        // Only layout "12" animates its animation_node view, if it has one; all other cases
        // animate the parent of root.
        if ("12".equals(layoutId) && gameLayout != null) {
            gameLayout.startAnimation(animation);
        } else {
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root).getParent();
            viewGroup.startAnimation(animation);
        }

        // The cover overlay is added only when mCover is set and AdSettings.coverSeconds is at least 0.2.
        if (mFullFacebook.mCover && AdSettings.coverSeconds >= 0.2) {
            // The empty click listener makes this full-screen transparent layer consume taps, so
            // nothing beneath it can be clicked until it is hidden.
            final RelativeLayout layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            addContentView(layout, params);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { }
            });

            Handler handler = new Handler(Looper.getMainLooper());

            // The delay is coverSeconds in milliseconds, so 0.5 hides the cover after 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.GONE);
                }
            }, (long) (AdSettings.coverSeconds*1000.0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the ad can be left only through the close button once the
        // countdown allows it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The bar-hiding flags are set again each time the window regains focus.
        if (hasFocus) {
            dealSystemUI();
        }
    }
}
