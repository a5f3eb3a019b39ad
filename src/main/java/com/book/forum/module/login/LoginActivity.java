/*
 * Login screen offering phone-and-password login, Weibo OAuth, and a WeChat authorization request.
 * One shared loading dialog is shown before each network or SDK step, and each success, error or
 * cancel callback shown here tries to hide it. A successful phone or Weibo login saves an account
 * through SPUtil, posts event 13 on the event bus, and finishes the activity. The WeChat path only
 * sends the request. Bus events tagged 11 or 12 then hide the dialog, and tag 11 also closes the
 * screen. The activity registers with the bus in onResume and unregisters in onDestroy.
 */
package com.book.forum.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.AccountStateHelper;
import com.book.forum.app.App;
import com.book.forum.app.UMAnalyzeHelper;
import com.book.forum.constant.Constant;
import com.book.forum.core.IntentHelper;
import com.book.forum.model.response.BUserInfo;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.login.activity.ModifyPassWordActivity;
import com.book.forum.module.login.bean.WbUserInfoBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.et_login_account_input)
    EditText mEtLoginAccountInput;
    @BindView(R.id.et_login_password_input)
    EditText mEtLoginPasswordInput;
    @BindView(R.id.tv_login_forgot_password)
    TextView mTvLoginForgotPassword;
    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.ll_login_wx)
    LinearLayout mLlLoginWx;
    @BindView(R.id.ll_login_qq)
    LinearLayout mLlLoginQq;
    @BindView(R.id.ll_login_wb)
    LinearLayout mLlLoginWb;
    @BindView(R.id.ll_login_do)
    LinearLayout mLlLoginDo;
    /**
     * Single loading dialog shared by every login path; showLoadToast and hideLoadToast check
     * isShowing, so repeated calls neither stack nor fail.
     */
    private Dialog mDialog;
    /**
     * Null until doWbLogin runs; onActivityResult forwards results only when it is set.
     */
    private SsoHandler mSsoHandler;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The app id is registered once here so that later sendReq calls in doWxLogin go through
        // an already registered API object.
        iwxapi = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");

        // Back and outside taps only dismiss the dialog. Any request already sent is not
        // cancelled, so its callback can still save the account and finish the activity
        // afterwards.
        mDialog = new LoadingDialog(this, "登陆中") {
            @Override
            public void onBackPressed() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            protected void onClickOutside() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        };

        initTitleBar();
        initEtInput();
    }

    /**
     * Both watchers apply the same rule and read both fields, so whichever field changes, the
     * button is fully opaque only when both are non-empty. For example, account "138" with an
     * empty password gives alpha 0.5. The alpha is visual only: the button stays clickable, and
     * doLogin does its own checks.
     */
    private void initEtInput() {
        mEtLoginAccountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && mEtLoginPasswordInput.getText().toString().length() > 0) {
                    mLlLoginDo.setAlpha(1.0f);
                } else {
                    mLlLoginDo.setAlpha(0.5f);
                }
            }
        });
        mEtLoginPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && mEtLoginAccountInput.getText().toString().length() > 0) {
                    mLlLoginDo.setAlpha(1.0f);
                } else {
                    mLlLoginDo.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("登录");
    }

    /**
     * Public counterpart of hideLoadToast; called before each login attempt starts.
     */
    public void showLoadToast() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoadToast() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Routes every bound click. The WeChat and Weibo branches show the dialog before starting
     * their flow, while doLogin shows it only after its checks pass. The QQ branch only shows a
     * toast.
     */
    @OnClick({R.id.title_bar_left, R.id.tv_login_forgot_password, R.id.tv_login_register, R.id.ll_login_wx, R.id.ll_login_qq, R.id.ll_login_wb, R.id.ll_login_do})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                hideSoftInput(this);
                onBackPressedSupport();
                break;
            case R.id.tv_login_forgot_password:
                startActivity(new Intent(this, ModifyPassWordActivity.class));
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.ll_login_wx:
                showLoadToast();
                doWxLogin();
                break;
            case R.id.ll_login_qq:
                ToastUtil.showToast("功能尚未上线敬请期待");
                break;
            case R.id.ll_login_wb:
                showLoadToast();
                doWbLogin();
                break;
            case R.id.ll_login_do:
                doLogin();
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns with a toast: empty account, then
     * a length other than 11, then an empty password. Only the length is checked, so "1380013800"
     * (10 characters) is rejected, but any 11 characters pass.
     */
    private void doLogin() {
        final String phoneNumber = mEtLoginAccountInput.getText().toString();
        String password = mEtLoginPasswordInput.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast("请输入您的手机号码");
            return;
        }

        if (phoneNumber.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }

        // The dialog is shown only after every early return, so a failed check never leaves it on
        // screen.
        showLoadToast();

        RequestModel model = new RequestModel();
        model.phone = phoneNumber;
        model.password = password;

        NetEngine.doLogin(model, new JsonCallback<BUserInfo>() {
            @Override
            public void onSuccess(BUserInfo bUserInfo, Call call, Response response) {
                hideLoadToast();
                // A null body hides the dialog but saves nothing and keeps the screen open.
                if (bUserInfo != null) {
                    SPUtil.AccountBean accountBean = new SPUtil.AccountBean();
                    accountBean.token = bUserInfo.token;
                    accountBean.phone = bUserInfo.phone;
                    accountBean.userId = bUserInfo.id;
                    // Phone login is saved with loginType "0"; the Weibo path below saves "1".
                    accountBean.loginType = "0";

                    SPUtil.getInstance().login(accountBean);

                    ToastUtil.showToast("登录成功");

                    // The event is posted only after the account is saved, so subscribers reacting
                    // to tag 13 can already read it.
                    EB.postEmpty(13);

                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base JsonCallback error handling first, then clears the dialog that
                // doLogin opened.
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

    private void doWxLogin() {
        // onClick has already shown the dialog, so this early exit must hide it again.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信客户端");
            hideLoadToast();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = Constant.WX_SCOPE;
        // The state string travels with the request. No reply is handled in this method; only the
        // bus events 11 and 12 end the wait here.
        req.state = "book_wx_sdk";
        iwxapi.sendReq(req);
    }

    /**
     * Weibo SSO finishes through an activity result, so the result must reach mSsoHandler or
     * AuthListener is never called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void doWbLogin() {
        // Each tap builds a new AuthInfo and SsoHandler, replacing the previous handler that
        // onActivityResult uses.
        AuthInfo authInfo = new AuthInfo(App.getInstance(), "YOUR_WB_APP_KEY", "https://api.weibo.com/oauth2/default.html", Constant.WB_SCOPE);
        mSsoHandler = new SsoHandler(this, authInfo);
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * Registered on every resume and unregistered only in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        EB.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed only when the activity is finishing, so a normal pause keeps it
        // visible while an SDK screen is in front.
        if (mDialog != null && isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before super.onDestroy runs, then unregisters from the bus.
        hideSoftInput(this);
        super.onDestroy();
        EB.unregister(this);
    }

    /**
     * Tag 11 hides the dialog and closes the screen; tag 12 only hides the dialog. Any other tag
     * is ignored.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        switch (event.tag) {
            case 11:
                hideLoadToast();
                finish();
                break;
            case 12:
                hideLoadToast();
                break;
        }
    }

    /**
     * 微博认证授权回调类。
     */
    private class AuthListener implements WeiboAuthListener {
        /**
         * A valid token leads to two chained requests: the Weibo user profile, then the server's
         * third-party login with the uid, token and profile name. An invalid session just hides
         * the dialog, with no toast.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            final Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                final String uid = accessToken.getUid();
                final String token = accessToken.getToken();

                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("access_token", token);
                // The profile is fetched only to get the display name sent in model.name.
                OkGo.<WbUserInfoBean>get("https://api.weibo.com/2/users/show.json")
                        .params(params)
                        .execute(new JsonCallback<WbUserInfoBean>() {
                            @Override
                            public void onSuccess(WbUserInfoBean wbUserInfoBean, Call call, Response response) {
                                if (wbUserInfoBean != null) {
                                    RequestModel model = new RequestModel();
                                    model.openId = uid;
                                    model.token = token;
                                    model.name = wbUserInfoBean.name;
                                    // The request sends type 0 for Weibo, while the saved account
                                    // below records loginType "1".
                                    model.type = 0;

                                    NetEngine.doThirdLogin(model, new JsonCallback<BUserInfo>() {
                                        @Override
                                        public void onSuccess(BUserInfo bUserInfo, Call call, Response response) {
                                            hideLoadToast();
                                            // A null body saves nothing and leaves the screen open.
                                            if (bUserInfo == null) {
                                                return;
                                            }
                                            // Order on success: analytics sign-in, save the
                                            // account, notify AccountStateHelper, post event 13,
                                            // finish. Saving comes before the event so listeners
                                            // see the new account.
                                            UMAnalyzeHelper.onProfileSignInWeiBo(bUserInfo.id);
                                            SPUtil.AccountBean accountBean = new SPUtil.AccountBean();
                                            // Unlike phone login, this stores
                                            // bUserInfo.accessToken rather than token, and sets no
                                            // phone number.
                                            accountBean.token = bUserInfo.accessToken;
                                            accountBean.userId = bUserInfo.id;
                                            accountBean.loginType = "1";

                                            SPUtil.getInstance().login(accountBean);
                                            AccountStateHelper.getInstance().onLogin(bUserInfo.id);
                                            EB.postEmpty(13);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            // Either the profile request or the server login can
                                            // fail, and both error paths hide the dialog.
                                            super.onError(call, response, e);
                                            hideLoadToast();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                hideLoadToast();
                            }
                        });
            }
            else {
                hideLoadToast();
            }
        }

        /**
         * The user backed out of Weibo authorization; a toast reports it and the dialog is
         * cleared.
         */
        @Override
        public void onCancel() {
            ToastUtil.showToast("取消微博登录");
            hideLoadToast();
        }

        /**
         * SDK failure path; like the cancel path, it shows a toast and clears the dialog.
         */
        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.showToast("微博登录失败");
            hideLoadToast();
        }
    }

    /**
     * Reached by the system back action and by the title bar's left button. It resets the
     * "key_home_join_share" flag and clears held intents before the normal back handling.
     */
    @Override
    public void onBackPressedSupport() {
        SPUtil.getInstance().put("key_home_join_share", false);
        IntentHelper.clearAllIntent();
        super.onBackPressedSupport();
    }
}
