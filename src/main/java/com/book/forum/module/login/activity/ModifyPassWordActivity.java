/*
 * Resets a password in two server stages. The send button first asks checkPhone about the number,
 * and only a server error from it leads on to the code request and the button countdown. The
 * confirm button checks all four fields locally, then posts the phone, the new password and the
 * code to doFindpassword and closes the screen on success. Each request shows the loading toast
 * and hides it in both of its callbacks.
 */
package com.book.forum.module.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.login.bean.RegisterQuestbean;
import com.book.forum.module.login.bean.VerifyCodeBean;
import com.book.forum.network.APIException;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.CountDownTimer;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明：找回密码页面。手机号 → 验证码 → 新密码两次 → 提交。
 */
public class ModifyPassWordActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.modify_password_et_phone)
    EditText mEtPhone;
    @BindView(R.id.modify_password_et_code)
    EditText mEtCode;
    @BindView(R.id.modify_password_tv_sendVerify)
    TextView mTvSendVerify;
    @BindView(R.id.modify_password_et_password)
    EditText mEtPassword;
    @BindView(R.id.modify_password_et_rePassword)
    EditText mEtRePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("找回密码");
    }

    /**
     * Three ids route here, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.title_bar_left, R.id.modify_password_tv_sendVerify, R.id.modify_password_ll_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                hideSoftInput(this);
                onBackPressed();
                break;
            case R.id.modify_password_tv_sendVerify:
                doGetCheckPhone();
                break;
            case R.id.modify_password_ll_sure:
                doSure();
                break;
            default:
                break;
        }
    }

    /**
     * The phone must already be registered. checkPhone succeeds only for an unregistered phone
     * and answers an error for a registered one, so the code is requested on that error.
     */
    private void doGetCheckPhone() {
        // Only emptiness is checked here; the 11-character rule applies only at submit.
        String phone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写您的手机号码");
            return;
        }
        showLoadToast(this);
        RequestModel param = new RequestModel();
        param.phone = phone;
        NetEngine.doCheckPhoneRegister(param, new JsonCallback<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean verifyCodeBean, Call call, Response response) {
                hideLoadToast();
                // Success means the number is free, so no code is sent and the user stays on this
                // step.
                ToastUtil.showToast("该手机号尚未注册");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                // Only a server answer means "registered"; network failures were toasted above.
                if (e instanceof APIException) {
                    // The code request starts only from this error path, never from onSuccess.
                    doGetVerifyCode();
                }
            }
        });
    }

    /**
     * Same 60 s countdown on the send button as the register page.
     */
    private void doGetVerifyCode() {
        // Started before the request is sent, so the button counts down at once; 60 * 1000 ms with
        // a 1000 ms step gives 60 steps.
        final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000, mTvSendVerify, "发送验证码");
        countDownTimer.start();
        showLoadToast(this);
        RequestModel param = new RequestModel();
        // The phone is read again from the field, so an edit made since the check is what gets
        // sent.
        param.phone = mEtPhone.getText().toString();
        NetEngine.doGetPhoneCode(param, new JsonCallback<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean verifyCodeBean, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("验证码发送成功");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                ToastUtil.showToast("验证码发送失败");
                // 发送失败时取消倒计时，可以立即重新发送
                countDownTimer.cancel();
                // Cancelling stops the countdown midway, so the button's enabled state, background
                // and label are restored by hand.
                mTvSendVerify.setEnabled(true);
                mTvSendVerify.setBackgroundResource(R.drawable.shape_corner_solid_deep_red_4);
                mTvSendVerify.setText("发送验证码");
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its message and sends nothing.
     */
    private void doSure() {
        // Raw field text, untrimmed, so a trailing space makes an 11-digit phone 12 characters
        // long and fails the length check.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        String rePassword = mEtRePassword.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写您的手机号码");
            return;
        }
        // Only the length is checked, e.g. a 10-character entry is rejected while any 11
        // characters pass.
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast("请填写验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showToast("请设置您的新密码");
            return;
        }
        if (StringUtils.isEmpty(rePassword)) {
            ToastUtil.showToast("请再次确认您的新密码");
            return;
        }
        // Exact, case-sensitive comparison, reached only once both fields are known to be
        // non-empty.
        if (!password.equals(rePassword)) {
            ToastUtil.showToast("两次密码输入的不一致");
            return;
        }
        // Loading is shown only after every check passes, so a failed check never leaves it on
        // screen.
        showLoadToast(this);
        RegisterQuestbean param = new RegisterQuestbean();
        param.phone = phone;
        param.password = password;
        // 验证码放在 idCode 字段
        param.idCode = code;
        // The reply body is not used; success alone decides the outcome.
        NetEngine.doFindpassword(param, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("密码修改成功，请登录！");
                // Finishing returns to the previous screen without passing any result back.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Every failure, server or network, shows this same message.
                hideLoadToast();
                ToastUtil.showToast("密码修改失败，请稍后再试！");
            }
        });
    }
}
