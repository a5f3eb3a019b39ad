/*
 * Lets the user manage two grids of columns: the subscribed list passed in the intent, and a
 * removed list saved through SPUtil under "key_image_type_remove". In edit mode, tapping a delete
 * icon moves a column from the subscribed grid to the removed grid, and tapping a column in the
 * removed grid moves it back. Each move updates both adapters and saves the removed list again.
 * isShowAddList then shows either the removed grid or mMoreLlAdd, depending on whether that list
 * is empty. The current subscribed list goes out on the event bus when a column is picked outside
 * edit mode, on the title-bar back arrow and on the back key.
 */
package com.book.forum.module.radiostation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.book.forum.util.StringUtils;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.recyclerview.MyGridLayoutManager;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreStationColumnActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.more_tv_edit)
    TextView mMoreTvEdit;
    @BindView(R.id.recycler_view_more_mine_column)
    RecyclerView mRecyclerView;
    @BindView(R.id.more_ll_add)
    LinearLayout mMoreLlAdd;
    @BindView(R.id.recycler_view_more_add_column)
    RecyclerView mAddColumn;

    private TypeColumnAdapter columnAdapter;
    //已订阅列表
    private List<BLabelBean> typeList;
    private List<BLabelBean> removeTypeList;
    private RemoveTypeColumnAdapter removeAdapter;
    private String removeStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_station_column);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind because handleIntent ends in isShowAddList, which changes
        // the visibility of bound views; it must also come before the init methods, which give
        // typeList and removeTypeList to the adapters.
        handleIntent(getIntent());
        initTitleBar();
        initRecyclerView();
        initAddRecyclerView();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        typeList = (List<BLabelBean>) intent.getSerializableExtra("type_list");
        removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_image_type_remove", BLabelBean.class);
        // Nothing saved yet gives an empty list here, so the add and remove handlers can always
        // change it.
        if(removeTypeList==null){
            removeTypeList = new ArrayList<>();
        }
        isShowAddList();
    }

    private void initAddRecyclerView() {
        // Four columns with scrolling turned off; the same setup is used for the subscribed grid.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mAddColumn.setLayoutManager(layoutManager);
        removeAdapter = new RemoveTypeColumnAdapter(removeTypeList);
        removeAdapter.setEnableLoadMore(false);
        removeAdapter.setUpFetchEnable(false);
        removeAdapter.bindToRecyclerView(mAddColumn);
        // Spacing is given in dp, 10 and 15, and turned into pixels for the current screen
        // density.
        mAddColumn.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils
                .dp2px(this, 15)));
        mAddColumn.setAdapter(removeAdapter);
        removeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before removal because removing first would shift the later
                // items and position would point at the wrong column.
                BLabelBean type = (BLabelBean) adapter.getItem(position);
                removeTypeList.remove(position);
                isShowAddList();
                // Saved after every move, so the stored removed list always matches what is on
                // screen.
                SPUtil.getInstance().putTypeRemoveList(removeTypeList,"key_image_type_remove");
                removeAdapter.notifyDataSetChanged();
                // A restored column goes to the end of the subscribed grid, and delete icons are
                // switched on for the whole grid.
                typeList.add(type);
                columnAdapter.isShowDelete(typeList,true);
                columnAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        columnAdapter = new TypeColumnAdapter(typeList);
        columnAdapter.setEnableLoadMore(false);
        columnAdapter.setUpFetchEnable(false);
        columnAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils
                .dp2px(this, 15)));
        mRecyclerView.setAdapter(columnAdapter);

        columnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a column counts only outside edit mode, when the label reads 编辑; it then
                // posts the column's index with flag "1" and closes the screen.
                if("编辑".equals(mMoreTvEdit.getText().toString())){
                    postTypeList(position,"1");
                    finish();
                }
            }
        });


        columnAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read before removing, for the same reason as in the removed grid: after the
                // removal, position would name the next column.
                BLabelBean type = (BLabelBean) adapter.getItem(position);
                switch (view.getId()) {
                        case R.id.item_list_iv_delete:
                            // Keeps at least one subscribed column: with a single column left,
                            // tapping its delete icon does nothing.
                            if(typeList.size()>1){
                                typeList.remove(position);
                                columnAdapter.notifyDataSetChanged();
                                removeTypeList.add(type);
                                isShowAddList();
                                removeAdapter.notifyDataSetChanged();
                                SPUtil.getInstance().putTypeRemoveList(removeTypeList,"key_image_type_remove");
                            }
                        break;
                }
            }
        });
    }

    public void isShowAddList(){
        // A null or empty removed list hides the removed grid and shows mMoreLlAdd instead.
        if(removeTypeList ==null || removeTypeList.isEmpty()){
            //没添加的订阅
            showResultView(false);
        }else{
            //有添加的订阅
            showResultView(true);
        }
    }

    private void showResultView(boolean isShow) {
        mAddColumn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The two views always take opposite states, so exactly one of them is visible.
        mMoreLlAdd.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.title_bar_left, R.id.more_ll_edit, R.id.more_ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                // Index 0 and flag "0" mark a plain exit, so receivers get the edited list without
                // a selected column.
                postTypeList(0,"0");
                onBackPressed();
                break;
            case R.id.more_ll_edit:
                // The label text also holds the mode: 编辑 means not editing, so pressing it
                // switches to 完成 and shows delete icons; pressing again reverses both.
                if("编辑".equals(mMoreTvEdit.getText().toString())){
                    mMoreTvEdit.setText("完成");
                    columnAdapter.isShowDelete(typeList,true);
                }else{
                    mMoreTvEdit.setText("编辑");
                    columnAdapter.isShowDelete(typeList,false);
                }
                break;
        }
    }
    /**
     * 解析默认删除的数据
     * @param removeStr
     * @return
     */
    public List<BLabelBean> getRemoveTypeList(String removeStr) {
        // Replaces the removeTypeList field itself rather than only returning a new list, so the
        // field holds the parsed result afterwards.
        removeTypeList = new ArrayList<>();
        if(!StringUtils.isEmpty(removeStr)){
            try {
                JSONArray array = new JSONArray(removeStr);
                for ( int i=0; i<array.length();i++)
                {
                    JSONObject jsObject=array.getJSONObject(i);
                    BLabelBean typeBean = new BLabelBean();
                    // Only "name" is read, so every other field of each parsed item keeps its
                    // default value.
                    typeBean.name = jsObject.getString("name");
                    removeTypeList.add(typeBean);
                }
            } catch (JSONException e) {
                // A malformed entry stops the loop; entries parsed before it stay in the list, and
                // the list is still returned.
                e.printStackTrace();
            }
        }
        return removeTypeList;
    }

    /**
     * @param index  序号
     * @param flag 点击栏目时为"1"，返回时为"0"
     */
    public void postTypeList(int index, String flag){
        // The whole current typeList travels with the event, so the receiver sees every add and
        // removal made on this screen.
        BLabelBean bLabelBean = new BLabelBean();
        bLabelBean.list = typeList;
        bLabelBean.index = index;
        bLabelBean.flag = flag;
        EB.postObject(62, bLabelBean);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the list the same way as the title-bar arrow before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            postTypeList(0,"0");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
