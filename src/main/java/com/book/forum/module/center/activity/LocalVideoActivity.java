/*
 * Lists the videos that the download manager knows about, whether still downloading or finished,
 * and lets the user pause, resume, open or delete them. On each resume, refresh restores the
 * stored download tasks on a worker thread. It then collects their tags on the UI thread, turns
 * the video tags into a comma-separated id string and asks the server for the matching titles and
 * images. The adapter binds each returned bean to its DownloadTask by the tag id + "&_&video" and
 * registers a listener so rows follow progress. In edit mode, choose flags on the beans feed
 * removeList, and removeList drives the confirm dialog and the deletion of files, tasks and
 * download records.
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

public class LocalVideoActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView mTitleBarRight;
    @BindView(R.id.fragment_local_video_ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.fragment_local_video_tv_allChoose)
    TextView mTvAllChoose;
    @BindView(R.id.fragment_local_video_tv_delete)
    TextView mTvDelete;
    @BindView(R.id.recycler_view_fragment_local_video)
    RecyclerView mRecyclerView;
    /**
     * Beans shown by the adapter, which reads this same object through the outer field, so it is
     * only ever cleared, filled and shrunk in place and never replaced.
     */
    private List<LocalAudioBean> list;
    private LocalVideoAdapter adapter;
    @BindView(R.id.fragment_local_video_ll_no_result)
    LinearLayout mLlNoResult;
    /**
     * Selected beans, rebuilt as a new list by doRemoveLocalVideo on every selection change; it
     * stays null until the first change, and deleting in that state only hides the loading toast.
     */
    private List<LocalAudioBean> removeList;

    /**
     * Created lazily by refresh; being single-threaded, restores from repeated resumes run one
     * after another.
     */
    private ExecutorService mService;
    private List<DownloadTask> mDownloadingTaskList = new ArrayList<>();//下载中列表
    private List<DownloadTask> mFinishedTaskList = new ArrayList<>();//下载完成列表
    /**
     * Progress tags of the tasks; mAllVideoList holds the downloading tags followed by the
     * finished ones.
     */
    private List<String> mDownloadingVideoIdList = new ArrayList<>();
    private List<String> mFinishedVideoIdList = new ArrayList<>();
    private List<String> mAllVideoList = new ArrayList<>();
    /**
     * When true, the next tap on select-all selects every row; each tap flips it, and a finished
     * delete sets it back to true.
     */
    private boolean isAllChoose = true;//区分全选和不全选
    /**
     * Set by doRemoveLocalVideo when every row is chosen; it only switches the wording of the
     * delete dialog.
     */
    private boolean isAllDelete = false;//区分删除是否是全部删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        // Binding must come first because both init methods touch bound views; the data itself is
        // loaded by onResume, which runs after onCreate.
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("本地视频");
        mTitleBarRight.setText("编辑");
        mTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself holds the mode, so the branches switch on it rather than
                // on a flag.
                String label = mTitleBarRight.getText().toString();
                if ("编辑".equals(label)) {
                    mTitleBarRight.setText("取消");
                    mLlChoose.setVisibility(View.VISIBLE);
                    // showEdit sets isShow on every bean, so bind shows the choose icons; the
                    // bottom choose bar appears alongside.
                    adapter.showEdit(list, true);
                } else if ("取消".equals(label)) {
                    mTitleBarRight.setText("编辑");
                    mLlChoose.setVisibility(View.GONE);
                    adapter.showEdit(list, false);
                }
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        // Created before the adapter and before any click can reach the title-bar listener, which
        // passes this list to showEdit.
        list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LocalVideoAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Clears every id and task list on the UI thread before filling it, so repeated calls from
     * onResume never build up duplicates.
     */
    public void refresh() {
        if (mService == null) {
            mService = Executors.newSingleThreadExecutor();
        }
        mService.execute(new Runnable() {
            @Override
            public void run() {
                // Turns the stored download records into tasks off the main thread; both results
                // are handed to the UI thread as final locals.
                final List<DownloadTask> downloading = OkGoHelper.restore(DownloadManager.getInstance().getDownloading());
                final List<DownloadTask> finished = OkGoHelper.restore(DownloadManager.getInstance().getFinished());
                // The lists and the request are built back on the UI thread, because
                // doGetVideoList and its callbacks touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadingTaskList.clear();
                        mDownloadingVideoIdList.clear();
                        mFinishedTaskList.clear();
                        mFinishedVideoIdList.clear();
                        mAllVideoList.clear();
                        mDownloadingTaskList.addAll(downloading);
                        mFinishedTaskList.addAll(finished);
                        if (!mDownloadingTaskList.isEmpty()) {
                            for (DownloadTask downloadTask : mDownloadingTaskList) {
                                // Tasks that are null or have no progress are skipped, so their
                                // tags never reach the request.
                                if (downloadTask == null) continue;
                                Progress progress = downloadTask.progress;
                                if (progress == null) continue;
                                mDownloadingVideoIdList.add(progress.tag);
                            }
                        }
                        mAllVideoList.addAll(mDownloadingVideoIdList);
                        if (!mFinishedTaskList.isEmpty()) {
                            for (DownloadTask downloadTask : mFinishedTaskList) {
                                if (downloadTask == null) continue;
                                Progress progress = downloadTask.progress;
                                if (progress == null) continue;
                                mFinishedVideoIdList.add(progress.tag);
                            }
                        }
                        mAllVideoList.addAll(mFinishedVideoIdList);

                        // Only tags that contain "video" are kept, with the suffix cut off; for
                        // example, the tags "12&_&video" and "34&_&video" give "12,34,", trailing
                        // comma included, and the string is sent as built.
                        String idStr = "";
                        for (int i = 0; i < mAllVideoList.size(); i++) {
                            String audioIdAndType = mAllVideoList.get(i);
                            if (audioIdAndType.contains("video")) {
                                idStr += audioIdAndType.replace("&_&video", "").trim() + ",";
                            }
                        }
                        // An empty id string sends no request and goes straight to the empty view.
                        doGetVideoList(idStr);
                    }
                });
            }
        });
    }

    /**
     * Asks for type 1 beans by id; a good response replaces the contents of list, while an empty
     * response or an error shows the no-result view.
     */
    private void doGetVideoList(String idStr) {
        if (StringUtils.isEmpty(idStr)) {
            showResultView(false);
            return;
        }
        BAudioRequestBean requestBean = new BAudioRequestBean();
        requestBean.type = 1;
        requestBean.ids = idStr;
        showLoadToast(this);
        NetEngine.doGetLocalAudioList(requestBean, new JsonCallback<List<LocalAudioBean>>() {
            @Override
            public void onSuccess(List<LocalAudioBean> localVideoBeans, Call call, Response response) {
                // A null response is handled like an empty one.
                if (localVideoBeans != null && !localVideoBeans.isEmpty()) {
                    showResultView(true);
                    // Clearing before addAll makes repeated resumes replace the rows instead of
                    // appending duplicates.
                    if (list.size() > 0) {
                        list.clear();
                    }
                    list.addAll(localVideoBeans);
                } else {
                    showResultView(false);
                }
                // The adapter is notified on both branches, and the loading toast shown before the
                // request is closed here.
                adapter.notifyDataSetChanged();
                hideLoadToast();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                showResultView(false);
                // An error whose message is this no-data text ends quietly after showing the empty
                // view; any other error also gets JsonCallback's default handling.
                if ("无数据！".equals(e.getMessage())) {
                    return;
                }
                super.onError(call, response, e);
            }
        });
    }

    /**
     * The edit button is enabled only while results are shown, so edit mode can't be entered on an
     * empty screen; the recycler and the empty layout are always opposite.
     */
    private void showResultView(boolean show) {
        if (show) {
            mTitleBarRight.setEnabled(true);
        } else {
            mTitleBarRight.setEnabled(false);
        }
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlNoResult.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up downloads that were added, finished or removed while
        // the user was on another screen.
        refresh();
    }

    @OnClick({R.id.title_bar_left, R.id.fragment_local_video_ll_goLook, R.id.fragment_local_video_rl_allChoose, R.id.fragment_local_video_rl_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.fragment_local_video_ll_goLook:
                IntentUtil.intent2VideoClass(this, 101);
                break;
            case R.id.fragment_local_video_rl_allChoose:
                // Toggle: on the first tap isAllChoose is true, so every bean is chosen, the label
                // changes and the flag becomes false; the next tap clears all choices.
                if (isAllChoose) {
                    isAllChoose = false;
                    adapter.allChoose(list, true);
                    mTvAllChoose.setText("取消全选");
                } else {
                    isAllChoose = true;
                    adapter.allChoose(list, false);
                    mTvAllChoose.setText("全选");
                }
                // Recounting after the toggle keeps removeList and the delete label in step with
                // the new choices.
                doRemoveLocalVideo();
                break;
            case R.id.fragment_local_video_rl_delete:
                doDeleteVideo();
                break;
        }
    }

    /**
     * Asks before deleting and uses the all-delete wording when isAllDelete is set; nothing is
     * removed unless the confirm button is pressed.
     */
    private void doDeleteVideo() {
        String title = "删除视频";
        String message = "确定删除所选中的视频吗？";
        String confirmStr = "删除";
        if (isAllDelete) {
            title = "全部删除";
            message = "确定删除全部视频吗？";
            confirmStr = "全部删除";
        }
        ShowInfoDialog dialog = new ShowInfoDialog(this, title, message, confirmStr);
        dialog.setOnItemSelectedListener(new ShowInfoDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                showLoadToast(LocalVideoActivity.this);
                deleteLocalVideo();
            }
        });
        dialog.show();
    }

    /**
     * For each selected bean, the task is looked up by its tag; when it is found, its file is
     * deleted, the task is removed and the bean leaves the list; otherwise a failure toast is
     * shown.
     */
    private void deleteLocalVideo() {
        if (removeList != null && !removeList.isEmpty()) {
            for (int i = 0; i < removeList.size(); i++) {
                LocalAudioBean bean = removeList.get(i);
                DownloadTask downloadTask = OkGoHelper.getTask(bean.id + "&_&video");
                if (downloadTask != null) {
                    hideLoadToast();
                    // The file is deleted before the task is removed, while the task's progress
                    // still holds the path.
                    deleteLocalFile(downloadTask.progress.filePath);
                    downloadTask.remove(true);
                    list.remove(bean);
                    mLlChoose.setVisibility(View.GONE);
                    ToastUtil.showToast("删除成功");
                } else {
                    hideLoadToast();
                    ToastUtil.showToast("删除失败，无此下载任务");
                }
                // The download record is deleted for every selected bean, whether or not a task
                // was found.
                DownloadManager.getInstance().delete(bean.id + "&_&video");
            }
            // Leaves edit mode, hides the choose icons, forgets the handled selection and resets
            // the bottom bar to its unselected look once the loop has finished.
            removeList.clear();
            isAllChoose = true;
            adapter.showEdit(list, false);
            mTitleBarRight.setText("编辑");
            mLlChoose.setVisibility(View.GONE);
            mTvDelete.setText("删除");
            mTvAllChoose.setText("全选");
            mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
            // If nothing is left, the empty view is shown, which also disables the edit button.
            if (list.size() == 0) {
                showResultView(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Nothing was selected, so only the loading toast opened by the confirm click is
            // closed.
            hideLoadToast();
        }
    }

    //删除本地文件
    public void deleteLocalFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * Rebuilds removeList from the isChoose flags and restyles the bottom bar. For example, with
     * three rows and two chosen, the delete label shows the count 2 in orange and isAllDelete is
     * false; with all three chosen, the select-all label switches and isAllDelete becomes true.
     * When list is empty, removeList is left empty and the labels are not touched.
     */
    private void doRemoveLocalVideo() {
        removeList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            int chooseCount = 0;
            for (int i = 0; i < list.size(); i++) {
                LocalAudioBean bean = list.get(i);
                if (bean.isChoose) {
                    // Stores the row's position at the time it was selected.
                    bean.removeIndex = i;
                    removeList.add(bean);
                    chooseCount++;
                }
            }
            // With no selection, the delete label goes back to grey with no count.
            if (chooseCount == 0) {
                isAllDelete = false;
                mTvDelete.setText("删除");
                mTvDelete.setTextColor(getResources().getColor(R.color.text_lv5));
                mTvAllChoose.setText("全选");
            } else {
                mTvDelete.setText("删除(" + chooseCount + ")");
                mTvDelete.setTextColor(getResources().getColor(R.color.orange_4));
                if (chooseCount == list.size()) {
                    mTvAllChoose.setText("取消全选");
                    isAllDelete = true;
                } else {
                    mTvAllChoose.setText("全选");
                    isAllDelete = false;
                }
            }
        }
    }
//---------------------------------------------------------------------------------------------------------------- 适配器

    public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.LocalVideoHolder> {
        private MaterialDialog dialog;

        //点击编辑显示选择框
        public void showEdit(List<LocalAudioBean> list, boolean isShow) {
            if (list.size() > 0) {
                Iterator<LocalAudioBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    LocalAudioBean next = iterator.next();
                    next.isShow = isShow;
                }
                notifyDataSetChanged();
            }
        }

        //全选
        public void allChoose(List<LocalAudioBean> list, boolean isAllChoose) {
            if (list.size() > 0) {
                Iterator<LocalAudioBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    LocalAudioBean next = iterator.next();
                    next.isChoose = isAllChoose;
                }
                notifyDataSetChanged();
            }
        }


        @Override
        public LocalVideoHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_local_video_list, parent, false);
            return new LocalVideoHolder(view);
        }

        @Override
        public void onBindViewHolder(LocalVideoHolder holder, final int position) {
            L.d("onBindViewHolder" + position);
            try {
                // The same id + "&_&video" tag format is used for lookup, deletion and listeners;
                // the holder's tag is set before bind, so listener checks compare against the row
                // now shown.
                DownloadTask downLoadTask = OkGoHelper.getTask(list.get(position).id + "&_&video");
                holder.setTag(list.get(position).id + "&_&video");
                holder.bind(downLoadTask, list.get(position), holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Each listener keeps the holder it was registered with. Because holders are recycled,
         * progress and remove events refresh the holder only while its current tag still equals
         * the event's tag.
         */
        private class MyDownloadListener extends ApkDownloadListener {

            public MyDownloadListener(Object tag, Object holder) {
                super(tag, holder);
            }

            @Override
            public void onProgress(Progress progress) {
                super.onProgress(progress);
                if (holder != null && holder instanceof LocalVideoHolder) {
                    if (((LocalVideoHolder) holder).getTag() == null) return;
                    if (((LocalVideoHolder) holder).getTag().equals(progress.tag)) {
                        ((LocalVideoHolder) holder).refresh(progress);
                    }
                }
            }

            @Override
            public void onFinish(File file, Progress progress) {
                super.onFinish(file, progress);
                // Finishing a download also dismisses the adapter's dialog when one is set.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Progress progress) {
                super.onError(progress);
            }

            @Override
            public void onRemove(Progress progress) {
                super.onRemove(progress);
                if (holder != null && holder instanceof LocalVideoHolder) {
                    if (((LocalVideoHolder) holder).getTag() == null) return;
                    if (((LocalVideoHolder) holder).getTag().equals(progress.tag)) {
                        ((LocalVideoHolder) holder).refresh(progress);
                    }
                }
            }
        }

        // ------------------------------------------------------------------------------------------------------------
        public class LocalVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private LocalAudioBean audioModel;
            private ImageView iv_videoImg;
            private TextView tv_title;
            private TextView progressTv;
            private TextView downloadBt;
            private ProgressBar progressBar;
            private ImageView iv_choose;
            private LinearLayout ll_down;
            private DownloadTask downloadTask;
            /**
             * The holder passed to bind, used as the target of the download listener.
             */
            private LocalVideoHolder hodler;
            private String tag;
            private DownloadDialog.OnConfirmListener mDownloadConfirmListener;

            LocalVideoHolder(View itemView) {
                super(itemView);
                iv_videoImg = (ImageView) itemView.findViewById(R.id.item_local_video_iv_image);
                tv_title = (TextView) itemView.findViewById(R.id.item_local_video_tv_title);
                progressTv = (TextView) itemView.findViewById(R.id.item_local_video_tv_total);
                downloadBt = (TextView) itemView.findViewById(R.id.item_local_video_tv_downState);
                progressBar = (ProgressBar) itemView.findViewById(R.id.item_local_video_pb);
                iv_choose = (ImageView) itemView.findViewById(R.id.item_local_video_iv_choose);
                ll_down = (LinearLayout) itemView.findViewById(R.id.item_local_video_ll_down);
                ll_down.setOnClickListener(this);
                downloadBt.setOnClickListener(this);
                // Handed to DownloadHelper.checkCanDownload; when it is invoked, it replays a
                // click on the state button, so onClick runs again with the current label.
                mDownloadConfirmListener = () -> downloadBt.performClick();
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * When a task exists, a listener with this row's tag is registered and refresh is
             * called with the task's current progress, so the row shows its state at once.
             */
            public void bind(DownloadTask downLoadTask, LocalAudioBean localVideo, LocalVideoHolder hodler) {
                downloadTask = downLoadTask;
                this.hodler = hodler;
                audioModel = localVideo;
                if (downloadTask != null) {//不为空代表这个下载任务已经存在，就去添加监听
                    MyDownloadListener downLoadListener = new MyDownloadListener(audioModel.id + "&_&video", hodler);
                    downloadTask.register(downLoadListener);
                    refresh(downloadTask.progress);//手动调用一次，这样初始化的时候，就会马上显示相应的状态
                } else {
                    refresh(null);//手动调用一次，这样初始化的时候，就会马上显示相应的状态
                }
                boolean isChoose = audioModel.isChoose;
                // isShow controls whether the icon is visible, while isChoose picks the checked or
                // unchecked image.
                if (audioModel.isShow) {
                    iv_choose.setVisibility(View.VISIBLE);
                } else {
                    iv_choose.setVisibility(View.GONE);
                }
                if (isChoose) {
                    iv_choose.setImageResource(R.drawable.xuanzhong);
                } else {
                    iv_choose.setImageResource(R.drawable.ic_check_uncheck);
                }
                tv_title.setText(audioModel.title);
                RequestOptions requestOptions = GlideHelper.normal().error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
                GlideHelper.with(App.getInstance()).load(audioModel.imgUrl).apply(requestOptions).into(iv_videoImg);
                // These two listeners are set on every bind; ll_down and downloadBt were wired
                // once in the constructor, and all of them lead to onClick.
                iv_choose.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The choose icon flips this bean's flag, recounts the selection and rebinds the
                // rows; every other view falls to the default branch.
                switch (v.getId()) {
                    case R.id.item_local_video_iv_choose:
                        if (audioModel.isChoose) {
                            audioModel.isChoose = false;
                        } else {
                            audioModel.isChoose = true;
                        }
                        doRemoveLocalVideo();
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        // Without storage permission, it asks for permission and does nothing else
                        // on this click.
                        if (!StorageUtil.hasPermission(App.getInstance())) {
                            StorageUtil.requestPermission(App.getInstance());
                            return;
                        }
                        // The button label written by refresh from progress.status decides the
                        // action.
                        String content = downloadBt.getText().toString();
//                        下载中
                        if ("暂停".equals(content)) {
                            if (downloadTask != null) {
                                downloadTask.pause();
                            }
                        }
                        if ("继续".equals(content)) {
                            // It resumes only if checkCanDownload allows it, then looks the task
                            // up again by tag and saves it before starting.
                            if (DownloadHelper.checkCanDownload(LocalVideoActivity.this, mDownloadConfirmListener) && downloadTask != null) {
                                DownloadTask task = OkGoHelper.getTask(audioModel.id + "&_&video");
                                if (task != null) {
                                    task.save();
                                    task.start();
                                }
                            }
                        }
                        if ("等待".equals(content)) {
                            ToastUtil.showToast("已经加入下载队列");
                        }
                        // Plays the finished file from the path recorded in the task's progress.
                        if ("打开".equals(content) && downloadTask != null) {
                            IntentUtil.intent2PlayVideo(LocalVideoActivity.this, downloadTask.progress.filePath);
                        }
                        break;
                }

            }

            /**
             * Copies progress into the row. The bar runs from 0 to 10000, so a fraction of 0.25
             * gives 2500. The status picks the button label that onClick later reads.
             */
            private void refresh(Progress progress) {
                // no download task yet: nothing to show
                if (progress == null) {
                    return;
                }
                long currentSize = progress.currentSize;
                long totalSize = progress.totalSize;
                Formatter.formatFileSize(LocalVideoActivity.this, currentSize);
                String sizeStr = Formatter.formatFileSize(LocalVideoActivity.this, totalSize);
                // A negative total size means the size is unknown, and it is shown as 0MB.
                if (totalSize < 0) {
                    sizeStr = "0MB";
                }
                String speedStr = Formatter.formatFileSize(LocalVideoActivity.this, progress.speed);
                // While a download is running, the text shows speed per second; on FINISH it is
                // replaced by the total size.
                progressTv.setText(String.format("%s/s", speedStr));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(10000);
                progressBar.setProgress((int) (progress.fraction * 10000));
                switch (progress.status) {
                    // Paused, none and error all show the resume label, so a click on any of them
                    // tries to start the task again.
                    case Progress.PAUSE:
                        downloadBt.setText("继续");
                        break;
                    case Progress.NONE:
                        downloadBt.setText("继续");
                        break;
                    case Progress.ERROR:
                        downloadBt.setText("继续");
                        break;
                    case Progress.WAITING:
                        downloadBt.setText("等待");
                        break;
                    case Progress.FINISH:
                        // A finished row hides the bar, shows the file size and offers to open the
                        // file.
                        progressBar.setVisibility(View.GONE);
                        progressTv.setText(sizeStr);
                        downloadBt.setText("打开");
                        break;
                    case Progress.LOADING:
                        downloadBt.setText("暂停");
                        break;
                }
            }

        }
    }
}
