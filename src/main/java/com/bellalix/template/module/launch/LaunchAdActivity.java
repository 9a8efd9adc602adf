/*
 * Launch screen that plays a startup view and a splash ad side by side and closes only when both
 * are done. onCreate starts the StartupView with a callback that sets startupFinished, then loadAd
 * builds an XYAdHandler over the splash container with a Runnable that clears it and sets
 * adFinished. Whichever of the two sets its flag second sees both flags true and calls finish().
 */
package com.bellalix.template.module.launch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bellalix.template.R;
import com.bellalix.template.module.launch.widgets.StartupView;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import unnamed.AdContainer;
import unnamed.AdListenerAdapter;
import unnamed.HandlerUtils;
import unnamed.StatusBarUtils;
import unnamed.StringDecoder;

@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity {
    public StartupView startupView;
    /**
     * Written by the startup and ad callbacks; finish() needs both to be true.
     */
    private boolean startupFinished = false;
    private boolean adFinished = false;

    /**
     * Stays null until loadAd assigns it, and onAdTimeout dereferences it, so loadAd must run
     * first.
     */
    @Nullable
    private XYAdHandler adHandler = null;

    /**
     * findViewById returns null when the layout has no view with this id, so the null check skips
     * clearing in that case.
     */
    private void clearSplashContainer() {
        FrameLayout splashContainer = findViewById(R.id.fl_splash_container);
        if (splashContainer != null) {
            splashContainer.clearAnimation();
            splashContainer.removeAllViews();
        }
    }

    private void onAdTimeout() {
        adHandler.X0();
    }

    /**
     * finishAction runs on close, load failure, show failure or video end. onAdLoaded instead
     * passes this activity to v1, while clicks and shows do not end the ad phase.
     */
    private void loadAd(Runnable finishAction) {
        AdContainer adContainer = new AdContainer();
        adContainer.setContainer(findViewById(R.id.fl_splash_container));
        adHandler = new XYAdHandler(this, new XYAdRequest(StringDecoder.decode("")), adContainer, new AdListenerAdapter() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                StringDecoder.decode("");
                StringDecoder.decode("");
                finishAction.run();
            }

            @Override
            public void onAdFailed(@Nullable String errorMsg) {
                super.onAdFailed(errorMsg);
                StringDecoder.decode("");
                StringDecoder.decode("");
                finishAction.run();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode("");
                StringDecoder.decode("");
                adHandler.v1(LaunchAdActivity.this);
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                StringDecoder.decode("");
                StringDecoder.decode("");
                finishAction.run();
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
                StringDecoder.decode("");
                StringDecoder.decode("");
                finishAction.run();
            }
        });
        // Hand over to the ad handler after a short delay
        HandlerUtils.postDelayed(() -> onAdTimeout(), 600L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        StatusBarUtils.setLightStatusBar(this, false);
        startupView = findViewById(R.id.startupview);
        startupView.setAdPosition(StringDecoder.decode(""));
        startupView.setFinishCallback(new StartupView.FinishCallback() {
            @Override
            public void onFinish() {
                startupFinished = true;
                // With startupFinished just set, this reduces to whether the ad phase has already
                // ended.
                if (adFinished && startupFinished) {
                    finish();
                }
            }
        });
        startupView.start();

        // Called after start(), so the ad loads while the startup view runs.
        loadAd(new Runnable() {
            @Override
            public void run() {
                // Ad views are removed as soon as the ad phase ends, even if the startup view is
                // still running.
                clearSplashContainer();
                adFinished = true;
                if (adFinished && startupFinished) {
                    finish();
                }
            }
        });
    }

    /**
     * Leaving super uncalled swallows the back press, so only the two callbacks can close this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // 不能返回
    }
}
