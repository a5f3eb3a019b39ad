/*
 * Download screen that takes a BPlayBean from the intent and shows its list of items, with its
 * index, in a six-column grid through DownListAdapter. It keeps two status views current: free
 * storage, and the number of tasks the download manager lists as downloading. Both are refreshed
 * after the intent is read, after each item click in the adapter, and when the cache screen opened
 * from here returns.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.OkGoHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.adapter.DownListAdapter;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.util.SdcardSpace;
import com.book.forum.util.StorageUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownLoadActivity extends BaseActivity {

    /**
     * Data from the launching intent; its list and index are copied into downList and index.
     */
    private BPlayBean      bean;
    private DownListAdapter adapter;
    private List<BPlayBean> downList;
    private int  index = 0;
    @BindView(R.id.title_bar_title)
    TextView        mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView        mTitleBarRight;
    @BindView(R.id.down_load_tv_space)
    TextView        mTvSpace;
    @BindView(R.id.down_load_tv_cacheNum)
    TextView        mTvCacheNum;
    @BindView(R.id.down_load_rl_cacheNum)
    RelativeLayout  mRlCacheNum;
    @BindView(R.id.down_load_rv_list)
    RecyclerView    mRvList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load);
        ButterKnife.bind(this);

        initTitleBar();
        initRecyclerView();
        // Must come after initRecyclerView, because handleIntent reads downList.size() and calls
        // the adapter, and both are created there.
        handleIntent(getIntent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        bean = (BPlayBean) intent.getSerializableExtra("download");
        // On the first call this is the empty list from initRecyclerView; on later calls the list
        // held so far is emptied before the bean's list replaces it.
        if (downList.size() > 0){
            downList.clear();
        }
        downList = bean.list;
        index = bean.index;
        adapter.setNewData(downList,index);
        getSpaceSize();
        getLoadingCount();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        downList = new ArrayList<>();
        // Six items per row, so 14 entries fill three rows, the last holding two.
        mRvList.setLayoutManager(new GridLayoutManager(this,6));
        adapter = new DownListAdapter(this);
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new DownListAdapter.OnItemClickListener() {
            @Override
            public void itemClick() {
                getSpaceSize();
                getLoadingCount();
            }
        });

        adapter.setOnItemChildClickListener(new DownListAdapter.OnItemChildClickListener() {
            @Override
            public void itemChildClick() {
                // Asks for storage permission only when it is not already granted.
                if (!StorageUtil.hasPermission(DownLoadActivity.this)){
                    StorageUtil.requestPermission(DownLoadActivity.this);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("下载");
        mTitleBarRight.setText("完成");
        mTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取sdcard空间大小
    public void getSpaceSize() {
        SdcardSpace sdcardSpace=new SdcardSpace();
        // Only the available size is wrapped in a red font tag, and Html.fromHtml turns the string
        // into styled text.
        String spaceHtml = "剩余<font color='#ee0000'>"+sdcardSpace.getAvailableSize()+"</font>空间";
        mTvSpace.setText(Html.fromHtml(spaceHtml));
    }

    //获取正在加载数量
    public void getLoadingCount() {
        // Tasks are re-read from the download manager's downloading records on every call rather
        // than cached.
        List<DownloadTask> downloadingTasks = OkGoHelper.restore(DownloadManager.getInstance().getDownloading());
        // With 3 tasks the row is shown with the text 3; with none it is hidden, though its text
        // is still set to 0.
        if (downloadingTasks.size()>0){
            mRlCacheNum.setVisibility(View.VISIBLE);
        }else {
            mRlCacheNum.setVisibility(View.GONE);
        }
        mTvCacheNum.setText(String.valueOf(downloadingTasks.size()));
    }

    @OnClick({R.id.title_bar_left, R.id.down_load_ll_lookCache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.down_load_ll_lookCache:
                // Request code 1 is matched in onActivityResult to refresh this screen on return.
                startActivityForResult(new Intent(this, LocalVideoActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning by back also refreshes the grid, task count
        // and free space.
        if (requestCode == 1){
            adapter.notifyDataSetChanged();
            getLoadingCount();
            getSpaceSize();
        }
    }
}
