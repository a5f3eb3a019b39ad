/*
 * Post-registration screen that sets its title and reacts to three buttons through one click
 * handler: back from the title bar, and finish from the acknowledge button.
 */
package com.book.forum.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.util.SPUtil;

public class RegisterSuccessActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        // Binding must follow setContentView, because initTitleBar uses the bound title field.
        ButterKnife.bind(this);

        initTitleBar();
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("注册成功");
    }

    @OnClick({R.id.title_bar_left, R.id.btn_register_success_know, R.id.btn_register_success_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                // Calls BaseActivity's onBackPressedSupport directly rather than onBackPressed.
                super.onBackPressedSupport();
                break;
            case R.id.btn_register_success_know:
                SPUtil.getInstance();

                finish();
                break;
            case R.id.btn_register_success_bind:

                break;
            default:
                break;
        }
    }
}
