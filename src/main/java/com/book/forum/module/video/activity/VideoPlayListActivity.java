/*
 * Loads a play list from the server and plays the chosen entry in an embedded player sized to
 * 16:9. Each onResume calls doGetPlayList. Its result fills the list and goes to getVideoData,
 * which picks the entry to play and passes it to doGetPlayData. doGetPlayData copies that entry
 * into shared fields (id, typeId, name, imgUrl, audioUrl, playBean), which the share, collect and
 * cache buttons read later. Playback starts from a position stored in a local database, and that
 * position is saved again when the player pauses or completes without auto-completing.
 */
package com.book.forum.module.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.collect.bean.CollectRequestBean;
import com.book.forum.module.video.adapter.VideoPlayListAdapter;
import com.book.forum.module.video.bean.BAudioRequestBean;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.module.video.bean.BPlayClass;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.DbUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ScreenUtils;
import com.book.forum.util.ShareUtil;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.book.forum.view.recyclerview.MyLinearLayoutManager;
import com.book.forum.view.video.ForumJZListPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VideoPlayListActivity extends BaseActivity {
    @BindView(R.id.video_play_rView)
    RecyclerView mVideoPlayRView;
    @BindView(R.id.video_play_mjzPlayer)
    ForumJZListPlayer mMjzPlayer;
    @BindView(R.id.video_play_flayout)
    FrameLayout mVideoPlayFlayout;
    @BindView(R.id.video_play_iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.video_play_tv_collect)
    TextView mTvCollect;
    @BindView(R.id.video_play_tv_name)
    TextView mTvName;
    @BindView(R.id.video_play_tv_state)
    TextView mTvState;
    @BindView(R.id.video_play_tv_time)
    TextView mTvTime;
    @BindView(R.id.video_play_tv_type)
    TextView mTvType;
    private VideoPlayListAdapter playListAdapter;
    /**
     * index is the adapter position of the entry now playing, baseId selects the play list to
     * request, and playId is the entry id to reselect when a reload runs with from equal to "1".
     */
    private int index = 0, baseId, playId;
    private int id;
    private String isCollection;
    private String from = "0";
    private String name = "", imgUrl = "";
    /**
     * True when a saved-progress row already exists for the current id, so saveVideoData deletes
     * that row before inserting the new one.
     */
    private boolean isUpdate = false;
    private String audioUrl = "";
    private BPlayBean playBean;
    private String typeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        mWBShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WB_APP_KEY");
        mWBShareAPI.registerApp();
        // A Weibo share reply is passed back through the intent only when the activity is being
        // recreated.
        if (savedInstanceState != null) {
            mWBShareAPI.handleWeiboResponse(getIntent(), ShareUtil.WbShareResponse);
        }
        initRecyclerView();
        initJZPlayer();
        // The intent is read before onResume runs doGetPlayList, which sends baseId in its
        // request.
        handleIntent(getIntent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        baseId = intent.getIntExtra("baseId", 0);
        // If the extra is absent, from becomes null, and getVideoData then takes its default
        // branch because "1".equals(null) is false.
        from = intent.getStringExtra("from");
        playId = intent.getIntExtra("id", 0);
    }

    private void initJZPlayer() {
        //设置播放视频高宽比
        int windowWidth = ScreenUtils.getScreenWidth(App.getInstance());
        ViewGroup.LayoutParams lp = mVideoPlayFlayout.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height follows a 16:9 ratio with integer division, e.g. a 1080 px wide screen
            // gives 1080*9/16 = 607.
            lp.height = windowWidth * 9 / 16;
        } else {
            // When the layout has no params yet, RelativeLayout params with the same size are
            // created.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowWidth * 9 / 16);
        }
        mVideoPlayFlayout.setLayoutParams(lp);
    }

    @OnClick({R.id.video_play_iv_back, R.id.video_play_iv_share, R.id.video_play_ll_collect, R.id.video_play_ll_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_play_iv_back:
                onBackPressed();
                break;
            case R.id.video_play_iv_share:
                showShareDialog(name, name, imgUrl, audioUrl);
                break;
            case R.id.video_play_ll_collect:
                if (SPUtil.getInstance().isLogin()) {
                    doCollectVideo(typeId, id);
                } else {
                    // Setting from to "1" makes the reload in onResume reselect the entry whose id
                    // is playId. doGetPlayData set playId to the current item, so returning from
                    // login keeps the same video instead of jumping to index 0.
                    from = "1";
                    ToastUtil.showToast(getString(R.string.uu_login_first));
                    IntentUtil.intent2Login(VideoPlayListActivity.this);
                }
                break;
            case R.id.video_play_ll_cache:
                // As with login, from is set to "1" so the current entry is reselected after
                // returning from the download list.
                from = "1";
                BPlayBean bean = new BPlayBean();
                if (playListAdapter != null) {
                    bean.list = playListAdapter.getData();
                    // The download screen receives the whole list plus the position now playing.
                    bean.index = index;
                    IntentUtil.intent2DownList(VideoPlayListActivity.this, bean);
                }
                break;
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mVideoPlayRView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; doGetPlayList fills it with setNewData.
        playListAdapter = new VideoPlayListAdapter(null);
        playListAdapter.setEnableLoadMore(false);
        playListAdapter.setUpFetchEnable(false);
        playListAdapter.bindToRecyclerView(mVideoPlayRView);
        mVideoPlayRView.setAdapter(playListAdapter);
        playListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The current video is paused before the new entry's URL is set up and started.
                mMjzPlayer.onStatePause();
                index = position;
                BPlayBean item = (BPlayBean) adapter.getItem(position);
                doGetPlayData(item);
                playListAdapter.refreshChoose(adapter.getData(),position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        doGetPlayList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is released whenever the activity leaves the foreground. onResume reloads the
        // list, and doGetPlayData starts playback again.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 查询播单详情
     */
    private void doGetPlayList() {
        showLoadToast(this);
        BAudioRequestBean bean = new BAudioRequestBean();
        bean.baseId = baseId;
        // The request carries baseId and a fixed type value.
        bean.type = 1;
        NetEngine.doGetPlayList(bean, new JsonCallback<BPlayBean>() {
            @Override
            public void onSuccess(BPlayBean bPlayBean, Call call, Response response) {
                hideLoadToast();
                // On a null or empty list the method returns early, leaving the adapter, header
                // and player untouched.
                if (bPlayBean == null || bPlayBean.list == null || bPlayBean.list.isEmpty()) {
                    return;
                }
                playListAdapter.setNewData(bPlayBean.list);
                getVideoData(bPlayBean);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

    private void getVideoData(BPlayBean bPlayBean) {
        String tName = bPlayBean.tName;
        String createTime = bPlayBean.createTime;
        if (!StringUtils.isEmpty(createTime)) {
            // The server time is reparsed only to drop its clock part. If parsing fails, the time
            // view keeps its old text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(createTime);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                createTime = dateFormat.format(date);
                mTvTime.setText(createTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int count = bPlayBean.count;
        mTvState.setText("更新至第" + count + "集");
        mTvType.setText(tName);
        if ("1".equals(from)) {
            List<BPlayBean> list = bPlayBean.list;
            // The loop looks for the entry whose id equals playId, plays it and scrolls to it. If
            // none matches, nothing is played and index keeps its previous value.
            for (int i = 0; i < list.size(); i++) {
                BPlayBean itemBean = list.get(i);
                if (playId == itemBean.id) {
                    index = i;
                    doGetPlayData(itemBean);
                    mVideoPlayRView.smoothScrollToPosition(i);
                    playListAdapter.refreshChoose(playListAdapter.getData(),index);
                }
            }
        } else {
            index = 0;
            // The response bean itself is passed here, so its own id, typeId, audioUrl and title
            // fields decide what is played.
            doGetPlayData(bPlayBean);
            playListAdapter.refreshChoose(playListAdapter.getData(),0);
        }
    }

    private void doGetPlayData(BPlayBean bPlayBean) {
        playBean = bPlayBean;
        id = bPlayBean.id;
        typeId = bPlayBean.typeId;
        // playId follows the playing item, so a later reload with from equal to "1" selects it
        // again.
        playId = id;
        isCollection = bPlayBean.isCollection;
        // "1" marks the item as collected; doCollectVideo switches between "1" and "2".
        if ("1".equals(isCollection)) {
            mIvCollect.setImageResource(R.drawable.shoucang_seletced);
            mTvCollect.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            mIvCollect.setImageResource(R.drawable.collect);
            mTvCollect.setTextColor(getResources().getColor(R.color.text_grey));
        }
        audioUrl = bPlayBean.audioUrl;
        imgUrl = bPlayBean.imgUrl;
        name = bPlayBean.title;
        mTvName.setText(name);

        long startPosition = 0;
        // A stored row for this id supplies the resume position; with no row, playback starts from
        // 0.
        BPlayClass bpc = DbUtils.findAllVideoByCondition(id);
        if (bpc != null) {
            isUpdate = true;
            startPosition = bpc.getCurrentPosition();
        } else {
            isUpdate = false;
        }
        //设置播放路径
        mMjzPlayer.setUp(audioUrl);
        // The seek position is set after setUp so the player applies it when it starts.
        mMjzPlayer.seekToInAdvance = startPosition;
        mMjzPlayer.setStateChangeListener(new ForumJZListPlayer.VideoStateChangeListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {
                // The player library's own saved progress is cleared, so only the database
                // position is used on the next entry.
                JZVideoPlayer.clearSavedProgress(VideoPlayListActivity.this, audioUrl);
                saveVideoData();
            }

            @Override
            public void onNormal() {

            }

            @Override
            public void onAutoComplete() {

            }

            @Override
            public void onError() {
            }

            @Override
            public void onCompletion() {
                //已自动播完时不保存进度
                if (mMjzPlayer.currentState == JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE)
                    return;
                JZVideoPlayer.clearSavedProgress(VideoPlayListActivity.this, audioUrl);
                saveVideoData();
            }
        });

        GlideHelper.with(App.getInstance()).applyDefaultRequestOptions(GlideHelper.round(3)).load(imgUrl).into(mMjzPlayer.thumbImageView);

        // Playback starts immediately on every call, including each reload from onResume.
        mMjzPlayer.startVideo();
    }

    /**
     * 保存当前播放进度，下次进入直接播放
     */
    public void saveVideoData() {
        JZMediaManager.instance();
        // The position is read from the media manager at the moment of the pause or completion
        // callback.
        long pos = JZMediaManager.getCurrentPosition();
        //先删除之前的记录
        if (isUpdate) {
            // Deleting first leaves at most one progress row for this id.
            DbUtils.deleteVideoByCondition(playBean.id);
        }
        DbUtils.saveVideoData(playBean, pos, JZMediaManager.getDuration());
        // After the first save a row exists, so later saves replace it.
        isUpdate = true;
    }

    /**
     * 收藏、取消收藏
     */
    private void doCollectVideo(String type, int pId) {
        CollectRequestBean bean = new CollectRequestBean();
        bean.type = type;
        bean.pId = pId;
        showLoadToast(this);
        // The same request is sent to collect and to uncollect. Which one happened is judged from
        // playBean.isCollection before it is changed.
        NetEngine.doAddCollect(bean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                hideLoadToast();
                // If the item was collected ("1"), success means it is now uncollected ("2") and
                // the icon turns grey. Otherwise it becomes "1" and the icon turns blue.
                if ("1".equals(playBean.isCollection)) {
                    ToastUtil.showToast("取消收藏成功");
                    playBean.isCollection = "2";
                    mIvCollect.setImageResource(R.drawable.collect);
                    mTvCollect.setTextColor(getResources().getColor(R.color.text_grey));
                } else {
                    ToastUtil.showToast("收藏成功");
                    playBean.isCollection = "1";
                    mIvCollect.setImageResource(R.drawable.shoucang_seletced);
                    mTvCollect.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                // On failure the state is left unchanged and only the message follows the current
                // state.
                if ("1".equals(playBean.isCollection)) {
                    ToastUtil.showToast("取消收藏失败");
                } else {
                    ToastUtil.showToast("收藏失败");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // JZVideoPlayer.backPress returns true when the player handles the back press itself, and
        // then the key is consumed. Otherwise the activity's normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && JZVideoPlayer.backPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
