/*
 * Registration screen that collects a phone number, a verification code, a password and a repeated
 * password, then sends them to the server. Four text watchers keep the confirm button fully opaque
 * only while all four fields have text, and show the phone clear icon while the phone field is
 * non-empty. Tapping send-verify first asks the server to check the phone. Only if that check
 * succeeds does it request the SMS code and start a 60-second countdown on the send button.
 * Tapping confirm validates the fields locally, then sends the register request and closes the
 * screen on success.
 */
package com.book.forum.module.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 说明：注册页面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields from the layout ids in the annotations.
     * ButterKnife needs them non-private so the binding class can assign them.
     */
    @BindView(R.id.et_register_phone_code)
    EditText mEtCode;
    @BindView(R.id.et_register_pasword)
    EditText mEtPasword;
    @BindView(R.id.et_register_rePasword)
    EditText mEtRePasword;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.et_register_phone_number)
    EditText mEtPhone;
    @BindView(R.id.iv_register_delete)
    ImageView mIvDelete;
    @BindView(R.id.register_tv_sendVerify)
    TextView mTvSendVerify;
    /**
     * The confirm button's alpha only signals readiness: 1.0 when every field has text, 0.5
     * otherwise. Clicks still reach doSure at either alpha, and doSure does the real validation.
     */
    @BindView(R.id.register_ll_sure)
    LinearLayout mRegisterLlSure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content. Both init calls below use the bound fields, so they must come after it.
        ButterKnife.bind(this);

        initTitleBar();
        initEtInput();
    }

    /**
     * Each of the four watchers checks its own new text together with the other three fields, so
     * the button state is recomputed whichever field changes. Example: with phone, code and
     * password filled and the repeat field empty, the alpha is 0.5. Typing one character into the
     * repeat field raises it to 1.0.
     */
    private void initEtInput() {


        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone field drives the clear icon: it is visible from the first
                // character and GONE, taking no space, once the field is empty again.
                if (s.toString().length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
                if (s.toString().length() > 0 && mEtCode.getText().toString().length() > 0 && mEtPasword.getText().toString().length() > 0 && mEtRePasword.getText().toString().length() > 0) {

                    mRegisterLlSure.setAlpha(1.0f);
                } else {
                    mRegisterLlSure.setAlpha(0.5f);
                }

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same readiness rule as the phone watcher, except that this field's text is read
                // from s instead of from the view.
                if (s.toString().length() > 0 && mEtPhone.getText().toString().length() > 0 && mEtPasword.getText().toString().length() > 0 && mEtRePasword.getText().toString().length() > 0) {

                    mRegisterLlSure.setAlpha(1.0f);
                } else {
                    mRegisterLlSure.setAlpha(0.5f);
                }
            }
        });
        mEtPasword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0 && mEtCode.getText().toString().length() > 0 && mEtPhone.getText().toString().length() > 0 && mEtRePasword.getText().toString().length() > 0) {

                    mRegisterLlSure.setAlpha(1.0f);
                } else {
                    mRegisterLlSure.setAlpha(0.5f);
                }
            }
        });
        mEtRePasword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0 && mEtCode.getText().toString().length() > 0 && mEtPasword.getText().toString().length() > 0 && mEtPhone.getText().toString().length() > 0) {

                    mRegisterLlSure.setAlpha(1.0f);
                } else {
                    mRegisterLlSure.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        // 设置标题
        mTitleBarTitle.setText("注册账号");
    }

    /**
     * One handler serves all four clickable views and dispatches by id. An id listed in the
     * annotation with no matching case falls to default and does nothing.
     */
    @OnClick({R.id.title_bar_left, R.id.register_tv_sendVerify, R.id.register_ll_sure, R.id.iv_register_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.register_tv_sendVerify:
                doGetCheckPhone();
                break;
            case R.id.register_ll_sure:
                doSure();
                break;
            case R.id.iv_register_delete:
                // Emptying the text fires the phone watcher, which hides this icon and drops the
                // confirm button to 0.5 alpha.
                mEtPhone.setText("");

                break;
            default:
                break;
        }

    }

    /**
     * This is the first step of sending a code. The phone is sent exactly as typed, and the
     * empty-phone check only happens later, in doGetVerifyCode, which runs only after this check
     * succeeds.
     */
    private void doGetCheckPhone() {
        showLoadToast(this);
        RequestModel param = new RequestModel();
        param.phone = mEtPhone.getText().toString();
        NetEngine.doCheckPhoneRegister(param, new JsonCallback<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean verifyCodeBean, Call call, Response response) {
                hideLoadToast();
                // The loading toast is hidden before doGetVerifyCode shows its own.
                doGetVerifyCode();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                // Only a server answer means "registered"; network failures were toasted above.
                if (e instanceof APIException) {
                    ToastUtil.showToast("该用户已存在!");
                }
            }
        });
    }

    private void doGetVerifyCode() {
        String phone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写您的手机号码");
            return;
        }
        // The timer runs 60 * 1000 = 60000 ms in 1000 ms ticks on mTvSendVerify. It starts before
        // the request is sent, so the button changes at once. The local is final so that onError
        // can cancel it.
        final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000, mTvSendVerify, "发送验证码");
        countDownTimer.start();
        showLoadToast(this);
        RequestModel param = new RequestModel();
        param.phone = phone;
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
                // On failure the countdown is cancelled, and the button's background and label are
                // reset by hand so that a new code can be requested right away.
                countDownTimer.cancel();
                mTvSendVerify.setBackgroundResource(R.drawable.shape_corner_solid_deep_red_4);
                mTvSendVerify.setText("发送验证码");
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone empty,
     * phone not exactly 11 characters, code empty, password empty, repeat empty, passwords
     * different. Example: a 10-character phone such as "1380013800" stops at the length check.
     */
    private void doSure() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String password = mEtPasword.getText().toString();
        String rePassword = mEtRePasword.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写您的手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showToast("请填写验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showToast("请设置您的密码");
            return;
        }
        if (StringUtils.isEmpty(rePassword)) {
            ToastUtil.showToast("请再次确认您的密码");
            return;
        }
        // equals compares exactly, so a trailing space or a difference in letter case counts as a
        // mismatch.
        if (!password.equals(rePassword)) {
            ToastUtil.showToast("两次密码输入的不一致");
            return;
        }
        showLoadToast(this);
        RegisterQuestbean param = new RegisterQuestbean();
        param.phone = phone;
        param.password = password;
        // Only the first password is sent. rePassword serves only the local comparison above.
        param.idCode = code;

        NetEngine.doRegister(param, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("注册成功，请登陆！");
                // finish closes this screen without setting a result, so nothing is handed back to
                // the previous screen.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Every error, whether from the server or the network, gets the same generic toast
                // here.
                hideLoadToast();
                ToastUtil.showToast("注册失败，请稍后再试！");
            }
        });
    }
}
