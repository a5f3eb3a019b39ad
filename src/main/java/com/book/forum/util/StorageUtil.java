/*
 * Requests the external-storage write permission through AndPermission and, after a permanent
 * denial, points the user to the app's settings page. requestPermission drives the flow. The
 * shared rationale dialog appears when the library asks for an explanation, and its buttons resume
 * or cancel the pending request. Any denial goes to handleAlwaysDeny, which prompts again only if
 * the denial is permanent. hasPermission is a separate synchronous check that never prompts.
 */
package com.book.forum.util;

import android.Manifest;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.book.forum.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.SettingService;
import com.yanzhenjie.permission.checker.StandardChecker;

public class StorageUtil {
    /**
     * One static Rationale serves every request, but it builds a new dialog on each call from the
     * context the library passes in. Outside touches cannot dismiss it, so the user must pick a
     * button, and each button settles the executor once.
     */
    private static Rationale rationale = (context, permissions, executor) -> new MaterialDialog.Builder(context)
            .canceledOnTouchOutside(false)
            .title(R.string.book_hint)
            .content(context.getResources().getString(R.string.book_storage_rationale))
            .positiveColorRes(R.color.book_blue)
            .negativeColorRes(R.color.text_lv2)
            .positiveText(R.string.book_confirm)
            .negativeText(R.string.book_cancel)
            .onPositive((dialog, which) -> {
                dialog.dismiss();
                // 继续申请权限。
                executor.execute();
            })
            .onNegative((dialog, which) -> {
                dialog.dismiss();
                // 取消该权限的申请。
                executor.cancel();
            })
            .show();

    public static void requestPermission(Context context) {
        AndPermission.with(context)
                // 申请存储写入权限。
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationale)
                .onDenied(strings -> handleAlwaysDeny(context))
                .start();
    }

    public static boolean hasPermission(Context context) {
        // Only reports the current grant state; it keeps no state between calls and shows no
        // prompt.
        StandardChecker perChecker = new StandardChecker();
        return perChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void handleAlwaysDeny(Context context) {
        // 用户总是拒绝时，引导用户去设置页开启权限。
        if (AndPermission.hasAlwaysDeniedPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 准备一个SettingService，并弹出Dialog提示用户。
            SettingService service = AndPermission.permissionSetting(context);
            // Reuses the storage rationale text and button styling for the settings prompt.
            new MaterialDialog.Builder(context)
                    .canceledOnTouchOutside(false)
                    .title(R.string.book_hint)
                    .content(context.getResources().getString(R.string.book_storage_rationale))
                    .positiveColorRes(R.color.book_blue)
                    .negativeColorRes(R.color.text_lv2)
                    .positiveText(R.string.book_confirm)
                    .negativeText(R.string.book_cancel)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        // Opens the system settings page for the app; the grant is not re-checked
                        // here, and hasPermission reports the new state once the user returns.
                        service.execute();
                    })
                    .onNegative((dialog, which) -> {
                        dialog.dismiss();
                        // Ends the settings flow, leaving the permission denied.
                        service.cancel();
                    })
                    .show();
        }
    }
}
