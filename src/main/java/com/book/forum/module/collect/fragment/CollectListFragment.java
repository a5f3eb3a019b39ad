/*
 * Shows one category of the user's saved items as a paged list, with a selection mode for deleting
 * several at once. The category code comes from the fragment arguments and is sent with every list
 * request. Pull-to-refresh, resume and a successful delete reload page one, while load-more
 * appends the next page. Event-bus events switch selection mode on and off, and in that mode item
 * taps toggle a choose flag instead of opening the item. Every toggle re-runs doRemoveCollect,
 * which rebuilds the comma-separated id string that the delete button submits, along with the
 * delete and select-all labels.
 */
package com.book.forum.module.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseFragment;
import com.book.forum.module.collect.adapter.CollectListAdapter;
import com.book.forum.module.collect.bean.CollectBean;
import com.book.forum.module.collect.bean.CollectRequestBean;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventString;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectListFragment extends BaseFragment {

    @BindView(R.id.recycler_view_fragment_collect_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_collect_list_ll_no_result)
    LinearLayout mLlNoResult;
    @BindView(R.id.refresh_layout_fragment_home)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_collect_list_tv_allChoose)
    TextView mTvAllChoose;
    @BindView(R.id.fragment_collect_list_tv_delete)
    TextView mTvDelete;
    @BindView(R.id.fragment_collect_list_ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.fragment_collect_list_tv_tips)
    TextView mTvTips;

    /**
     * Holds the rows; doRemoveCollect and the select-all and edit handlers all read its data list.
     */
    private CollectListAdapter adapter;
    /**
     * Next page to request: reset to 1 for a refresh, and set to the page just loaded plus one
     * after a non-empty result.
     */
    private int mPageIndex = 1;
    /**
     * Category code read from the arguments. It must parse as an integer, because
     * doGetCollectionList sends it through Integer.valueOf. It also picks the item-click target
     * and the empty-state text.
     */
    private String mType;

    /**
     * True when the next select-all tap will choose every row, false when it will clear them;
     * doRemoveCollect resets it from the actual count after each change.
     */
    private boolean isAllChoose = true;
    /**
     * True while browsing, so item taps open content; false in selection mode, where taps toggle
     * isChoose. Bus tags 52, 53 and 54 and a successful delete change it.
     */
    private boolean isEdit = true;

    private List<Integer> idList;
    /**
     * Comma-separated ids of the chosen rows with a trailing comma, e.g. "7,9,". It stays null
     * until doRemoveCollect first runs, and it is what the delete button sends.
     */
    private String ids;

    /**
     * Stores the category code under key_type so onCreate can read it back; fragment arguments are
     * restored when Android recreates the fragment.
     */
    public static CollectListFragment newInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("key_type", type);
        CollectListFragment fragment = new CollectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // A fragment created without these arguments leaves mType null, yet list requests need it
        // set.
        if (bundle != null)
            mType = bundle.getString("key_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_list,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more is not offered while the rows do not fill the screen, so a short first page
        // cannot start a page-2 request on its own.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                doGetCollectionList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetCollectionList(false);
            }
        });
        // Starts a refresh at once, which reaches doGetCollectionList(false) through onRefresh.
        mRefreshLayout.autoRefresh(0);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new CollectListAdapter(null);
        // The adapter's own load-more and up-fetch stay off because paging is driven by the
        // refresh layout's callbacks.
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectBean collectBean = (CollectBean) adapter.getItem(position);
                // Browsing mode opens the item according to mType: 101 and 102 both go to the
                // video play list, 105 to the read-more screen, and 106 to the music player with a
                // BPlayBean built from the item. Any other code does nothing.
                if (isEdit){
                    if ("101".equals(mType)){
                        IntentUtil.intent2VideoPlayList(_mActivity,collectBean.baseId,collectBean.pId, "1");
                    }else if ("102".equals(mType)){
                        IntentUtil.intent2VideoPlayList(_mActivity,collectBean.baseId,collectBean.pId, "1");
                    }else if ("105".equals(mType)){
                        IntentUtil.intent2ReadMore(_mActivity,collectBean.pId, 1,collectBean.title);
                    }else if ("106".equals(mType)){
                        BPlayBean bPlayBean = new BPlayBean();
                        bPlayBean.id = collectBean.pId;
                        bPlayBean.baseId = collectBean.baseId;
                        bPlayBean.title = collectBean.title;
                        IntentUtil.intent2Music(_mActivity, "1",bPlayBean);
                    }
                }else {
                    // In selection mode a tap flips the row's flag, redraws the list and
                    // recomputes ids and labels through doRemoveCollect.
                    if (collectBean.isChoose){
                        collectBean.isChoose = false;
                    }else {
                        collectBean.isChoose = true;
                    }
                    adapter.notifyDataSetChanged();
                    doRemoveCollect();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectBean collectBean = (CollectBean) adapter.getItem(position);
                switch (view.getId()){
                    // The choose icon toggles its row without checking isEdit, with the same
                    // redraw and recount as a selection-mode tap.
                    case R.id.item_collect_list_iv_choose:
                        if (collectBean.isChoose){
                            collectBean.isChoose = false;
                        }else {
                            collectBean.isChoose = true;
                        }
                        adapter.notifyDataSetChanged();
                        doRemoveCollect();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for bus events and reloads page one each time the fragment comes back to the
        // foreground.
        EB.register(this);
        doGetCollectionList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    /**
     * 获取收藏列表
     */
    public void doGetCollectionList(final boolean isLoadMore) {
        // A refresh always restarts at page 1; a load-more keeps mPageIndex, which the previous
        // success has already advanced.
        if (!isLoadMore) {
            mPageIndex = 1;
        }
        RequestModel requestModel = new RequestModel();
        // Integer.valueOf throws before any request is made if mType is null or not numeric.
        requestModel.type = Integer.valueOf(mType);
        requestModel.page = mPageIndex;
        showLoadToast();
        NetEngine.doGetCollectionList(requestModel, new JsonCallback<CollectBean>() {
            @Override
            public void onSuccess(CollectBean data, Call call, Response response) {
                hideLoadToast();
                // The matching refresh or load-more indicator is closed first, so the layout
                // leaves its loading state whatever the response holds.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
                // A missing or empty page ends paging. The list is cleared and the empty view
                // shown only when page 1 was requested, so an empty load-more keeps the rows
                // already shown.
                if (data == null || data.rows == null || data.rows.isEmpty()) {
                    mRefreshLayout.setNoMoreData(true);
                    if (mPageIndex == 1) {
                        adapter.setNewData(null);
                        showResultView(false);
                    }
                } else {
                    showResultView(true);
                    mRefreshLayout.setNoMoreData(false);
                    // Example: a refresh asks for page 1 and gets rows, so mPageIndex becomes 2;
                    // the next load-more asks for page 2 and leaves it at 3.
                    mPageIndex = requestModel.page + 1;
                    if (!isLoadMore) {
                        adapter.setNewData(data.rows);
                    } else {
                        adapter.addData(data.rows);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                // An error on page 1 swaps the list for the empty view; errors on later pages keep
                // what is shown.
                if (mPageIndex == 1){
                    showResultView(false);
                }
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
            }
        });
    }

    /**
     * Sets the empty-state tip for the category, then shows exactly one of the list and the empty
     * view.
     */
    private void showResultView(boolean hasResult) {
        if ("101".equals(mType)){
            mTvTips.setText("您还没有收藏任何视频内容");
        }if ("102".equals(mType)){
            mTvTips.setText("您还没有收藏任何英文视频内容");
        }else if ("105".equals(mType)){
            mTvTips.setText("您还没有收藏任何专题内容");
        }else if ("106".equals(mType)){
            mTvTips.setText("您还没有收藏任何电台内容");
        }
        mRecyclerView.setVisibility(hasResult ? View.VISIBLE : View.GONE);
        mLlNoResult.setVisibility(hasResult ? View.GONE : View.VISIBLE);
    }

    /**
     * 删除收藏
     */
    public void RemoveCollect(String collectId) {
        // An empty id string is rejected with a toast before any request is made.
        if (StringUtils.isEmpty(collectId)){
            ToastUtil.showToast("请选择要删除的收藏!");
            return;
        }
        showLoadToast();
        CollectRequestBean requestBean = new CollectRequestBean();
        // The trailing-comma string from doRemoveCollect is sent as is.
        requestBean.ids = collectId;
        NetEngine.doRemoveCollect(requestBean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                hideLoadToast();
                ToastUtil.showToast("删除成功");
                // After a delete the screen returns to browsing mode with the selection bar hidden
                // and both labels reset. It posts tag 55 for other bus listeners and then reloads
                // page one.
                mLlChoose.setVisibility(View.GONE);
                isEdit = true;
                mTvDelete.setText("删除");
                mTvAllChoose.setText("全选");
                mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
                EB.postEmpty(55);
                doGetCollectionList(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                ToastUtil.showToast("删除失败");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        switch (event.tag) {
            case 52:
                isEdit = false;
                adapter.showEdit(adapter.getData(), true);
                mLlChoose.setVisibility(View.VISIBLE);
                break;
            case 53:
                isEdit = true;
                adapter.showEdit(adapter.getData(), false);
                mLlChoose.setVisibility(View.GONE);
                break;

            case 54:
                EventString eventString = (EventString) event;
                String key;
                if(!TextUtils.isEmpty(key = eventString.result)){
                    if(key.equals(mType)){
                        adapter.showEdit(adapter.getData(), false);
                        mLlChoose.setVisibility(View.GONE);
                        isEdit = true;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.fragment_collect_list_ll_allChoose, R.id.fragment_collect_list_ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_collect_list_ll_allChoose:
                // Sets every row's choice to match the current state, then doRemoveCollect
                // recounts and resets the label and isAllChoose. Example: with 3 rows and
                // isAllChoose true, all 3 are chosen, sum 3 equals the size, and isAllChoose ends
                // false.
                if (isAllChoose){
                    isAllChoose = false;
                    adapter.allChoose(adapter.getData(), true);
                    mTvAllChoose.setText("取消全选");
                }else {
                    isAllChoose = true;
                    adapter.allChoose(adapter.getData(), false);
                    mTvAllChoose.setText("全选");
                }
                doRemoveCollect();
                break;
            case R.id.fragment_collect_list_ll_delete:
                // Sends whatever string the most recent doRemoveCollect call built.
                RemoveCollect(ids);
                break;
        }
    }

    /**
     * Recomputes the selection from the adapter's rows: it gathers chosen ids into ids and updates
     * the delete label, its colour and the select-all state. Example: rows 7, 8 and 9 with 7 and 9
     * chosen give "7,9," and sum 2, so the label reads 删除(2) in orange_4. Since 2 is less than 3,
     * the select-all label stays 全选.
     */
    private void doRemoveCollect() {
        // Cleared before the adapter check, so no stale ids survive when there is no adapter.
        ids = "";
        if (adapter != null){
            List<CollectBean> collectList = adapter.getData();
            idList = new ArrayList<>();
            int sum = 0;
            for (CollectBean collectBean : collectList){
                if (collectBean.isChoose){
                    idList.add(collectBean.id);
                    sum++;
                }
            }
            if (idList != null && !idList.isEmpty()){
                for (int i = 0 ; i < idList.size(); i++){
                    ids += String.valueOf(idList.get(i)) + ",";
                }
            }
            // With nothing chosen, the delete label returns to its plain text and text_lv5 colour,
            // and select-all is armed to choose everything.
            if(sum == 0) {
                mTvDelete.setText("删除");
                mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
                mTvAllChoose.setText("全选");
                isAllChoose = true;
            } else {
                mTvDelete.setText("删除(" + sum + ")");
                mTvDelete.setTextColor(getResources().getColor(R.color.orange_4));
                // The select-all control follows its label: with every item selected it clears them.
                if (sum == collectList.size()){
                    mTvAllChoose.setText("取消全选");
                    isAllChoose = false;
                }else {
                    mTvAllChoose.setText("全选");
                    isAllChoose = true;
                }
            }
        }
    }

}
