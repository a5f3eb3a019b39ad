/*
 * Lists video episodes with their download state. setNewData replaces the rows and marks one
 * position as currently playing. Each row's holder looks up an OkGo download task under the key id
 * + "&_&video" and registers a listener that updates the icon while the download runs. A tap
 * starts or reports a download, or plays the finished file. The tap first checks storage
 * permission; without it only the child-click callback fires.
 */
package com.book.forum.module.center.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.OkGoHelper;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.network.ApkDownloadListener;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.StorageUtil;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownListAdapter extends RecyclerView.Adapter<DownListAdapter.DownLoadHolder> {
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private List<BPlayBean> mData;
    private Activity mContext;
    /**
     * Position whose row shows the play icon; it is set only when setNewData gets a non-null list.
     */
    private int index;

    public DownListAdapter(Activity context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null list empties the adapter but keeps the previous index.
     */
    public void setNewData(@Nullable List<BPlayBean> data, int pos) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            this.index = pos;
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public List<BPlayBean> getData() {
        return mData;
    }

    @Override
    public DownLoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownLoadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final DownLoadHolder holder, int position) {
        BPlayBean bean = mData.get(position);
        if (bean == null) return;
        if (holder == null) return;
        // The tag uses the same key as the download task, so listeners can match progress.tag
        // against the holder's current tag and ignore updates after the holder has been recycled
        // for another bean.
        holder.setTag(bean.id + "&_&video");
        holder.bind(bean,holder,position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class DownLoadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView numTv;
        private ImageView playIv,downIv;
        /**
         * Set to the holder that onBindViewHolder passes in, which is this same holder.
         */
        private DownLoadHolder holder;
        private BPlayBean bean;
        private DownloadTask downloadTask;
        private String tag;
        private int mAdapterPosition = 0;
        DownLoadHolder(View itemView) {
            super(itemView);
            numTv  = itemView.findViewById(R.id.item_down_list_tv_num);
            playIv = itemView.findViewById(R.id.item_down_list_iv_play);
            downIv = itemView.findViewById(R.id.item_down_list_iv_downTips);
        }
        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void bind(final BPlayBean bean, final DownLoadHolder holder, int position) {
            this.bean = bean;
            this.holder = holder;
            this.mAdapterPosition = position;
            if (bean == null) return;
            // For example, with index 2 only the third row shows the play icon; every other row
            // hides it.
            if (position == index) {
                playIv.setVisibility(View.VISIBLE);
            } else {
                playIv.setVisibility(View.GONE);
            }
            // Shows a 1-based number, so position 0 reads "1".
            numTv.setText(""+(position+1));
            if(TextUtils.isEmpty(bean.id + "")) return ;
            // An existing task is given a listener for this holder, and its current progress sets
            // the icon at once, so a row that is scrolled back into view shows the correct state.
            downloadTask = OkGoHelper.getTask(bean.id + "&_&video");
            if (downloadTask != null) {
                downloadTask.register(new VideoDownloadListener(bean.id + "&_&video",holder));
                refreshButtonState(downloadTask.progress);
            } else {
                refreshButtonState(null);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without storage permission, the child-click callback runs and the method returns, so
            // the item-click callback is skipped.
            if(StorageUtil.hasPermission(mContext)) {
                // downState is set by refreshButtonState: 1 means not yet finished, so the tap
                // handles the download; 0 means finished, so the tap plays the file.
                if (bean.downState == 1) {
                    String url = bean.audioUrl;
                    if (StringUtils.isEmpty(url)) {
                        ToastUtil.showToast("下载链接错误 " + url);
                        return;
                    }
                    // An existing task is never restarted; the tap only reports its status in a
                    // toast.
                    if (OkGoHelper.hasTask(bean.id + "&_&video")) {
                        DownloadTask downloadTask = OkGoHelper.getTask(bean.id + "&_&video");
                        switch (downloadTask.progress.status) {
                            case Progress.WAITING:
                                ToastUtil.showToast("已经加入下载列表");
                                break;
                            case Progress.LOADING:
                                ToastUtil.showToast("正在下载");
                                break;
                            case Progress.ERROR:
                                ToastUtil.showToast("下载失败");
                                break;
                            case Progress.FINISH:
                                ToastUtil.showToast("已完成下载");
                                break;
                                default:
                        }
                    } else {
                        // The file is named after the title with ".mp4", and the task is stored
                        // under the same key that bind and the tag use.
                        downloadTask = OkGoHelper.createDownTask(bean.id + "&_&video", bean.audioUrl, bean.title + ".mp4", new VideoDownloadListener(bean.id + "&_&video", this));
                        if (downloadTask != null) {
                            ToastUtil.showToast("已经开始下载，您可以在本地视频查看");
                            downloadTask.start();
                        }
                    }
                    // Shows the download icon at once, before any progress callback arrives.
                    downIv.setVisibility(View.VISIBLE);
                } else {
                    // Plays the file path held by the task fetched in bind; downState 0 is set
                    // only after a task's progress reported FINISH.
                    IntentUtil.intent2PlayVideo(App.getInstance(), downloadTask.progress.filePath);
                }

            }else {
                if(onItemChildClickListener!=null) onItemChildClickListener.itemChildClick();
                return;
            }
            // Runs after both the download and play branches, but only when permission was
            // granted.
            if(onItemClickListener!=null) onItemClickListener.itemClick();
        }

        /**
         * Maps progress to the icon and downState: null or ERROR hides the icon and sets 1; FINISH
         * shows the orange play icon and sets 0; any other status shows the download tip icon and
         * sets 1.
         */
        private void refreshButtonState(Progress progress) {
            if (progress != null) {
                downIv.setVisibility(View.VISIBLE);
                if (progress.status == Progress.FINISH) {
                   downIv.setImageResource(R.drawable.vido_play_orange);
                    bean.downState = 0;
                } else {
                    if (progress.status == Progress.ERROR) {
                        bean.downState = 1;
                        downIv.setVisibility(View.GONE);
                    } else {
                        bean.downState = 1;
                        downIv.setImageResource(R.drawable.down_tips);
                    }
                }
            } else {
                bean.downState = 1;
                downIv.setVisibility(View.GONE);
            }
        }
        /**
         * Forwards progress and removal events to the holder's icon, but only while the holder's
         * tag still equals the event's tag.
         */
        private class VideoDownloadListener extends ApkDownloadListener {

            VideoDownloadListener(Object tag, Object holder) {
                super(tag, holder);
            }

            @Override
            public void onProgress(Progress progress) {
                super.onProgress(progress);
                if (holder == null) return;
                if (holder instanceof DownLoadHolder) {
                    if(((DownLoadHolder)holder).getTag()==null) return;
                    if (((DownLoadHolder)holder).getTag().equals(progress.tag)) {
                        ((DownLoadHolder)holder).refreshButtonState(progress);
                    }
                }
            }

            @Override
            public void onFinish(File file, Progress progress) {
                super.onFinish(file, progress);
                if (progress == null) return;
            }

            @Override
            public void onError(Progress progress) {
                super.onError(progress);
            }

            @Override
            public void onRemove(Progress progress) {
                // A removed task returns the row to the not-downloaded state, the same as when no
                // task exists.
                super.onRemove(progress);
                if (holder == null) return;
                if (holder instanceof DownLoadHolder) {
                    if(((DownLoadHolder)holder).getTag()==null) return;
                    if (((DownLoadHolder)holder).getTag().equals(progress.tag)) {
                        ((DownLoadHolder)holder).refreshButtonState(null);
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Called after a tap that had storage permission.
     */
    public interface OnItemClickListener {
        void itemClick();
    }
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Called instead of the item callback when storage permission is missing.
     */
    public interface OnItemChildClickListener {
        void itemChildClick();
    }
}
