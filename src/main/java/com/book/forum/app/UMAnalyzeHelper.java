/*
 * Static wrapper around the Umeng MobclickAgent for session, page, sign-in and event statistics.
 * init stores the Application context and starts the agent with automatic Activity tracking and
 * crash capture turned off. Screen durations then come from onResume and onPause and from paired
 * onPageStart and onPageEnd calls. The sign-in methods tag the user id with a provider string.
 * onEvent needs init to have stored a context first.
 */
package com.book.forum.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMAnalyzeHelper {

    /**
     * Provider labels passed with the user id to onProfileSignIn. The plain onProfileSignIn method
     * uses DEFAULT_PROVIDER.
     */
    private static final String UU898_PROVIDER = "uu898";
    private static final String DEFAULT_PROVIDER = "uushouyou";
    private static final String WX_PROVIDER = "weixin";
    private static final String WB_PROVIDER = "weibo";
    public static Context mContext;

    /**
     * @param context 应用的上下文
     * @param isDebug 是否是调试状态
     */
    public static void init(Application context, boolean isDebug) {
        // Kept for onEvent, whose callers do not pass a context.
        mContext = context;
        // 关闭默认的Activity页面统计
        MobclickAgent.openActivityDurationTrack(false);
        // 数据统计设置是否捕获未捕获异常
        MobclickAgent.setCatchUncaughtExceptions(false);

        MobclickAgent.EScenarioType eType = MobclickAgent.EScenarioType.E_UM_NORMAL;
        // Turns on encryption of the data the agent sends.
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(mContext,
                "YOUR_UMENG_APP_KEY", "official", eType, false));
    }

    public static void onResume(Context context) {
        //统计时长
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        //统计时长
        MobclickAgent.onPause(context);
    }

    /**
     * @param fragment 要统计的fragment
     */
    public static void onPageStart(Fragment fragment) {
        // 以fragment类名作为页面名称
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName()); //统计fragment页面
    }

    /**
     * 页面结束，用于页面停留时长的统计
     *
     * @param fragment 要统计的fragment
     */
    public static void onPageEnd(Fragment fragment) {
        // Uses the same simple class name as onPageStart, so the start and end calls pair up when
        // the duration is measured.
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }

    /**
     * 统计用户在app的登录
     */
    public static void onProfileSignIn(String id) {
        //在登录成功的地方传入第三方平台和id
        MobclickAgent.onProfileSignIn(UMAnalyzeHelper.DEFAULT_PROVIDER, id);
    }

    public static void onProfileSignInWeiXin(String id) {
        //在登录成功的地方传入第三方平台和id
        MobclickAgent.onProfileSignIn(UMAnalyzeHelper.WX_PROVIDER, id);
    }

    public static void onProfileSignInWeiBo(String id) {
        //在登录成功的地方传入第三方平台和id
        MobclickAgent.onProfileSignIn(UMAnalyzeHelper.WB_PROVIDER, id);
    }

    public static void onProfileSignIn898(String id) {
        //在登录成功的地方传入第三方平台和id
        MobclickAgent.onProfileSignIn(UMAnalyzeHelper.UU898_PROVIDER, id);
    }


    /**
     * 用户登出时，调用该api。
     */
    public static void onProfileSignOff() {
        // Ends the user attribution begun by any of the onProfileSignIn variants.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * @param eventId 友盟后台设定的eventId
     */
    public static void onEvent(@NonNull String eventId) {
        // Before init sets mContext, events are dropped silently instead of throwing.
        if (mContext != null) {
            MobclickAgent.onEvent(mContext, eventId);
        }
    }

    /**
     * @param eventId    友盟后台设定的eventId
     * @param properties 属性
     */
    public static void onEvent(@NonNull String eventId, Map<String, String> properties) {
        if (mContext != null) {
            MobclickAgent.onEvent(mContext, eventId, properties);
        }
    }
}
