/*
 * Lists audio downloads and lets the user select and delete them. On each resume, refresh reads
 * the download tasks on a background thread and turns their tags into a comma-separated id string
 * on the UI thread. It then asks the server for the matching audio details, which fill the list
 * shared with the inner adapter. Each row looks up its task by the tag id + "&_&music", registers
 * a progress listener, and shows speed, progress and an action label; its click handler reads that
 * label back to pause, resume or open. Edit mode shows check boxes, doRemoveLocalMusic recounts
 * the selection after each change, and deleteLocalMusic removes the chosen tasks, files and
 * records.
 */
package com.book.forum.module.center.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.app.OkGoHelper;
import com.book.forum.core.DownloadHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.bean.LocalAudioBean;
import com.book.forum.module.video.bean.BAudioRequestBean;
import com.book.forum.network.ApkDownloadListener;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.DbUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.StorageUtil;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.log.L;
import com.book.forum.view.dialog.DownloadDialog;
import com.book.forum.view.dialog.ShowInfoDialog;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

public class LocalMusicActivity extends BaseActivity{

    @BindView(R.id.title_bar_right)
    TextView mTitleBarRight;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.fragment_local_music_tv_allChoose)
    TextView mTvAllChoose;
    @BindView(R.id.fragment_local_music_tv_delete)
    TextView mTvDelete;
    @BindView(R.id.recycler_view_fragment_local_music)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_local_music_ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.fragment_local_music_ll_no_result)
    LinearLayout mLlNoResult;

    /**
     * The adapter reads this same list object, so it is cleared and refilled in place instead of
     * being replaced; replacing it would leave the adapter showing the old rows.
     */
    private LocalMusicAdapter adapter;
    private List<LocalAudioBean> list;
    /**
     * Rebuilt by doRemoveLocalMusic after each selection change and consumed by deleteLocalMusic;
     * it stays null until the first selection change.
     */
    private List<LocalAudioBean> removeList;

    /**
     * Created lazily on the first refresh and reused by later ones; being single-threaded, the
     * task reads of two refreshes run one after another.
     */
    private ExecutorService mService;
    private List<DownloadTask> mDownloadingTaskList = new ArrayList<>();
    private List<DownloadTask> mFinishedTaskList = new ArrayList<>();

    /**
     * Download tags collected during refresh, first those still downloading and then those
     * finished; mAllMusicList holds both in that order.
     */
    private List<String> mDownloadingMusicIdList = new ArrayList<>();
    private List<String> mFinishedMusicIdList = new ArrayList<>();
    private List<String> mAllMusicList = new ArrayList<>();

    //全选标识
    private boolean isAllChoose = true;
    //全删标识
    private boolean isAllDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        ButterKnife.bind(this);

        // Both calls must follow ButterKnife.bind, because they use the bound views.
        initTitleBar();
        initRecyclerView();
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("本地音频");
        mTitleBarRight.setText("编辑");
        // The button's own text is the edit-mode state: "编辑" means not editing, "取消" means
        // editing. Any change to these labels must also be made in deleteLocalMusic, which resets
        // the text to "编辑".
        mTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTitleBarRight.getText().toString();
                if ("编辑".equals(text)) {
                    mTitleBarRight.setText("取消");
                    mLlChoose.setVisibility(View.VISIBLE);
                    // 第二个参数管理器是否可见
                    adapter.showEdit(list, true);
                } else if ("取消".equals(text)) {
                    mTitleBarRight.setText("编辑");
                    mLlChoose.setVisibility(View.GONE);
                    adapter.showEdit(list, false);
                }
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        // The list starts empty; its rows arrive only after refresh has run from onResume and the
        // server has answered.
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new LocalMusicAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    public void refresh() {

        if (mService == null) {
            mService = Executors.newSingleThreadExecutor();
        }
        // The tasks are read on the single background thread; every list is cleared and filled on
        // the UI thread, so a second refresh that starts before the first one finishes builds its
        // own ids.
        mService.execute(new Runnable() {
            @Override
            public void run() {
                //获取下载中的任务列表
                final List<DownloadTask> downloading = OkGoHelper.restore(DownloadManager.getInstance().getDownloading());
                //获取已经完成的任务列表
                final List<DownloadTask> finished = OkGoHelper.restore(DownloadManager.getInstance().getFinished());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadingTaskList.clear();
                        mDownloadingMusicIdList.clear();
                        mFinishedTaskList.clear();
                        mFinishedMusicIdList.clear();
                        mAllMusicList.clear();
                        mDownloadingTaskList.addAll(downloading);
                        mFinishedTaskList.addAll(finished);

                        // Null tasks and tasks without progress are skipped, so the id lists can
                        // be shorter than the task lists.
                        if (!mDownloadingTaskList.isEmpty()) {
                            for (DownloadTask downloadTask : mDownloadingTaskList) {
                                if (downloadTask == null) {
                                    continue;
                                }
                                Progress progress = downloadTask.progress;
                                if (progress == null) {
                                    continue;
                                }
                                mDownloadingMusicIdList.add(progress.tag);
                            }
                        }
                        mAllMusicList.addAll(mDownloadingMusicIdList);
                        if (!mFinishedTaskList.isEmpty()) {
                            for (DownloadTask downloadTask : mFinishedTaskList) {
                                if (downloadTask == null) {
                                    continue;
                                }
                                Progress progress = downloadTask.progress;
                                if (progress == null) {
                                    continue;
                                }
                                mFinishedMusicIdList.add(progress.tag);
                            }
                        }
                        mAllMusicList.addAll(mFinishedMusicIdList);

                        // Only tags that contain "music" are kept, with the "&_&music" suffix
                        // stripped. For example, tags "12&_&music" and "34&_&music" give "12,34,"
                        // including the trailing comma; a tag without "music" adds nothing.
                        String ids = "";
                        for (int j = 0; j < mAllMusicList.size(); j++) {
                            String id = mAllMusicList.get(j);
                            if (id.contains("music")){
                                id = id.replace("&_&music","").trim();
                                ids += id + ",";
                            }
                        }
                        // The id string is sent even when some tasks were skipped. An empty string
                        // makes doGetMusicList show the empty view without a request.
                        doGetMusicList(ids);
                    }
                });
            }
        });
    }

    /**
     * 获取本地音乐列表
     */
    private void doGetMusicList(String ids){
        // With no ids there is nothing to ask for, so the list is left as it was and only the
        // empty view is shown.
        if (StringUtils.isEmpty(ids)) {
            showResultView(false);
            return;
        }
        BAudioRequestBean requestBean = new BAudioRequestBean();
        // Type 2 together with the ids string asks for the details of exactly these downloaded
        // items.
        requestBean.type = 2;
        requestBean.ids = ids;
        showLoadToast(LocalMusicActivity.this);
        NetEngine.doGetLocalAudioList(requestBean, new JsonCallback<List<LocalAudioBean>>() {
            @Override
            public void onSuccess(List<LocalAudioBean> localAudioBeen, Call call, Response response) {
                // An empty or null result shows the empty view but keeps the old list contents;
                // notifyDataSetChanged still runs, though the recycler view is hidden.
                if (localAudioBeen == null || localAudioBeen.isEmpty()) {
                    showResultView(false);
                } else {
                    showResultView(true);
                    if (LocalMusicActivity.this.list.size() > 0) {
                        LocalMusicActivity.this.list.clear();
                    }
                    LocalMusicActivity.this.list.addAll(localAudioBeen);
                }
                adapter.notifyDataSetChanged();
                hideLoadToast();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                showResultView(false);
                // A "无数据！" error message only means nothing was found, so it stops after showing
                // the empty view. Other errors go on to the parent callback's handling.
                if ("无数据！".equals(e.getMessage())){
                    return;
                }
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 显示视图
     * @param isShow
     */
    private void showResultView(boolean isShow) {
        if (isShow) {
            // Edit is disabled whenever the empty view shows, so edit mode cannot be entered
            // without rows.
            mTitleBarRight.setEnabled(true);
        } else {
            mTitleBarRight.setEnabled(false);
        }
        mRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlNoResult.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up downloads that were added, finished or removed while
        // another screen was shown.
        refresh();
    }

    @OnClick({R.id.fragment_local_music_ll_goLook, R.id.fragment_local_music_rl_allChoose, R.id.fragment_local_music_rl_delete, R.id.title_bar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_local_music_ll_goLook://查看音频
                IntentUtil.intent2Station(this);
                break;

            case R.id.fragment_local_music_rl_allChoose://全选
                // The adapter sets isChoose on every item first, so doRemoveLocalMusic then counts
                // either all items or none and updates the delete label to match.
                if (isAllChoose) {
                    isAllChoose = false;
                    adapter.allChoose(list, true);
                    mTvAllChoose.setText("取消全选");
                } else {
                    isAllChoose = true;
                    adapter.allChoose(list, false);
                    mTvAllChoose.setText("全选");
                }
                // Runs on both branches, so the delete button's count and colour always follow the
                // select-all change.
                doRemoveLocalMusic();
                break;

            case R.id.fragment_local_music_rl_delete:
                doDeleteMusic();
                break;

            case R.id.title_bar_left://返回键
                onBackPressed();
                break;
        }
    }

    /**
     * 批量删除音频
     */
    private void doDeleteMusic() {
        String title = "";
        String content = "";
        String confirmName = "";
        // The wording depends on isAllDelete as last computed by doRemoveLocalMusic; deletion
        // itself always acts on removeList, whatever the wording.
        if (isAllDelete) {
            title = "全部删除";
            content = "确定删除全部音频吗？";
            confirmName = "全部删除";
        } else {
            title = "删除视频";
            content = "确定删除所选中的音频吗？";
            confirmName = "删除";
        }
        ShowInfoDialog dialog = new ShowInfoDialog(this, title, content, confirmName);
        dialog.setOnItemSelectedListener(new ShowInfoDialog.OnConfirmClickListener() {


            @Override
            public void onConfirmClick() {
                showLoadToast(LocalMusicActivity.this);
                // The loading view shown here is hidden inside deleteLocalMusic on every path,
                // including when nothing is chosen.
                deleteLocalMusic();
            }
        });
        dialog.show();
    }

    private void deleteLocalMusic() {
        // Each chosen item is handled on its own, with one toast per item. The download record is
        // deleted by tag even when no task is found. If nothing is chosen, nothing is deleted, the
        // loading view is hidden and the edit UI stays as it is.
        if (removeList != null && !removeList.isEmpty()) {
            for (int i = 0; i < removeList.size(); i++) {
                LocalAudioBean localAudioModel = removeList.get(i);
                // Each item's task is found by the same tag format that refresh strips, id +
                // "&_&music".
                DownloadTask task = OkGoHelper.getTask(localAudioModel.id + "&_&" + "music");
                if (task != null) {
                    hideLoadToast();
                    //删除本地数据
                    deleteLocalFile(task.progress.filePath);
                    task.remove(true);
                    // Removes by object, so removeIndex is not used here. With the item gone from
                    // the shared list, the later notifyDataSetChanged drops its row.
                    list.remove(localAudioModel);
                    mLlChoose.setVisibility(View.GONE);
                    ToastUtil.showToast("删除成功");
                } else {
                    hideLoadToast();
                    ToastUtil.showToast("删除失败，无此下载任务");
                }
                // Runs whether or not a task was found, so a stale record with this tag is cleared
                // and will not show up on the next refresh.
                DownloadManager.getInstance().delete(localAudioModel.id + "&_&" + "music");
            }
            // Resets the edit mode, its check boxes, selection, labels and colour to their idle
            // state after a batch delete.
            removeList.clear();
            // Without this reset the next select-all tap could clear the selection instead of
            // selecting everything, since isAllChoose may have been false before the delete.
            isAllChoose = true;
            adapter.showEdit(list, false);
            mTitleBarRight.setText("编辑");
            mLlChoose.setVisibility(View.GONE);
            mTvDelete.setText("删除");
            mTvAllChoose.setText("全选");
            mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
            // When every item has been deleted, the empty view replaces the list and the edit
            // button is disabled.
            if (list.size() == 0) {
                showResultView(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            hideLoadToast();
        }
    }

    public void deleteLocalFile(String path) {
        File file = new File(path);
        //如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除列表数据
     */
    private void doRemoveLocalMusic() {
        // Rebuilds removeList from the isChoose flags on every change and records each item's
        // position. isAllDelete is cleared when nothing is chosen. When every item is chosen, the
        // delete dialog switches to the "全部删除" wording.
        removeList = new ArrayList<>();
        // Counts the chosen items; for example, with 3 items and 2 chosen the delete label reads
        // "删除(2)" in orange and select-all stays "全选".
        int count = 0;
        // With a null or empty list, removeList stays empty and the labels and isAllDelete keep
        // their previous values.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LocalAudioBean localAudioModel = list.get(i);
                if (localAudioModel.isChoose) {
                    localAudioModel.removeIndex = i;
                    removeList.add(localAudioModel);
                    ++count;
                }
            }

            if (count == 0) {
                isAllDelete = false;
                mTvDelete.setText("删除");
                mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
                mTvAllChoose.setText("全选");
            } else {
                mTvDelete.setText("删除(" + count + ")");
                mTvDelete.setTextColor(getResources().getColor(R.color.orange_4));
                // Only when every item is chosen does the select-all label switch to "取消全选", which
                // also makes the delete dialog offer to delete everything.
                if (count == list.size()) {
                    mTvAllChoose.setText("取消全选");
                    isAllDelete = true;
                } else {
                    mTvAllChoose.setText("全选");
                    isAllDelete = false;
                }
            }
        }
    }

    public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicHolder> {

        private MaterialDialog dialog;

        /**
         * Sets only the per-item flag that bind reads to show or hide the check box. An empty list
         * skips notifyDataSetChanged because there is nothing to redraw.
         */
        public void showEdit(List<LocalAudioBean> models, boolean isShow) {
            if (models.size() > 0) {
                for (LocalAudioBean model : models) {
                    model.isShow = isShow;
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Same pattern as showEdit, but for the selection flag; the caller must run
         * doRemoveLocalMusic afterwards to bring removeList and the labels in line.
         */
        public void allChoose(List<LocalAudioBean> models, boolean isChoose) {
            if (models.size() > 0) {
                for (LocalAudioBean model : models) {
                    model.isChoose = isChoose;
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public LocalMusicAdapter.LocalMusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_music_list, parent, false);
            return new LocalMusicAdapter.LocalMusicHolder(inflate);
        }

        @Override
        public void onBindViewHolder(LocalMusicAdapter.LocalMusicHolder holder, int position) {
            L.d("onBindViewHolder" + position);
            try {
                // Any exception while binding is logged and swallowed, so the row keeps whatever
                // it showed before.
                DownloadTask task = OkGoHelper.getTask(list.get(position).id + "&_&" + "music");
                //设置标签
                holder.setTag(list.get(position).id + "&_&" + "music");
                //开启下载监听
                holder.bind(task, list.get(position), holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        //下载监听类
        private class MyDownloadListener extends ApkDownloadListener {
            public MyDownloadListener(Object tag, Object holder) {
                super(tag, holder);
            }

            @Override
            public void onProgress(Progress progress) {
                super.onProgress(progress);
                if (holder == null || !(holder instanceof LocalMusicAdapter.LocalMusicHolder)) {
                    return;
                }
                if ((((LocalMusicAdapter.LocalMusicHolder) holder).getTag()) == null) {
                    return;
                }
                // Before comparing, the holder is checked for null, for its type and for having a
                // tag; any failed check drops the event silently.
                if (((LocalMusicAdapter.LocalMusicHolder) holder).getTag().equals(progress.tag)) {
                    ((LocalMusicAdapter.LocalMusicHolder) holder).refresh(progress);
                }
            }

            @Override
            public void onFinish(File file, Progress progress) {
                super.onFinish(file, progress);
                // Dismisses the adapter's dialog only if one has been set; otherwise a finished
                // download changes nothing here beyond the parent's handling.
                if (LocalMusicAdapter.this.dialog != null) {
                    LocalMusicAdapter.this.dialog.dismiss();
                }
            }

            @Override
            public void onError(Progress progress) {
                super.onError(progress);
            }

            @Override
            public void onRemove(Progress progress) {
                super.onRemove(progress);
                if (holder == null || !(holder instanceof LocalMusicAdapter.LocalMusicHolder)) {
                    return;
                }
                if (((LocalMusicAdapter.LocalMusicHolder) holder).getTag() == null) {
                    return;
                }
                // A removal event refreshes the row with the removal progress, as long as the row
                // still shows the removed item.
                if (((LocalMusicAdapter.LocalMusicHolder) holder).getTag().equals(progress.tag)) {
                    ((LocalMusicAdapter.LocalMusicHolder) holder).refresh(progress);
                }
            }
        }

        public class LocalMusicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            /**
             * Holds the holder passed to bind, which onBindViewHolder sets to this holder itself.
             */
            private LocalMusicAdapter.LocalMusicHolder hodler;
            private DownloadTask downloadTask;
            private LocalAudioBean audioModel;
            private String tag;

            private ImageView iv_musicImg;//音频图片
            private TextView tv_title;//音频标题
            private TextView progressTv;//下载总量
            private TextView downloadBt;//下载按钮
            private ProgressBar progressBar;//下载进度
            private ImageView iv_choose;
            private LinearLayout ll_down;

            private DownloadDialog.OnConfirmListener mDownloadConfirmListener;

            LocalMusicHolder(View itemView) {
                super(itemView);
                iv_musicImg = (ImageView) itemView.findViewById(R.id.item_local_music_iv_image);
                tv_title = (TextView) itemView.findViewById(R.id.item_local_music_tv_title);
                progressTv = (TextView) itemView.findViewById(R.id.item_local_music_tv_total);
                downloadBt = (TextView) itemView.findViewById(R.id.item_local_music_tv_downState);
                progressBar = (ProgressBar) itemView.findViewById(R.id.item_local_music_pb);
                iv_choose = (ImageView) itemView.findViewById(R.id.item_local_music_iv_choose);
                ll_down = (LinearLayout) itemView.findViewById(R.id.item_local_music_ll_down);
                ll_down.setOnClickListener(this);

                // Replays a tap on the download area once the download check's dialog is
                // confirmed, so the click handler runs again and rechecks whether downloading is
                // allowed.
                mDownloadConfirmListener = () -> { ll_down.performClick(); };
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void bind(DownloadTask task, LocalAudioBean audioModel, LocalMusicAdapter.LocalMusicHolder holder) {

                downloadTask = task;
                this.hodler = holder;
                this.audioModel = audioModel;
                if (task != null) {
                    // A new listener is registered on every bind, and each one carries the row's
                    // tag so that events are filtered by it.
                    task.register(new LocalMusicAdapter.MyDownloadListener(this.audioModel.id + "&_&" + "music", holder));
                    refresh(task.progress);
                } else {
                    // refresh returns at once for null, so a row without a task keeps its earlier
                    // progress views and action label.
                    refresh(null);
                }
                boolean isSelect = this.audioModel.isChoose;
                if (this.audioModel.isShow) {
                    iv_choose.setVisibility(View.VISIBLE);
                } else {
                    iv_choose.setVisibility(View.GONE);
                }
                if (isSelect) {
                    iv_choose.setImageResource(R.drawable.xuanzhong);
                } else {
                    iv_choose.setImageResource(R.drawable.ic_check_uncheck);
                }

                tv_title.setText(this.audioModel.title);

                RequestOptions options = GlideHelper.normal()
                        .error(R.drawable.no_banner)//失败占位符
                        .placeholder(R.drawable.no_banner);//加载占位符
                GlideHelper
                        .with(App.getInstance())
                        .load(this.audioModel.imgUrl)
                        .apply(options)
                        .into(iv_musicImg);
                // The check box, the whole row and the download area all share one onClick;
                // everything except the check box ends up in the download-action branch.
                iv_choose.setOnClickListener(this);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.item_local_music_iv_choose) {
                    //判断是否选中
                    if (audioModel.isChoose) {
                        audioModel.isChoose = false;
                    } else {
                        audioModel.isChoose = true;
                    }
                    //处理删除数据
                    doRemoveLocalMusic();
                    adapter.notifyDataSetChanged();
                } else {
                    // Without storage permission it only asks for it and returns, so the user must
                    // tap again after granting it.
                    boolean hasPermission = StorageUtil.hasPermission(App.getInstance());
                    if (!hasPermission) {
                        StorageUtil.requestPermission(App.getInstance());
                        return;
                    }
                    // The action is read from the label that refresh last set, so the row's
                    // behaviour follows the most recent progress status.
                    String action = downloadBt.getText().toString();
                    //停止下载
                    if ("暂停".equals(action)) {
                        if (downloadTask != null) {
                            downloadTask.pause();
                        }
                    }
                    if ("继续".equals(action)) {
                        // Resuming fetches the task again by tag, saves it and starts it; nothing
                        // happens if the row had no task when it was bound or if none is found
                        // now.
                        if (DownloadHelper.checkCanDownload(LocalMusicActivity.this, mDownloadConfirmListener)) {
                            if (downloadTask != null) {
                                DownloadTask task = OkGoHelper.getTask(audioModel.id + "&_&" + "music");
                                if (task != null) {
                                    task.save();
                                    task.start();
                                }
                            }
                        }
                    }
                    if ("等待".equals(action)) {
                        ToastUtil.showToast("已经加入下载队列");
                    }
                    if ("打开".equals(action)) {
                        IntentUtil.intent2MusicPlay(LocalMusicActivity.this, audioModel.id);
                    }
                }
            }


            private void refresh(Progress progress) {
                // 没有下载任务时不更新进度
                if (progress == null) {
                    return;
                }
                // Negative sizes show as "0MB".
                long currentSize = progress.currentSize;
                long totalSize = progress.totalSize;
                String currentSizeStr = Formatter.formatFileSize(LocalMusicActivity.this, currentSize);
                String totalSizeStr = Formatter.formatFileSize(LocalMusicActivity.this, totalSize);
                if (currentSize < 0) {
                    currentSizeStr = "0MB";
                }
                if (totalSize < 0) {
                    totalSizeStr = "0MB";
                }
                String speedStr = Formatter.formatFileSize(LocalMusicActivity.this, progress.speed);
                progressTv.setText(String.format("%s/s", speedStr));
                progressBar.setVisibility(View.VISIBLE);
                // A max of 10000 keeps two decimal places of the fraction; for example, a fraction
                // of 0.4567 sets the progress to 4567.
                progressBar.setMax(10000);
                progressBar.setProgress((int) (progress.fraction * 10000));
                switch (progress.status) {
                    // NONE, PAUSE and ERROR all show "继续", so tapping the row resumes the task in
                    // each of these states.
                    case Progress.NONE:
                        downloadBt.setText("继续");
                        break;

                    case Progress.PAUSE:
                        downloadBt.setText("继续");
                        break;

                    case Progress.ERROR:
                        downloadBt.setText("继续");
                        break;

                    case Progress.WAITING:
                        downloadBt.setText("等待");
                        break;

                    case Progress.FINISH:
                        progressBar.setVisibility(View.GONE);
                        progressTv.setText(totalSizeStr);
                        downloadBt.setText("打开");
                        // The file path comes from the task bound to this row, not from the
                        // progress passed in.
                        audioModel.audioUrl = downloadTask.progress.filePath;
                        //保存数据
                        if (DbUtils.findAllDownMusicByCondition(audioModel.id) != null){
                            DbUtils.deleteDownMusicByCondition(audioModel.id);
                        }
                        DbUtils.saveMusicDownData(audioModel);
                        break;

                    case Progress.LOADING:
                        downloadBt.setText("暂停");
                        break;
                }
            }
        }
    }
}
