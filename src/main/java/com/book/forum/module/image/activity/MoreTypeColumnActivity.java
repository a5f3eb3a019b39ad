/*
 * Manages two grids of BLabelBean columns for one of four content types. The upper grid holds the
 * columns in use, passed in the intent; the lower grid holds removed ones, loaded from SPUtil
 * under a key chosen by type. Deleting a used column through its delete icon moves it down, and
 * tapping a removed column moves it back up. Each move rewrites the stored removed list. Outside
 * edit mode, tapping a used column posts the list with its position and flag "1" through EB and
 * closes; leaving by back posts position 0 with flag "0". handleIntent must run before both init
 * methods, since the adapters wrap the lists it sets.
 */
package com.book.forum.module.image.activity;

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
import com.book.forum.module.home.bean.BLabelBean;
import com.book.forum.module.image.adapter.RemoveTypeColumnAdapter;
import com.book.forum.module.image.adapter.TypeColumnAdapter;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.SPUtil;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.recyclerview.MyGridLayoutManager;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreTypeColumnActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.more_tv_edit)
    TextView mMoreTvEdit;
    @BindView(R.id.recycler_view_more_mine_column)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_more_add_column)
    RecyclerView mAddColumn;
    private TypeColumnAdapter columnAdapter;
    private RemoveTypeColumnAdapter removeAdapter;
    /**
     * One of "1" to "4", each mapped to its own storage key; it is replaced by the intent value.
     */
    private String type = "1";
    private String title = "";
    /**
     * Columns in use, shown by columnAdapter and posted back to the caller in postTypeList.
     */
    private List<BLabelBean> typeList;
    /**
     * Removed columns shown by removeAdapter; handleIntent guarantees it is non-null.
     */
    private List<BLabelBean> removeTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_image_column);
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initTitleBar();
        initRecyclerView();
        initAddRecyclerView();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        title = intent.getStringExtra("title");
        // Unchecked cast; the caller must supply this list, because the adapter and later add and
        // remove calls use it directly.
        typeList = (List<BLabelBean>) intent.getSerializableExtra("type_list");
        type = intent.getStringExtra("column_type");

        // Each type value reads its own stored removed list; an unknown or missing type leaves the
        // list null.
        if ("1".equals(type)) { //图片类型
            removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_image_type_remove", BLabelBean.class);
        } else if ("2".equals(type)) {
            removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_station_type_remove", BLabelBean.class);
        } else if ("3".equals(type)) {
            removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_video_type_remove", BLabelBean.class);
        } else if ("4".equals(type)) {

            removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_imagebook_type_remove", BLabelBean.class);
        }
        // Replaces a null result, whether from no saved data or an unknown type, with an empty
        // list so the adapter and add calls work.
        if (removeTypeList == null) {
            removeTypeList = new ArrayList<>();
        }
    }


    private void initAddRecyclerView() {

        // Four columns with scrolling turned off, matching the upper grid's setup and spacing.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mAddColumn.setLayoutManager(layoutManager);
        removeAdapter = new RemoveTypeColumnAdapter(removeTypeList);
        removeAdapter.setEnableLoadMore(false);
        removeAdapter.setUpFetchEnable(false);
        removeAdapter.bindToRecyclerView(mAddColumn);
        mAddColumn.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 15)));
        mAddColumn.setAdapter(removeAdapter);
        removeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before removal, because removing shifts later positions down by
                // one.
                BLabelBean bLabelBean = (BLabelBean) adapter.getItem(position);
                removeTypeList.remove(position);
                // Saves the shortened list under the type's key so the next visit shows the same
                // removed set.
                if ("1".equals(type)) { //图片类型
                    SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_image_type_remove");
                } else if ("2".equals(type)) {
                    SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_station_type_remove");
                } else if ("3".equals(type)) {
                    SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_video_type_remove");
                } else if ("4".equals(type)) {

                    SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_imagebook_type_remove");
                }

                removeAdapter.notifyDataSetChanged();
                // A restored column is appended to the end of the used list.
                typeList.add(bLabelBean);
                // A label of "编辑" means edit mode is off, so the restored item's delete icon
                // matches the current mode.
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
        mTitleBarTitle.setText(title);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

        columnAdapter = new TypeColumnAdapter(typeList);
        // The grid starts with delete icons hidden.
        columnAdapter.isShowDelete(typeList,false);
        columnAdapter.setEnableLoadMore(false);
        columnAdapter.setUpFetchEnable(false);
        columnAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 15)));
        mRecyclerView.setAdapter(columnAdapter); //设置适配器

        columnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps count only while the label reads "编辑", that is, when not editing; taps
                // during editing do nothing here.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    // Reports the tapped position with flag "1", then closes this screen.
                    postTypeList(position, "1");
                    finish();
                }
            }
        });

        columnAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The item is read before typeList.remove shifts positions.
                BLabelBean bLabelBean = (BLabelBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_list_iv_delete:
                        // Keeps at least one used column: with a single entry left, delete does
                        // nothing.
                        if (typeList.size() > 1) {
                            typeList.remove(position);
                            columnAdapter.notifyDataSetChanged();
                            // The deleted column moves to the removed grid, and that grid is saved
                            // under the type's key below.
                            removeTypeList.add(bLabelBean);
                            removeAdapter.notifyDataSetChanged();
                            if ("1".equals(type)) { //图片类型
                                SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_image_type_remove");
                            } else if ("2".equals(type)) {
                                SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_station_type_remove");
                            } else if ("3".equals(type)) {
                                SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_video_type_remove");
                            } else if ("4".equals(type)) {

                                SPUtil.getInstance().putTypeRemoveList(removeTypeList, "key_imagebook_type_remove");
                            }
                        }
                        break;
                }

            }
        });
    }

    @OnClick({R.id.title_bar_left, R.id.more_ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_ll_edit:
                // The label text is the only record of edit mode; it and the delete icons are
                // switched together.
                if ("编辑".equals(mMoreTvEdit.getText().toString())) {
                    mMoreTvEdit.setText("完成");
                    columnAdapter.isShowDelete(typeList, true);
                } else {
                    mMoreTvEdit.setText("编辑");
                    columnAdapter.isShowDelete(typeList, false);
                }
                break;
            case R.id.title_bar_left:
                // The title-bar back button reports position 0 with flag "0" before leaving.
                postTypeList(0, "0");
                onBackPressed();
                break;
        }
    }

    /**
     * Wraps the current typeList, the index and the flag in a new BLabelBean and posts it on EB
     * under event code 62.
     */
    public void postTypeList(int index, String flag) {

        BLabelBean bLabelBean = new BLabelBean();
        bLabelBean.list = typeList;
        bLabelBean.index = index;
        bLabelBean.flag = flag;
        EB.postObject(62, bLabelBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key posts the same result as the title-bar back button before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postTypeList(0, "0");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
