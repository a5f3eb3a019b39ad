package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.forum.app.OkGoHelper;
import com.book.forum.module.center.activity.SetActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // OkGoHelper keeps the storage folder of the first test in this JVM
        ShadowEnvironment.setExternalStorageDirectory(new File(OkGoHelper.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
    }

    /** The installed app is older than the stand-in's version 1. */
    private void installOlderVersion() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
    }

    private static MaterialDialog updateDialog() {
        // Runs what is already due before polling, then waits until the latest dialog is a showing
        // MaterialDialog.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOnStart_downloadsWithProgressAndInstalls() {
        installOlderVersion();
        Robolectric.buildActivity(MainActivity.class).setup();
        MaterialDialog dialog = updateDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("修复已知问题"));
        // This version is not forced, so the dialog can be dismissed.
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Read right after the tap, since the tap shows the progress dialog at once.
        Dialog progress = ShadowDialog.getLatestDialog();
        // peek leaves the intent in place for the next line to take.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A FileProvider URI: authority com.book.forum.fileprovider, then the download root and
        // update/book_1.0.0.apk.
        assertEquals("content://com.book.forum.fileprovider/download/update/book_1.0.0.apk", install.getData().toString());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(199, new File(OkGoHelper.DOWNLOAD_PATH + "update/book_1.0.0.apk").length());
        // The bar reaches 10000 once all 199 bytes are in, and the size label reads done over
        // total.
        assertEquals(10000, ((ProgressBar) progress.findViewById(R.id.pb_update)).getProgress());
        assertEquals("199 B/199 B", ((TextView) progress.findViewById(R.id.tv_size)).getText().toString());
    }

    private SetActivity openSettings(MainActivity main) {
        // The settings entry in the user center starts SetActivity, and the shadow of main records
        // that start.
        main.findViewById(R.id.fragment_user_center_tv_set).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetActivity.class, next).setup().get();
    }

    @Test
    public void sameVersion_noDialog_settingsSaysLatest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetActivity set = openSettings(main);
        TextView state = set.findViewById(R.id.set_tv_app_update);
        // Also waits for OkGo calls to finish, so no late reply can show a dialog after the check.
        TestSupport.waitFor(() -> "当前已是最新版本".equals(state.getText().toString())
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        set.findViewById(R.id.set_rl_app_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdate_cannotBeDismissed_failedDownloadToastsAndFreesDialog() throws Exception {
        Path dir = Files.createTempDirectory("forced");
        JsonObject seed = JsonParser.parseString(Files.readString(StubServer.defaultDir().resolve("data/seed.json")))
                .getAsJsonObject();
        JsonObject version = seed.getAsJsonObject("version");
        version.addProperty("versionCode", "2");
        version.addProperty("constraint", "2");
        version.addProperty("url", "media/missing.apk");
        Files.createDirectories(dir.resolve("data"));
        Files.writeString(dir.resolve("data/seed.json"), seed.toString(), StandardCharsets.UTF_8);
        StubServer forced = new StubServer(dir);
        forced.start(0);
        System.setProperty("book.server.url", forced.getBaseUrl());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MaterialDialog dialog = updateDialog();
            // With constraint 2 the dialog cannot be cancelled and its negative button has no
            // text.
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals("", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(progress).isCancelable());
            // The progress dialog turns cancelable only when the download ends, which is how the
            // test knows the failure arrived.
            TestSupport.waitFor(() -> shadowOf(progress).isCancelable());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));

            SetActivity set = openSettings(main);
            // Settings still report an update after the failed download, and its row opens the
            // same forced flow again.
            TestSupport.waitFor(() -> "有新版本，点击可更新".equals(
                    ((TextView) set.findViewById(R.id.set_tv_app_update)).getText().toString()));
            set.findViewById(R.id.set_rl_app_update).performClick();
            dialog = updateDialog();
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            Dialog setProgress = ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(setProgress).isCancelable());
            TestSupport.waitFor(() -> shadowOf(setProgress).isCancelable());
        } finally {
            // Restored before the stop, so nothing later reaches a stopped server.
            System.setProperty("book.server.url", TestSupport.server().getBaseUrl());
            forced.stop();
        }
    }

    @Test
    public void downloadFailsWithoutMessage_toastsTheError_onStartAndInSettings() {
        installOlderVersion();
        // Fails every request whose path ends in .apk with a SocketException that has no message;
        // other requests go through.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(".apk")) {
                throw new java.net.SocketException();
            }
            return chain.proceed(chain.request());
        }).build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With a null message the toast is the exception's toString, which is just the class name.
        assertEquals("java.net.SocketException", ShadowToast.getTextOfLatestToast());

        SetActivity set = openSettings(main);
        TestSupport.waitFor(() -> "有新版本，点击可更新".equals(
                ((TextView) set.findViewById(R.id.set_tv_app_update)).getText().toString()));
        // Clears the first toast, so the wait below sees the one from settings.
        ShadowToast.reset();
        set.findViewById(R.id.set_rl_app_update).performClick();
        updateDialog().getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("java.net.SocketException", ShadowToast.getTextOfLatestToast());
    }
}
