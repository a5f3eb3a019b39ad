/*
 * Lets the user rearrange two column grids. The upper grid shows typeList, taken from the
 * launching intent. The lower grid shows removed columns, read from and written back to SPUtil
 * under key_news_type_remove. Deleting in the upper grid moves a bean down, and tapping in the
 * lower grid moves it back, and each move saves the removed list at once. The 编辑/完成 text of
 * mMoreTvEdit is the only record of edit mode, and the click handlers read it. On leaving,
 * postTypeList sends the current typeList through EB with a flag telling whether a column was
 * tapped.
 */
package com.book.forum.module.news.activity;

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
import com.book.forum.module.news.adapter.NewsColumnAdapter;
import com.book.forum.module.news.adapter.RemoveNewsColumnAdapter;
import com.book.forum.module.news.bean.NewsBean;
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

public class MoreColumnActivity extends BaseActivity {

    @BindView(R.id.recycler_view_more_mine_column)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_more_add_column)
    RecyclerView mAddColumn;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.more_tv_edit)
    TextView mMoreTvEdit;
    private List<NewsBean> typeList;
    private List<NewsBean> removeTypeList;
    private RemoveNewsColumnAdapter removeAdapter;
    private String removeStr = "";
    private NewsColumnAdapter columnAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initTitleBar();
        initRecyclerView();
        initAddRecyclerView();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The extra must hold a List of NewsBean; the cast is unchecked.
        typeList = (List<NewsBean>) intent.getSerializableExtra("type_list");
        removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_news_type_remove", NewsBean.class);
        // An empty list replaces null when nothing is stored, so the lower adapter and later
        // add/remove calls always have a list.
        if (removeTypeList == null) {
            removeTypeList = new ArrayList<>();
        }
    }

    /**
     * Builds the lower grid of removed columns: four columns, scrolling turned off on its layout
     * manager, and 10dp/15dp spacing converted to pixels.
     */
    private void initAddRecyclerView() {
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 4);
        manager.setScrollEnabled(false);
        mAddColumn.setLayoutManager(manager);
        removeAdapter = new RemoveNewsColumnAdapter(removeTypeList);
        removeAdapter.setEnableLoadMore(false);
        removeAdapter.setUpFetchEnable(false);
        removeAdapter.bindToRecyclerView(mAddColumn);
        mAddColumn.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px
                (this, 15)));
        mAddColumn.setAdapter(removeAdapter);
        removeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before removal; removing first would shift the list so that
                // getItem returns the next column.
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                removeTypeList.remove(position);
                SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_news_type_remove");
                removeAdapter.notifyDataSetChanged();

                typeList.add(newsBean);
                // Reapplies the current mode to the whole list so the appended column shows or
                // hides its delete icon like the others; the label 编辑 means edit mode is off.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    columnAdapter.isShowDelete(typeList, false);
                } else {
                    columnAdapter.isShowDelete(typeList, true);
                }
                columnAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("咨询");
    }

    /**
     * Builds the upper grid of current columns with delete icons hidden at first, then wires the
     * tap and delete-icon handlers.
     */
    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 4);
        manager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        columnAdapter = new NewsColumnAdapter(typeList);
        columnAdapter.isShowDelete(typeList, false);
        columnAdapter.setEnableLoadMore(false);
        columnAdapter.setUpFetchEnable(false);
        columnAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px
                (this, 15)));
        mRecyclerView.setAdapter(columnAdapter);

        columnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a column acts only outside edit mode: it posts the tapped position with
                // flag 1 and closes the screen.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    postTypeList(position, "1");
                    finish();
                }
            }
        });

        columnAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                if (view.getId() == R.id.item_list_iv_delete) {
                    // The last remaining column cannot be deleted. Example: with two columns,
                    // deleting one leaves one, and a further delete tap is ignored.
                    if (typeList.size() > 1) {
                        typeList.remove(position);
                        columnAdapter.notifyDataSetChanged();
                        removeTypeList.add(newsBean);
                        removeAdapter.notifyDataSetChanged();
                        SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_news_type_remove");
                    }
                }
            }
        });
    }


    /**
     * The back arrow posts flag 0 with index 0, meaning no column was tapped, before going back.
     */
    @OnClick({R.id.title_bar_left, R.id.more_ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                postTypeList(0, "0");
                onBackPressed();
                break;
            case R.id.more_ll_edit:
                // The label text doubles as the mode state: 编辑 switches to 完成 and shows every
                // delete icon, and the reverse hides them.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    mMoreTvEdit.setText("完成");
                    columnAdapter.isShowDelete(typeList, true);
                } else {
                    mMoreTvEdit.setText("编辑");
                    columnAdapter.isShowDelete(typeList, false);
                }
                break;
        }
    }

    /**
     * Replaces the removeTypeList field with beans built from a JSON array of objects with a name
     * key, and returns it; only name is filled. For [{"name":"A"},{"name":"B"}] it yields two
     * beans, A and B. A string empty per StringUtils.isEmpty gives an empty list, and a JSON error
     * keeps the beans parsed before the failure.
     */
    public List<NewsBean> getRemoveTypeList(String typeStr) {
        removeTypeList = new ArrayList<>();
        if (!StringUtils.isEmpty(typeStr)) {
            JSONArray typeJsonArray;
            try {
                typeJsonArray = new JSONArray(typeStr);
                for (int i = 0; i < typeJsonArray.length(); i++) {
                    NewsBean newsBean = new NewsBean();
                    newsBean.name = typeJsonArray.getJSONObject(i).getString("name");
                    removeTypeList.add(newsBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return removeTypeList;
    }

    /**
     * Packs the column list, a position and a flag into one NewsBean and posts it under event code
     * 62. The close paths here pass 1 with the tapped position, or 0 with position 0.
     */
    public void postTypeList(int position, String flag) {
        NewsBean bean = new NewsBean();
        // bean.list is the typeList object itself, so later changes to it are shared with the
        // receiver.
        bean.list = typeList;
        bean.index = position;
        bean.flag = flag;
        EB.postObject(62, bean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key posts the same "0" event as the title-bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postTypeList(0, "0");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
