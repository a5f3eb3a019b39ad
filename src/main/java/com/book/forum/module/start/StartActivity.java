/*
 * Splash screen that starts ScreenService and, after a short countdown, forwards to
 * WelcomeActivity on the first launch or to the main screen otherwise, then finishes itself. A
 * banner-ad variant fetches a banner and shows its image with a per-second countdown. It uses the
 * same forward on timeout or skip. mAdTimer holds the pending countdown so that skips, new intents
 * and onDestroy can cancel it.
 */
package com.book.forum.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.daemon.ScreenService;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.home.activity.WebActivity;
import com.book.forum.module.home.bean.BBanner;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;

import java.text.MessageFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StartActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.container_ad)
    RelativeLayout mContainerAd;

    private BBanner mADBanner;
    private CountDownTimer mAdTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHide(this);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        startService(new Intent(App.getInstance(), ScreenService.class));

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Each intent, including a repeated one, restarts the no-ad countdown.
        delayJumpWithoutAD();
    }

    private void delayJumpWithoutAD() {
        mContainerAd.setVisibility(View.GONE);
            // Kept so that a new intent or leaving the splash cancels it.
            if (mAdTimer != null) {
                mAdTimer.cancel();
            }
            // The timer has a single 1000 ms interval: onTick does nothing, and onFinish forwards
            // after one second.
            mAdTimer = new CountDownTimer(1000L,1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    jumpWithoutAD();
                }
            }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending timer from forwarding after the splash is gone.
        if (mAdTimer != null) {
            mAdTimer.cancel();
        }
    }

    private void jumpWithoutAD() {
        // The first-launch flag is cleared before leaving, so the welcome screen appears only
        // once.
        if (SPUtil.getInstance().getIsFirstAppLaunch()) {
            SPUtil.getInstance().setIsFirstAppLaunch(false);
            startActivity(new Intent(this, WelcomeActivity.class));
        } else {
            IntentUtil.intent2Main(this);
        }
        finish();
    }

    // 获取广告的启动页
    private void doGetAd() {
        RequestModel requestModel = new RequestModel();
        // Banner id "4" is requested and only the first returned banner is used. An empty list or
        // an error falls back to the one-second path.
        requestModel.id = "4";
        NetEngine.doGetBanner(requestModel, new JsonCallback<List<BBanner>>() {
            @Override
            public void onSuccess(List<BBanner> vo, Call call, Response response) {
                if (vo != null && !vo.isEmpty()) {
                    mContainerAd.setVisibility(View.VISIBLE);
                    mADBanner = vo.get(0);
                    delayJumpWithAD("5000");
                } else {
                    delayJumpWithoutAD();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mContainerAd.setVisibility(View.GONE);
                delayJumpWithoutAD();
            }
        });
    }

    private void delayJumpWithAD(String ad_second) {
        try {
            mContainerAd.setVisibility(View.VISIBLE);
            if (mADBanner != null) {
                GlideHelper.with(this).load(mADBanner.imgUrl).apply(GlideHelper.normal()).into(mIvAd);
            }
            // ad_second is whole seconds, so "3" gives a 3000 ms timer. The tick text uses integer
            // division, so 2999 ms left shows as "2s". A non-numeric value throws
            // NumberFormatException and falls back to the no-ad path.
            Integer integerSecond = Integer.valueOf(ad_second);
            mAdTimer = new CountDownTimer(integerSecond * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvCountdown.setText(MessageFormat.format("{0}s", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    jumpWithoutAD();
                }
            };
            mAdTimer.start();
        } catch (NumberFormatException e) {
            mContainerAd.setVisibility(View.GONE);
            delayJumpWithoutAD();
        }
    }

    /**
     * Type "0" forwards to main only when url is empty or isHtml is neither "0" nor "1". Type "1"
     * opens webUrl in WebActivity when it is non-empty and goes to main otherwise. Any other type
     * goes to main. Each of these forwards finishes the splash.
     */
    private void jumpWithAD(String type, String url, String isHtml, String webUrl) {
        if ("0".equals(type)) {
            if (!("0".equals(isHtml) && !TextUtils.isEmpty(url)) &&
                    !("1".equals(isHtml) && !TextUtils.isEmpty(url))) {
                IntentUtil.intent2Main(this);
                finish();
            }
        } else if ("1".equals(type)) {
            if (!TextUtils.isEmpty(webUrl)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("intent_key_url", webUrl);
                startActivity(intent);
                finish();
            } else {
                IntentUtil.intent2Main(this);
                finish();
            }
        } else {
            IntentUtil.intent2Main(this);
            finish();
        }
    }

    @OnClick({R.id.iv_ad, R.id.container_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // Tapping the ad stops the countdown; with no banner loaded it also forwards at
                // once.
                if (mAdTimer != null) {
                    mAdTimer.cancel();
                }
                if (mADBanner == null) {
                    jumpWithoutAD();
                }
                break;
            case R.id.container_skip:
                jumpWithoutAD();
                // The timer is cancelled after forwarding as well, so it cannot call jumpWithoutAD
                // a second time after finish().
                if (mAdTimer != null) {
                    mAdTimer.cancel();
                }
                break;
        }
    }
}
