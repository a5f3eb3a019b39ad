/*
 * Runs the settings screen: on creation it fills the title, shows a cache size and asks the server
 * whether a newer version exists. The check stores the answer in bUpdate and sets updating, and a
 * click on the update row opens the update dialog only while updating is true. Accepting that
 * dialog downloads the apk under a progress dialog, and either dismissing that dialog or a
 * download error removes the download task. The other rows open further screens, some only after
 * login, or clear the image cache behind a timed loading toast.
 */
package com.book.forum.module.center.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.forum.R;
import com.book.forum.app.GlideHelper;
import com.book.forum.app.OkGoHelper;
import com.book.forum.model.response.BUpdate;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.update.UpdateDownloadListener;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.ApkUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.StorageUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.log.L;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

public class SetActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.set_tv_app_update)
    TextView mSetTvAppUpdate;
    @BindView(R.id.set_tv_app_version)
    TextView mSetTvAppVersion;
    @BindView(R.id.set_tv_cache_size)
    TextView mSetTvCacheSize;

    /**
     * True once the server reports a higher version code than the installed one; it gates the
     * update row and is set false when the check fails or finds nothing newer.
     */
    private boolean updating = false;
    private MaterialDialog mCancelUpdateConfirmDialog;
    private MaterialDialog mUpdateProgressDialog;
    /**
     * Last non-null check result; doGoUpdate reads its content, url, versionName and constraint.
     */
    private BUpdate bUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        initTitleBar();
        initCacheSize();
        checkUpdate(this);
    }

    /**
     * init cache size with a random value between 1 and 10 M.
     */
    private void initCacheSize() {
        Random random = new Random();
        // nextInt(10) yields 0 to 9, so the text ranges from "1M" to "10M"; e.g. a draw of 7 gives
        // "8M".
        int size = random.nextInt(10) + 1;
        mSetTvCacheSize.setText(size + "M");
    }

    /**
     * init title bar.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("设置");
    }


    private void checkUpdate(final Activity activity) {
        if (null == activity) {
            return;
        }
        RequestModel param = new RequestModel();
        // The installed version code goes to the server as a string parameter.
        param.version = String.valueOf(ApkUtils.getVersionCode(activity));
        NetEngine.doCheckUpdate(param, new JsonCallback<BUpdate>() {
            @Override
            public void onSuccess(BUpdate data, Call call, Response response) {
                if (data != null) {
                    bUpdate = data;
                    // A non-null result is kept and shown; a null result and a failed request both
                    // leave updating false.
                    doGetUpdateInfo(data);
                    return;
                }
                updating = false;
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BUpdate> response) {
                updating = false;
            }
        });
    }

    /**
     * 检测升级的返回结果
     */
    private void doGetUpdateInfo(BUpdate bUpdate) {
        int newCode = ApkUtils.getVersionCode(this);
        String newName=ApkUtils.getVersionName(this);
        // Integer.valueOf throws NumberFormatException when versionCode is not a plain integer.
        // Example: installed 12 and server "13" gives 12 < 13, so updating becomes true and the
        // row offers the update; server "12" shows the up-to-date text. The version line always
        // shows the installed name after "v ".
        if (newCode >= Integer.valueOf(bUpdate.versionCode)) {
            updating =false;
            mSetTvAppUpdate.setText("当前已是最新版本");
        } else {
            updating = true;
            mSetTvAppUpdate.setText("有新版本，点击可更新");
        }
        mSetTvAppVersion.setText("v "+ newName);
    }

    /**
     * 开始更新
     */
    public void doGoUpdate() {
        final Activity activity = this;
        // When constraint is "2" the negative button has no text and back presses or outside taps
        // cannot cancel, so the positive button is the only way out.
        MaterialDialog updateDialog = new MaterialDialog.Builder(this)
                .title("更新提示")
                .content(bUpdate.content)
                .positiveText("马上更新")
                .negativeText("2".equals(bUpdate.constraint) ? "" : "稍候再说")
                .negativeColor(0xFF666666)
                .onNegative((MaterialDialog dialog, DialogAction which) -> {
                    dialog.dismiss();
                })
                .cancelable(!"2".equals(bUpdate.constraint))
                .autoDismiss(false)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    // autoDismiss(false) means a button press does not close the dialog by itself;
                    // without storage permission this handler requests it and returns, leaving the
                    // dialog open so the button can be pressed again after granting.
                    updating = true;
                    L.d("dialog", "升级APP中");
                    if (!StorageUtil.hasPermission(activity)) {
                        ToastUtil.showToast(activity.getString(R.string.book_please_sdcard_permission));
                        StorageUtil.requestPermission(activity);
                        return;
                    }
                    // An empty url skips the download but still dismisses the dialog.
                    if (!TextUtils.isEmpty(bUpdate.url)) {
                        showUpdateProgressDialog(activity, bUpdate.versionName, bUpdate.url, "2".equals(bUpdate.constraint));
                    }
                    dialog.dismiss();
                }).build();
        // show can throw when the window can no longer be attached, so the failure is logged
        // instead of ending the app.
        try {
            updateDialog.show();
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    //弹出 正在下载更新的 dialog
    private static void showUpdateProgressDialog(final Activity activity, String tag, String downloadUrl, boolean constraint) {
        if (activity == null) {
            return;
        }
        // With constraint set, the dialog neither cancels nor dismisses itself; only the error
        // handler below makes it cancelable again.
        MaterialDialog updateProgressDialog = new MaterialDialog.Builder(activity)
                .title("更新中···")
                .titleGravity(GravityEnum.START)
                .customView(R.layout.dialog_update_progress, false)
                .cancelable(!constraint)
                .autoDismiss(!constraint)
                .canceledOnTouchOutside(false)
                .build();
        updateProgressDialog.show();
        ProgressBar pvProgress = (ProgressBar) updateProgressDialog.findViewById(R.id.pb_update);
        Button btnInstallApk = (Button) updateProgressDialog.findViewById(R.id.bt_install_update);
        Button btnLoadErr = (Button) updateProgressDialog.findViewById(R.id.bt_continue);
        TextView tvSize = (TextView) updateProgressDialog.findViewById(R.id.tv_size);
        // The bar's range is 0 to 10000; the listener receives the bar and drives it.
        pvProgress.setMax(10000);
        UpdateDownloadListener downloadListener = new UpdateDownloadListener(tag, pvProgress, btnInstallApk, btnLoadErr, tvSize);
        // The tag, here the version name, keys both the download task and the file, e.g. tag "2.1"
        // gives book_2.1.apk in the update folder; removing an old task with that tag makes this
        // download start fresh.
        DownloadTask task = OkDownload.getInstance().getTask(tag);
        if (task != null) task.remove(true);//删除已存在的
        OkGoHelper.request(tag, OkGo.get(downloadUrl)).save()
                .register(downloadListener)
                .folder(OkGoHelper.DOWNLOAD_PATH + "update" + File.separator)
                .fileName("book" + "_" + tag + ".apk")
                .start();
        //下载对话框消失时移除下载
        updateProgressDialog.setOnDismissListener(
                dialog -> {
                    // Any dismissal removes the task with this tag, so a later attempt begins from
                    // a new task.
                    DownloadTask task1 = OkDownload.getInstance().getTask(tag);
                    if (task1 != null) task1.remove(true);
                }
        );
        //异常处理回调
        downloadListener.setOnErrorListener(
                e -> {
                    if (e != null) {
                        // A network error may carry no message; the error itself is shown then.
                        String message = e.getMessage() != null ? e.getMessage() : e.toString();
                        // An error text containing "breakpoint" shows the continue button with the
                        // "读写文件异常" label; any other error hides that button and appears as a toast
                        // instead.
                        if (message.contains("breakpoint")) {
                            btnLoadErr.setVisibility(View.VISIBLE);
                            btnLoadErr.setText("读写文件异常");
                        } else {
                            btnLoadErr.setVisibility(View.GONE);
                            ToastUtil.showToast(message);
                        }
                    }
                    // Runs even for a null error, so a forced-update dialog becomes cancelable
                    // once the download fails.
                    updateProgressDialog.setCancelable(true);
                    DownloadTask task1 = OkDownload.getInstance().getTask(tag);
                    if (task1 != null) task1.remove(true);    //删除,下次重来

                }
        );
    }

    @OnClick({R.id.title_bar_left, R.id.set_rl_account_safe, R.id.set_rl_app_update
            , R.id.set_rl_clear_cache, R.id.set_rl_down_path, R.id.set_rl_feed_back
            , R.id.set_rl_about_we})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.set_rl_account_safe:
                // Account security needs a login; without one the login screen opens instead.
                if (SPUtil.getInstance().isLogin()) {
                    IntentUtil.intent2AccountSecurity(this);
                } else {
                    IntentUtil.intent2Login(this);
                }
                break;
            case R.id.set_rl_app_update:
                // Does nothing until a check has found a newer version.
                if (updating) {
                    doGoUpdate();
                }
                break;
            case R.id.set_rl_clear_cache:
                doRemoveCache();
                break;
            case R.id.set_rl_down_path:
                IntentUtil.intent2DownPath(this);
                break;
            case R.id.set_rl_feed_back:
                // Feedback also needs a login, and here a toast explains the redirect.
                if (SPUtil.getInstance().isLogin()) {
                    IntentUtil.intent2FeedBackList(this);
                } else {
                    ToastUtil.showToast(getString(R.string.uu_login_first));
                    IntentUtil.intent2Login(this);
                }
                break;
            case R.id.set_rl_about_we:
                IntentUtil.intent2AboutWe(this);
                break;
        }
    }

    private void doRemoveCache() {
        // The loading toast stays for a fixed three seconds after clearCache returns, then the
        // size text is set to "0M".
        showLoadToast(this);
        GlideHelper.clearCache();
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideLoadToast();
                mSetTvCacheSize.setText(0 + "M");
            }
        }.start();

    }

}
