/*
 * Hosts the main tab fragment and, on every intent it handles, asks the server whether a newer app
 * version exists. A newer version code opens an update prompt whose accept button starts an APK
 * download shown in a progress dialog. The `updating` flag set by that button keeps the advertise
 * dialog from appearing during an update. The download is keyed by the version name in OkDownload,
 * and both the dismiss and the error paths of the progress dialog remove that task. A preference
 * key holding a yyyy-MM-dd string records whether the advertise dialog was already shown that day.
 */
package com.book.forum.module.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.OkGoHelper;
import com.book.forum.model.response.BUpdate;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.home.bean.BBanner;
import com.book.forum.module.start.dialog.HomeDialog;
import com.book.forum.module.update.UpdateDownloadListener;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.ApkUtils;
import com.book.forum.util.DateUtils;
import com.book.forum.util.SPUtil;
import com.book.forum.util.StorageUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.log.L;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity {

    private MaterialDialog mUpdateProgressDialog;

    private MaterialDialog mCancelUpdateConfirmDialog;

    private List<String> notFinishedIDsRemote;
    private List<DownloadTask> notFinishedList;

    private HomeDialog mAdvertiseDialog;
    private BBanner mAdvertiseModel;

    private boolean continueDownload;

    /**
     * Set only when the user accepts an update, and reset when the check finds no newer version or
     * fails; while true, showAdvertiseDialog returns without showing anything.
     */
    boolean updating = false;

    /**
     * True while the advertise dialog is up; only its close button clears it.
     */
    private boolean mAdvertiseShowing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start: after recreation the fragment manager restores MainFragment
        // itself, and loading it again would add a second copy to fl_container.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }

        // Permission is asked for up front because the update download needs it; the accept button
        // checks again and asks a second time if it is still missing.
        if (!StorageUtil.hasPermission(this)) {
            StorageUtil.requestPermission(this);
        }
        // The launch intent takes the same path as onNewIntent, so an update check runs here and
        // again on every later intent.
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSoftInput(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the app-wide first-comment flag so it does not carry past this activity.
        if (App.getIsFirstUploadComment()) {
            App.setIsFirstUploadComment(false);
        }
        // Pausing the downloads is wrapped so that a failure there still lets super.onDestroy run.
        try {
            OkGoHelper.pauseAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        checkUpdate(this);
    }

    /**
     * Sends the installed version code to the server and compares it with the returned one.
     * Outcomes that show no dialog call checkUpdateFinish directly; when the prompt is shown, its
     * dismiss listener calls it instead.
     */
    private void checkUpdate(Activity activity) {
        if(activity == null) {
            checkUpdateFinish();
            return;
        }

        RequestModel requestModel = new RequestModel();
        int versionCode = ApkUtils.getVersionCode(activity);
        requestModel.version = String.valueOf(versionCode);
        NetEngine.doCheckUpdate(requestModel, new JsonCallback<BUpdate>() {
            @Override
            public void onSuccess(final BUpdate vo, Call call, Response response) {


                if(vo == null){
                    updating = false;
                    checkUpdateFinish();
                } else {
                    // The server sends the version code as a string, and it is parsed as a decimal
                    // int. With 12 installed, "13" opens the prompt, while "12" or "11" ends the
                    // check.
                    Integer newVersionCode = Integer.valueOf(vo.versionCode);
                    if(versionCode >= newVersionCode){
                        updating = false;
                        checkUpdateFinish();
                    }
                    // Constraint "2" marks a forced update. The negative button gets empty text,
                    // and the dialog cannot be cancelled by back or an outside touch. autoDismiss
                    // is off, so the positive handler decides when the prompt closes.
                    if (versionCode < newVersionCode) {
                        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                                .title("更新提示")
                                .content(vo.content)
                                .positiveText("马上更新")
                                .negativeText("2".equals(vo.constraint)? "" : "稍候再说")
                                .negativeColor(0xff666666)
                                .onNegative((dialog1, which) -> dialog1.dismiss())
                                .cancelable(!"2".equals(vo.constraint))
                                .autoDismiss(false)
                                .onPositive((dialog1, which) -> {

                                    updating = true;
                                    L.d("dialog", "升级APP中");
                                    // Without storage permission the handler asks for it and
                                    // returns before dismissing, which leaves the prompt open for
                                    // another tap once permission is granted.
                                    if (!StorageUtil.hasPermission(activity)) {
                                        ToastUtil.showToast(getString(R.string.book_please_sdcard_permission));
                                        StorageUtil.requestPermission(activity);
                                        return;
                                    }
                                    // An empty URL skips the download, but the prompt still
                                    // closes.
                                    if (!TextUtils.isEmpty(vo.url)) {
                                        showUpdateProgressDialog(activity, vo.versionName, vo.url, "2".equals(vo.constraint));
                                    }
                                    dialog1.dismiss();
                                }).build();

                        // Dismissal by either button or by cancelling ends the check through
                        // checkUpdateFinish.
                        dialog.setOnDismissListener(d -> checkUpdateFinish());

                        // The response may arrive after the activity is gone, when show() can
                        // throw; the error is only logged.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BUpdate> response) {
                updating = false;
                checkUpdateFinish();
            }
        });
    }

    final void checkUpdateFinish(){
    }

    /**
     * Static, so it uses nothing from this activity beyond the passed context. For a forced update
     * the dialog is neither cancellable nor auto-dismissing until a download error turns
     * cancelling back on.
     */
    static void showUpdateProgressDialog(Activity activity, String versionName, String url, boolean forceUpdate) {
        MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title("更新中···")
                .titleGravity(GravityEnum.START)
                .customView(R.layout.dialog_update_progress, false)
                .cancelable(!forceUpdate)
                .autoDismiss(!forceUpdate)
                .canceledOnTouchOutside(false)
                .build();

        progressDialog.show();

        // The controls from the dialog's custom layout are handed to UpdateDownloadListener
        // together with the version name.
        ProgressBar pbUpdate = (ProgressBar) progressDialog.findViewById(R.id.pb_update);
        Button btnInstall = (Button) progressDialog.findViewById(R.id.bt_install_update);
        Button btnContinue = (Button) progressDialog.findViewById(R.id.bt_continue);
        TextView tvSize = (TextView) progressDialog.findViewById(R.id.tv_size);
        // The bar's range is 0 to 10000, so any progress the listener sets has to use that scale.
        pbUpdate.setMax(10000);
        UpdateDownloadListener downloadListener = new UpdateDownloadListener(versionName, pbUpdate, btnInstall, btnContinue, tvSize);
        // Downloads are keyed by version name. A task left from an earlier attempt under the same
        // key is removed before a new one is registered under it.
        DownloadTask task = OkDownload.getInstance().getTask(versionName);
        if (task != null) {
            task.remove(true);
        }
        // Saved in DOWNLOAD_PATH plus "update/" as book_<versionName>.apk; for example,
        // versionName "3.2" gives book_3.2.apk.
        OkGoHelper.request(versionName, OkGo.<File>get(url))
                .save()
                .register(downloadListener)
                .folder(OkGoHelper.DOWNLOAD_PATH + "update" + File.separator)
                .fileName("book_" + versionName + ".apk")
                .start();

        // Closing the dialog in any way removes the task from OkDownload, so an unfinished
        // download is not left registered.
        progressDialog.setOnDismissListener(dialog -> {
            DownloadTask t = OkDownload.getInstance().getTask(versionName);
            if (t != null) {
                t.remove(true);
            }
        });
        downloadListener.setOnErrorListener(throwable -> {
            if (throwable != null) {
                // A network error may carry no message; the error itself is shown then.
                String message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
                // A message containing "breakpoint" shows the continue button relabelled as a file
                // read/write error. Any other message hides that button and is toasted.
                if(message.contains("breakpoint")){
                    btnContinue.setVisibility(View.VISIBLE);
                    btnContinue.setText("读写文件异常");
                } else {
                    btnContinue.setVisibility(View.GONE);
                    ToastUtil.showToast(message);
                }
            }

            // After any error even a forced-update dialog becomes cancellable, so the user can
            // close it, and the failed task is removed.
            progressDialog.setCancelable(true);
            DownloadTask t = OkDownload.getInstance().getTask(versionName);
            if (t != null) {
                t.remove(true);
            }
        });
    }

    private void doGetAdvertiseModel() {
        RequestModel requestModel = new RequestModel();
        // Banners of type 2 are requested.
        requestModel.type =2;
        NetEngine.doGetBanner(requestModel, new JsonCallback<List<BBanner>>() {
            @Override
            public void onSuccess(final List<BBanner> vo, Call call, Response response) {
                if (vo != null) {
                    vo.isEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * Does nothing without a banner or while an update is running. The day is recorded before
     * showing, so todayIsLaunch reports true for the rest of that day.
     */
    private void showAdvertiseDialog() {
        if(mAdvertiseModel == null || updating) return;
        setTodayLaunched();
        mAdvertiseDialog = new HomeDialog(this,mAdvertiseModel.imgUrl);
        mAdvertiseDialog.show();
        mAdvertiseShowing = true;
        L.d("dialog", "广告弹窗弹出了");
        mAdvertiseDialog.setClickImageListener(v -> {
            if (mAdvertiseDialog != null && mAdvertiseDialog.isShowing()) {
                mAdvertiseDialog.dismiss();
            }
        });

        mAdvertiseDialog.setClickCloseListener(v -> {
            if (mAdvertiseDialog != null && mAdvertiseDialog.isShowing()) {
                mAdvertiseDialog.dismiss();
                mAdvertiseShowing = false;
            }
        });

        mAdvertiseDialog.setOnDismissListener(dialog -> {
            L.d("dialog", "广告弹窗消失了");
        });
    }

    /**
     * The stored value defaults to yesterday's date string, so with nothing saved yet the
     * comparison fails and the method returns false.
     */
    private boolean todayIsLaunch() {
        Date date = new Date();
        String key = (String) SPUtil.getInstance().get("key_today", DateUtils.dateToString(DateUtils.getLastDay(date), "yyyy-MM-dd"));
        String today = DateUtils.getNowTime("yyyy-MM-dd");
        return today.equals(key);
    }

    private void setTodayLaunched() {
        String today = DateUtils.getNowTime("yyyy-MM-dd");
        SPUtil.getInstance().put("key_today", today);
    }
}
