/*
 * Lists the locally stored play history for either videos or radio audio and lets the user select
 * entries and delete them. The title argument picks the kind in onCreate. On each onResume the
 * list is rebuilt from DbUtils into PlayHistoryBean rows, and either the list or an empty-state
 * view is shown. Tapping a row opens playback in normal mode or toggles its selection in edit
 * mode, and bus events 56, 57 and 58 switch that mode. doGetRemoveId keeps idList and the delete
 * and select-all labels in step with the selection, and removePlayHistory deletes those ids and
 * then reloads.
 */
package com.book.forum.module.center.fragment;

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
import com.book.forum.module.center.adapter.PlayHistoryAdapter;
import com.book.forum.module.center.bean.PlayHistoryBean;
import com.book.forum.module.radiostation.bean.BMusicClass;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.module.video.bean.BPlayClass;
import com.book.forum.util.DbUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventString;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryFragment extends BaseFragment {

    private PlayHistoryAdapter adapter;

    @BindView(R.id.fragment_play_history_ll_no_result)
    LinearLayout mLlNoResult;
    @BindView(R.id.recycler_view_fragment_play_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout_fragment_play_history)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_play_history_tv_allChoose)
    TextView mTvAllChoose;
    @BindView(R.id.fragment_play_history_tv_delete)
    TextView mTvDelete;
    @BindView(R.id.fragment_play_history_ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.fragment_play_history_tv_content)
    TextView mTvContent;

    /**
     * Rows the adapter was built with; doGetHistoryData clears and refills this same list instance
     * rather than assigning a new one.
     */
    private List<PlayHistoryBean> historyList;
    /**
     * 1 for video history and 2 for radio; it stays 1 when the title matches neither literal in
     * onCreate.
     */
    private int mType = 1;
    private String mTitle = "";
    private int mPageIndex = 1;
    /**
     * True while the next press of the select-all row should mark every row; it flips on each
     * press and goes back to true after a deletion.
     */
    private boolean isAllChoose = true;
    /**
     * True in normal mode, where a row tap opens playback; false while the selection bar is shown
     * and taps toggle isChoose instead.
     */
    private boolean isEdit = true;
    /**
     * Ids of the chosen rows, rebuilt by doGetRemoveId. It stays null until the first selection
     * change, so pressing delete before that only shows the please-select toast.
     */
    private List<Integer> idList;

    /**
     * Stores the title under key_title; onCreate reads it back to choose mType, and case 58 of
     * onEvent compares event results against it.
     */
    public static PlayHistoryFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("key_title", title);
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString may return null. The comparisons below call equals on the literal, so a
            // null title falls through and leaves mType at 1.
            mTitle = bundle.getString("key_title");
            // the title decides whether video (1) or radio (2) history is shown
            if ("视频".equals(mTitle)) {
                mType = 1;
            } else if ("电台".equals(mTitle)) {
                mType = 2;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        // Every row comes from the local database in one pass, so pull-down refresh and paging
        // stay off. The list is reloaded from onResume and after deletions instead.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initRecyclerView() {
        // Created here in onViewCreated, which runs before onResume, so doGetHistoryData can rely
        // on historyList being non-null.
        historyList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        adapter = new PlayHistoryAdapter(historyList);
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayHistoryBean bean = (PlayHistoryBean) adapter.getItem(position);
                // In normal mode the tap starts playback. Videos go to the play list by baseId and
                // entry id, while radio entries are wrapped in a BPlayBean that carries id, baseId
                // and title.
                if (isEdit) {
                    if (mType == 1) {
                        IntentUtil.intent2VideoPlayList(_mActivity, bean.baseId, bean.id, "1");
                    } else {
                        BPlayBean playBean = new BPlayBean();
                        playBean.id = bean.id;
                        playBean.baseId = bean.baseId;
                        playBean.title = bean.title;
                        IntentUtil.intent2Music(_mActivity, "1", playBean);
                    }
                } else {
                    // In edit mode the tap flips the row's isChoose, redraws, and recomputes
                    // idList and the labels. For example, choosing a third row out of five turns
                    // the delete label into 删除(3).
                    if (bean.isChoose) {
                        bean.isChoose = false;
                    } else {
                        bean.isChoose = true;
                    }
                    adapter.notifyDataSetChanged();
                    doGetRemoveId();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers and reloads on every resume, so the list reflects plays and deletions made on
        // other screens; unregistering happens only in onDestroy.
        EB.register(this);
        doGetHistoryData();
    }

    private void doGetHistoryData() {
        showLoadToast();
        // Clearing first keeps repeated resumes from stacking duplicate rows.
        if (historyList.size() > 0) {
            historyList.clear();
        }
        // stored entries are listed in reverse order
        if (mType == 1) {
            List<BPlayClass> videoList = DbUtils.findAllVideo();
            // Walking from the last index down means stored entries A, B, C appear as C, B, A.
            for (int i = videoList.size() - 1; i >= 0; i--) {
                BPlayClass bPlayClass = videoList.get(i);
                PlayHistoryBean bean = new PlayHistoryBean();
                // The row id is the stored play id; removePlayHistory later passes these ids back
                // to DbUtils to delete the matching records.
                bean.id = bPlayClass.getPlayId();
                bean.type = mType;
                bean.title = bPlayClass.getTitle();
                bean.baseId = bPlayClass.getBaseId();
                bean.imgUrl = bPlayClass.getImgUrl();
                bean.currentPosition = bPlayClass.getCurrentPosition();
                bean.totalPosition = bPlayClass.getTotalPosition();
                historyList.add(bean);
            }
        } else {
            List<BMusicClass> musicList = DbUtils.findAllMusic();
            for (int i = musicList.size() - 1; i >= 0; i--) {
                BMusicClass bMusicClass = musicList.get(i);
                PlayHistoryBean bean = new PlayHistoryBean();
                bean.id = bMusicClass.getMusicId();
                bean.type = mType;
                bean.title = bMusicClass.getTitle();
                bean.baseId = bMusicClass.getBaseId();
                bean.imgUrl = bMusicClass.getImgUrl();
                bean.currentPosition = bMusicClass.getCurrentPosition();
                bean.totalPosition = bMusicClass.getTotalPosition();
                historyList.add(bean);
            }
        }
        // An empty result swaps the RecyclerView for the empty-state view instead of showing a
        // blank list.
        if (historyList != null && !historyList.isEmpty()) {
            showResultView(true);
        } else {
            showResultView(false);
        }
        adapter.notifyDataSetChanged();
        hideLoadToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    private void showResultView(boolean hasResult) {
        // The empty-state wording is set for the current kind every time, even when the list has
        // rows, so it already matches video or radio whenever the no-result view appears.
        if (mType == 1) {
            mTvContent.setText("您还没有观看任何视频");
        } else {
            mTvContent.setText("您还没有观看任何音频");
        }
        mRecyclerView.setVisibility(hasResult ? View.VISIBLE : View.GONE);
        mLlNoResult.setVisibility(hasResult ? View.GONE : View.VISIBLE);
    }

    /**
     * Deletes each chosen id from the store that matches mType, one call per id. It then resets
     * the selection bar, both flags and both labels to their normal-mode values and reloads. The
     * reloaded beans have isChoose false, so no earlier selection survives. A null or empty list
     * only shows the please-select toast and changes nothing.
     */
    public void removePlayHistory(List<Integer> idList) {
        if (idList != null && !idList.isEmpty()) {
            showLoadToast();
            for (int i = 0; i < idList.size(); i++) {
                if (mType == 1) {
                    DbUtils.deleteVideoByCondition(idList.get(i));
                } else {
                    DbUtils.deleteMusicByCondition(idList.get(i));
                }
            }
            ToastUtil.showToast("删除成功");
            mLlChoose.setVisibility(View.GONE);
            isEdit = true;
            isAllChoose = true;
            mTvDelete.setText("删除");
            mTvAllChoose.setText("全选");
            mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
            // Posted before the reload; this class has no case for tag 59.
            EB.postEmpty(59);
            doGetHistoryData();
        } else {
            ToastUtil.showToast("请选择要删除的节目!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        switch (event.tag) {
            // enter edit mode
            case 56:
                adapter.showEdit(adapter.getData(), true);
                mLlChoose.setVisibility(View.VISIBLE);
                isEdit = false;
                break;
            // leave edit mode
            case 57:
                adapter.showEdit(adapter.getData(), false);
                mLlChoose.setVisibility(View.GONE);
                isEdit = true;
                break;
            // hide the edit controls when the event names this page
            case 58:
                // Tag 58 has to be posted as an EventString, or this cast throws. A null or empty
                // result is ignored.
                String result = ((EventString) event).result;
                // Leaves edit mode: the adapter, the choose bar and isEdit go back to normal.
                if (!TextUtils.isEmpty(result) && result.equals(mTitle)) {
                    adapter.showEdit(adapter.getData(), false);
                    mLlChoose.setVisibility(View.GONE);
                    isEdit = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.fragment_play_history_ll_allChoose, R.id.fragment_play_history_ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_play_history_ll_allChoose:
                // When isAllChoose is true, the press marks every row and flips the flag so that
                // the next press clears them all.
                if (isAllChoose) {
                    isAllChoose = false;
                    adapter.allChoose(adapter.getData(), true);
                    mTvAllChoose.setText("取消全选");
                } else {
                    isAllChoose = true;
                    adapter.allChoose(adapter.getData(), false);
                    mTvAllChoose.setText("全选");
                }
                // The labels are recomputed from the rows themselves, so with an empty list the
                // select-all label ends as 全选 even after a select-all press.
                doGetRemoveId();
                break;
            case R.id.fragment_play_history_ll_delete:
                // Uses idList as doGetRemoveId last computed it; nothing is recomputed here.
                removePlayHistory(idList);
                break;
        }
    }

    /**
     * Scans every adapter row, collects the chosen ids into a new idList and counts them, and the
     * count drives the labels. For example, 2 chosen out of 5 gives 删除(2) in orange_4 with 全选, and
     * 5 out of 5 gives 取消全选. Zero chosen, including an empty list, resets delete to its plain text
     * and text_lv5 color.
     */
    private void doGetRemoveId() {
        if (adapter != null) {
            List<PlayHistoryBean> resultList = adapter.getData();
            idList = new ArrayList<>();
            int chooseNum = 0;
            for (PlayHistoryBean bean : resultList) {
                if (bean.isChoose) {
                    idList.add(bean.id);
                    chooseNum++;
                }
            }
            if (chooseNum == 0) {
                mTvDelete.setText("删除");
                mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
                mTvAllChoose.setText("全选");
            } else {
                mTvDelete.setText("删除(" + chooseNum + ")");
                mTvDelete.setTextColor(getResources().getColor(R.color.orange_4));
                if (chooseNum == resultList.size()) {
                    mTvAllChoose.setText("取消全选");
                } else {
                    mTvAllChoose.setText("全选");
                }
            }
        }
    }
}
