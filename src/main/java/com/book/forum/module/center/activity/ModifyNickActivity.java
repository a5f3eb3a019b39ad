/*
 * Fills the editor from the incoming extra, then offers two exits: the right title button checks
 * and returns the text, while the left one hides the keyboard and leaves through onBackPressed
 * without setting any result.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;

/**
 * 修改昵称：编辑传入的 "nick"，保存时以 resultCode 1 把新昵称放在 "nick" 里返回给 UserInfoActivity。
 */
public class ModifyNickActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView mTitleBarRight;
    @BindView(R.id.modify_nick_et_nick)
    EditText mEtNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        ButterKnife.bind(this);
        initTitleBar();
        // A missing or empty extra leaves the editor blank.
        String nick = getIntent().getStringExtra("nick");
        if (!StringUtils.isEmpty(nick)) {
            mEtNick.setText(nick);
            // Puts the cursor after the last character, e.g. at 3 for a three-letter nick.
            mEtNick.setSelection(nick.length());
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("修改昵称");
        mTitleBarRight.setText("保存");
    }

    @OnClick({R.id.title_bar_left, R.id.title_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                hideSoftInput(this);
                onBackPressed();
                break;
            case R.id.title_bar_right:
                doSave();
                break;
            default:
                break;
        }
    }

    private void doSave() {
        // Trimming makes whitespace-only input count as empty and strips the outer spaces from the
        // saved nick.
        String nick = mEtNick.getText().toString().trim();
        if (StringUtils.isEmpty(nick)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        // The keyboard is hidden before finishing so it does not stay up over the previous screen.
        hideSoftInput(this);
        // UserInfoActivity reads the result only for request code 1 with result code 1.
        Intent intent = new Intent();
        intent.putExtra("nick", nick);
        // 1 is a plain value, not RESULT_OK, which is -1.
        setResult(1, intent);
        finish();
    }
}
