/*
 * Base activity that hooks analytics and Bugtags into the lifecycle, manages a loading indicator,
 * and shares content through WeChat, Weibo and QQ. showShareDialog stores the title, text, icon
 * and link in static ShareUtil fields. It then opens a reused ShareThirdDialog whose buttons call
 * doWXShare or doWbShare, which read those fields back. Nothing here assigns mWxApi, mTencent,
 * mWBShareAPI or mQQApi, so each share method shows a toast and returns until a subclass sets its
 * handle.
 */
package com.book.forum.module.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.UMAnalyzeHelper;
import com.book.forum.constant.Constant;
import com.book.forum.module.wbshare.AccessTokenKeeper;
import com.book.forum.util.LoadingUtil;
import com.book.forum.util.ShareUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.view.dialog.ShareThirdDialog;
import com.bugtags.library.Bugtags;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity基类 基础属性及方法
 */
public class BaseActivity extends SupportActivity {

    protected IWXAPI mWxApi;
    protected Tencent mTencent;// QQAPI
    protected IWeiboShareAPI mWBShareAPI;
    /**
     * Checked only in onActivityResult to decide whether results go to the QQ SDK; doQQShare sends
     * through mTencent instead.
     */
    protected Tencent mQQApi;
    /**
     * Activity passed to the latest showLoadToast; hideLoadToast hides that one and clears it, or
     * hides every loading view when it is null.
     */
    private Activity mActivity;

    /**
     * Created by the first showDialog and kept, so later shares reuse the same dialog and
     * listener.
     */
    private ShareThirdDialog share2ThirdDialog;
    private boolean isShareUser = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and Bugtags resume and pause calls are paired per activity, so subclasses
        // overriding onResume or onPause must still call super.
        UMAnalyzeHelper.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMAnalyzeHelper.onPause(this);
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading view never hidden would keep this activity in LoadingUtil's static map.
        LoadingUtil.hideLoading(this);
    }

    /**
     * Empty hooks for subclasses to override; this class never calls them itself.
     */
    protected void initRefreshLayout() {
    }

    protected void initViewPager() {
    }

    protected void initTabLayout() {
    }

    protected void initTitleBar() {
    }

    protected void initRecyclerView() {
    }

    protected void handleIntent(Intent intent) {
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftInput(Activity activity) {
        View focusView = activity.getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Without a focused view, the token comes from a newly created View that is not attached
        // to any window.
        if (focusView == null)
            inputMethodManager.hideSoftInputFromWindow(new View(activity).getWindowToken(), 0);
        else
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bugtags sees every touch before normal dispatch, and the dispatch result is returned
        // unchanged.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    public void showLoadToast(@NonNull Activity activity) {
        // A second call before hiding overwrites the stored activity, so hideLoadToast then hides
        // only the most recent one.
        mActivity = activity;
        LoadingUtil.showLoading(activity);
    }

    public void hideLoadToast() {
        if (mActivity != null) {
            LoadingUtil.hideLoading(mActivity);
            mActivity = null;
        } else {
            LoadingUtil.hideAllLoading();
        }
    }

    /**
     * 根据文本信息和视频地址分享
     *
     * @param shareTitle      分享标题
     * @param shareContent    分享内容文本
     * @param shareIconUrl    分享logo地址
     * @param shareContentUrl 分享内容连接地址
     */
    protected void showShareDialog(String shareTitle, String shareContent, String shareIconUrl, String shareContentUrl) {
        // Static fields: the values stay until the next call and are what every share method
        // reads, doQQShare included.
        ShareUtil.shareTitle = shareTitle;
        ShareUtil.shareContent = shareContent;
        ShareUtil.shareIconUrl = shareIconUrl;
        ShareUtil.shareContentUrl = shareContentUrl;
        showDialog();
    }

    /**
     * 第三方分享
     */
    private void showDialog() {
        // The listener is attached only when the dialog is first built; later calls just show it
        // again.
        if (share2ThirdDialog == null) {
            share2ThirdDialog = new ShareThirdDialog(this);
            share2ThirdDialog.setOnItemClickListener(new ShareThirdDialog.OnItemClickListener() {
                @Override
                public void onClickWXShare() {
                    // Scene 0 sends to a chat and scene 1 to Moments; see doWXShare.
                    doWXShare(0);
                }

                @Override
                public void onClickPYQShare() {
                    doWXShare(1);
                }

                @Override
                public void onClickWbShare() {
                    doWbShare();
                }
            });
            share2ThirdDialog.show();
        } else {
            share2ThirdDialog.show();
        }
    }

    /**
     * 微信会话/朋友圈分享
     *
     * @param type 0 微信聊天 1 朋友圈
     */
    protected void doWXShare(int type) {
        // Checks run in order, first for a missing handle and then for WeChat not installed; each
        // one shows a toast and sends nothing.
        if (mWxApi == null) {
            ToastUtil.showToast("未初始化微信分享");
            return;
        }

        // 判断是否已安装微信
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast("未安装微信");
            return;
        }

        //初始化一个WXWebpageObject,设置URL
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ShareUtil.shareContentUrl;
        //用WXWebpageObject对象初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = ShareUtil.shareTitle;
        msg.description = ShareUtil.shareContent;
        //通过Bitmap获取缩略图
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
        Bitmap thumbBmp = ShareUtil.createBitmapThumbnail(bmp);
        msg.thumbData = ShareUtil.bmpToByteArray(thumbBmp);


        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so the SDK's response can be matched
        // to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = type;//请求分享到微信，或者朋友圈
        req.message = msg;

        mWxApi.sendReq(req);
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect. The input bitmap
     * is recycled, so callers must not use it afterwards. A failing close is only logged, and the
     * bytes already copied are still returned.
     */
    private byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        bmp.recycle();
        byte[] result = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 微博分享
     */
    protected void doWbShare() {
        if (mWBShareAPI == null) {
            ToastUtil.showToast("未初始化微博分享");
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        //1. 设置分享文本
        TextObject textObject = ShareUtil.shareMarketWbText();
        weiboMessage.textObject = textObject;

        //2. 设置分享图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(ShareUtil.createBitmapThumbnail(bitmap));
        weiboMessage.imageObject = imageObject;

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(App.getInstance(), "YOUR_WB_APP_KEY", "https://api.weibo.com/oauth2/default.html", Constant.WB_SCOPE);
        // A missing stored token leaves accessToken as the empty string.
        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(App.getInstance());
        String accessToken = "";
        if (token != null) {
            accessToken = token.getToken();
        }

        // Results of the request go to ShareUtil.shareMarketWbAuthListener.
        mWBShareAPI.sendRequest(this, request, authInfo, accessToken, ShareUtil.shareMarketWbAuthListener);
    }

    /**
     * QQ分享
     */
    protected void doQQShare() {
        if (mTencent == null) {
            ToastUtil.showToast("未初始化QQ分享");
            return;
        }
        Bundle params = new Bundle();
        // Keys follow the QQ SDK share bundle; the stored title is used for appName as well.
        params.putString("title", ShareUtil.shareTitle);

        params.putString("summary", ShareUtil.shareContent);

        params.putString("targetUrl", ShareUtil.shareContentUrl);

        params.putString("imageUrl", ShareUtil.shareIconUrl);

        params.putString("appName", ShareUtil.shareTitle);
        // The same ShareUtil.QQShareListener receives the result forwarded in onActivityResult.
        mTencent.shareToQQ(this, params, ShareUtil.QQShareListener);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragments started from this activity use the library's horizontal animator.
        return new DefaultHorizontalAnimator();
    }

    /**
     * 通过此方法处理QQ分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the QQ SDK only when mQQApi is set; super is called in either case.
        if (mQQApi != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.QQShareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param activity 状态栏的隐藏(>=19才可用)
     */
    public static void statusBarHide(Activity activity) {
        // On API 21 and above, content draws under a transparent status bar. On API 19–20 a
        // translucent status flag is used instead, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
