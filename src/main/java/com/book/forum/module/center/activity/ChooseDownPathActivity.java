/*
 * Screen titled for choosing a download path. On creation it shows the available and total space
 * reported by SdcardSpace on one line, and its only action is going back.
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
import com.book.forum.util.SdcardSpace;

public class ChooseDownPathActivity extends BaseActivity{

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.choose_down_path_tv_size)
    TextView mTvSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_down_path);
        // Binding must follow setContentView so the annotated views exist before initTitleBar and
        // getSpaceSize write to them.
        ButterKnife.bind(this);

        initTitleBar();
        getSpaceSize();
    }

    //获取sdcard空间大小
    private void getSpaceSize() {
        SdcardSpace sdcardSpace=new SdcardSpace();
        // Joins both sizes into one label with GB after the total only, e.g. 12 and 32 give
        // 剩余空间:12/ 全部空间:32GB.
        mTvSize.setText("剩余空间:"+sdcardSpace.getAvailableSize()+"/ 全部空间:"+sdcardSpace.getAllSize()+"GB");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("选择下载路径");
    }

    @OnClick(R.id.title_bar_left)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.title_bar_left:
                onBackPressedSupport();
                break;
        }
    }
}
