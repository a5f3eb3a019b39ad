/*
 * Account and security screen. onCreate binds views, sets the title, fills the user id and phone
 * from SPUtil, and stores the account type. The change-password row depends on that type: "0"
 * (phone login) opens the login screen, and any other value shows a toast saying third-party
 * accounts need no password change.
 */
package com.book.forum.module.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ToastUtil;

/**
 * @func: 账号与安全
 */

public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.account_security_tv_userId)
    TextView mTvUserId;
    @BindView(R.id.account_security_tv_phone)
    TextView mTvPhone;
    private String accountType = "0";//0 默认手机号登录 其他为第三方登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        initTitleBar();
        getAccountData();
    }

    private void getAccountData() {
        String account = SPUtil.getInstance().getUserId();
        mTvUserId.setText(account);

        String phone = SPUtil.getInstance().getPhone();
        mTvPhone.setText(phone);

        // Replaces the "0" default with the stored type before any click can read it.
        accountType = SPUtil.getInstance().getAccountType();

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("账号安全");
    }

    @OnClick({R.id.title_bar_left, R.id.account_security_rl_modifyPsd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.account_security_rl_modifyPsd:
                // Putting the literal first keeps a null stored type from throwing; null goes to
                // the toast branch.
                if ("0".equals(accountType)) {
                    IntentUtil.intent2Login(this);
                } else {
                    ToastUtil.showToast("第三方登录不需要修改密码!");
                }
                break;
        }
    }
}
