/*
 * Lets the user arrange collect categories in two four-column grids: the upper one holds the list
 * passed in by the caller, the lower one holds categories the user removed, stored through SPUtil
 * under a fixed key. A header toggle switches the upper grid between browse mode and a delete mode
 * with per-item delete icons. Deleting moves an item down and tapping a removed item moves it
 * back, each time rewriting the stored list. The resulting list, with an index and a flag, is
 * posted on the event bus when an item is picked or the screen is left.
 */
package com.book.forum.module.collect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.collect.adapter.CollectColumnAdapter;
import com.book.forum.module.collect.adapter.RemoveCollectColumnAdapter;
import com.book.forum.module.collect.bean.CollectTypeBean;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.SPUtil;
import com.book.forum.util.StringUtils;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.recyclerview.MyGridLayoutManager;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MoreCollectActivity extends BaseActivity {

    @BindView(R.id.title_bar_title) TextView mTitleBarTitle;

    @BindView(R.id.more_tv_edit) TextView mMoreTvEdit;

    @BindView(R.id.recycler_view_more_mine_column) RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_more_add_column) RecyclerView mAddColumn;

    /**
     * Categories shown in the upper grid, taken from the launching intent; passed to columnAdapter
     * and edited in place before each notifyDataSetChanged.
     */
    private ArrayList<CollectTypeBean> classList;

    private CollectColumnAdapter columnAdapter;

    private RemoveCollectColumnAdapter removeAdapter;

    private String removeStr = "";
    /**
     * Removed categories backing the lower grid; set to an empty list when nothing is stored.
     */
    private List<CollectTypeBean> removeTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        // handleIntent must run before the grids are built, since both adapters are constructed
        // from the lists it fills.
        handleIntent(getIntent());
        initTitleBar();
        initRecyclerView();
        initAddRecyclerView();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        classList = (ArrayList<CollectTypeBean>) intent.getSerializableExtra("type_list");

        removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_collect_type_remove", CollectTypeBean.class);
        if (removeTypeList == null) {
            removeTypeList = new ArrayList<>();
        }
    }

    private void initAddRecyclerView() {
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        mAddColumn.setLayoutManager(gridLayoutManager);

        removeAdapter = new RemoveCollectColumnAdapter(removeTypeList);
        removeAdapter.setEnableLoadMore(false);
        removeAdapter.setUpFetchEnable(false);
        removeAdapter.bindToRecyclerView(mAddColumn);
        mAddColumn.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 15)));
        mAddColumn.setAdapter(removeAdapter);
        removeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Restores a removed category: it leaves the lower list at position i, the
                // shortened list is saved, and the item is appended to the end of the upper list,
                // whose delete icons are re-applied to match the current header mode.
                CollectTypeBean removeItem= (CollectTypeBean) baseQuickAdapter.getItem(i);
                removeTypeList.remove(i);
                SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_collect_type_remove");
                removeAdapter.notifyDataSetChanged();
                classList.add(removeItem);

                // The header shows 编辑 while delete icons are hidden and 完成 while they are shown,
                // so the label doubles as the mode flag.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    columnAdapter.isShowDelete(classList, false);
                }else {
                    columnAdapter.isShowDelete(classList, true);
                }
                columnAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("收藏");
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);
        gridLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        columnAdapter = new CollectColumnAdapter(classList);
        columnAdapter.isShowDelete(classList, false);
        columnAdapter.setEnableLoadMore(false);
        columnAdapter.setUpFetchEnable(false);
        columnAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 15)));
        mRecyclerView.setAdapter(columnAdapter);

        columnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A plain tap selects a category only outside delete mode; it posts the list with
                // the tapped index and flag "1".
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    postTypeList(i, "1");
                }
            }
        });

        columnAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CollectTypeBean removeItem= (CollectTypeBean) baseQuickAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.item_list_iv_delete:
                        // At least one category always stays in the upper grid: with a single item
                        // left, the delete tap does nothing. Otherwise the item moves to the lower
                        // grid and the removed list is saved.
                        if (classList.size() > 1) {
                            classList.remove(i);
                            columnAdapter.notifyDataSetChanged();
                            removeTypeList.add(removeItem);
                            removeAdapter.notifyDataSetChanged();
                            SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_collect_type_remove");
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.more_ll_edit, R.id.title_bar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                // Leaving posts the current list with index 0 and flag "0" before closing, so the
                // receiver gets the edited list even when no item was chosen.
                postTypeList(0, "0");
                onBackPressed();
                break;
            case R.id.more_ll_edit:
                // Flips the mode: switches the label and tells the adapter whether to draw delete
                // icons.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    mMoreTvEdit.setText("完成");
                    columnAdapter.isShowDelete(classList, true);
                }else {
                    mMoreTvEdit.setText("编辑");
                    columnAdapter.isShowDelete(classList, false);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Parses a JSON array of objects, keeping only each "name", into a new list that replaces
     * removeTypeList; for example [{"name":"a"},{"name":"b"}] yields two beans named a and b.
     * Returns null for an empty string or malformed JSON, in which case the field may already hold
     * a partly filled list.
     */
    public List<CollectTypeBean> getRemoveTypeList(String removeTypeStr) {

        if (!StringUtils.isEmpty(removeTypeStr)) {
            removeTypeList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(removeTypeStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    CollectTypeBean removeTypeBean = new CollectTypeBean();
                    removeTypeBean.name = jsonArray.getJSONObject(i).getString("name");
                    removeTypeList.add(removeTypeBean);
                }
                return removeTypeList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Wraps the current list, a position and a flag in one CollectTypeBean and posts it on the
     * event bus under code 62; the flag is "1" for a tapped item and "0" when leaving.
     */
    public void postTypeList(int pos, String flag) {
        CollectTypeBean bean = new CollectTypeBean();
        bean.list = classList;
        bean.index = pos;
        bean.flag = flag;
        EB.postObject(62, bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also posts the list with index 0 and flag "0" and finishes, then still
        // passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postTypeList(0, "0");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
