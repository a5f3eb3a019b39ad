/*
 * Drives the app through Robolectric in five areas: the share dialog opened from three screens,
 * the screen-off keep-alive activity, package install and removal broadcasts, the user-info
 * binder, and the notification services. Robolectric records the starts it sees but runs none of
 * them. So a screen is reached by calling an IntentUtil method and then building the activity that
 * the shadow application recorded. Each test begins from TestSupport.start. Events reach the
 * events list only while this object is registered on EB, which only the package test does. Share
 * taps go through share, which checks the dialog and returns the toast it left.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.book.forum.aidl.UserInfoService;
import com.book.forum.core.DownloadHelper;
import com.book.forum.daemon.KeepLiveActivity;
import com.book.forum.daemon.NotificationAssistService;
import com.book.forum.daemon.NotificationService;
import com.book.forum.daemon.ScreenService;
import com.book.forum.module.image.ImageSetActivity;
import com.book.forum.module.radiostation.activity.RadioStationChildActivity;
import com.book.forum.module.start.StartActivity;
import com.book.forum.module.video.activity.VideoPlayListActivity;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventString;
import com.book.forum.view.dialog.ShareThirdDialog;
import com.lzy.okgo.model.Progress;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareServicesTest {

    /**
     * The Robolectric application; its shadow records the activities and services the app starts,
     * which open and the service tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, so a registration made in a test never outlives it and later
        // events cannot land in a finished test's list.
        EB.unregister(this);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Stores the tag, plus ":" and the result for an EventString; a plain event tagged 0
        // becomes "0", and an EventString tagged 8 with result com.example.other becomes
        // "8:com.example.other".
        events.add(event.tag + (event instanceof EventString ? ":" + ((EventString) event).result : ""));
    }

    private <T extends Activity> T open(Class<T> type) {
        // Takes the oldest start not yet read, so open must follow the call that started the
        // screen before anything else starts one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, so the screen's views exist when the test looks
        // them up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps one item of the share dialog that is showing and returns the toast it leaves. */
    private static String share(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing from the last tap on a share button; share cannot open
        // one itself.
        assertTrue(dialog instanceof ShareThirdDialog && dialog.isShowing());
        dialog.findViewById(item).performClick();
        // Runs what the tap posted, so the toast and the dismissal have both happened before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null when no toast was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void videoPlayList_shareToWeChatMomentsWeibo_orCancel() {
        IntentUtil.intent2VideoPlayList(app, 1001, 0, "0");
        Activity activity = open(VideoPlayListActivity.class);
        // Each share closes the dialog, as share asserts, so the button is tapped again before
        // every item.
        activity.findViewById(R.id.video_play_iv_share).performClick();
        assertEquals("未安装微信", share(R.id.ll_home_share_pop_wx));
        activity.findViewById(R.id.video_play_iv_share).performClick();
        assertEquals("分享失败", share(R.id.ll_home_share_pop_wb));
        activity.findViewById(R.id.video_play_iv_share).performClick();
        assertEquals("未安装微信", share(R.id.ll_home_share_pop_comments));
        // Clears the earlier toast, so the null that follows proves that cancel shows none rather
        // than finding old text.
        ShadowToast.reset();
        activity.findViewById(R.id.video_play_iv_share).performClick();
        assertNull(share(R.id.ll_home_share_cancel));
    }

    @Test
    public void radioProgrammeRow_sharesThroughWeibo() {
        IntentUtil.intent2StationChild(app, 6001, "电台");
        Activity activity = open(RadioStationChildActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view_fragment_radio_station_child);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_station_child_list_iv_share).performClick();
        assertEquals("分享失败", share(R.id.ll_home_share_pop_wb));
    }

    @Test
    public void imageSet_sharesToWeChat() {
        IntentUtil.intent2Image(app, "图集");
        Activity activity = open(ImageSetActivity.class);
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals("未安装微信", share(R.id.ll_home_share_pop_wx));
    }

    @Test
    public void screenOffStartsOnePixelActivity_screenOnFinishesIt() {
        // Launching the start screen starts ScreenService; Robolectric only records that start, so
        // the test reads the intent and creates the service with it.
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ScreenService.class, service).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts sent through the application are delivered on the main looper, so nothing is
        // received before this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // After the on and off broadcasts, the service has started KeepLiveActivity.
        assertEquals(KeepLiveActivity.class.getName(), started.getComponent().getClassName());
        KeepLiveActivity keep = Robolectric.buildActivity(KeepLiveActivity.class, started).setup().get();
        assertEquals(1, keep.getWindow().getAttributes().width);

        // A screen-on that comes while the keep-alive screen is up makes that screen finish.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keep.isFinishing());
    }

    @Test
    public void packageAddedDeletesItsDownload_removedOnlyPostsEvents() throws Exception {
        // A real file in the cache folder, so its removal can be seen with exists.
        File apk = new File(app.getCacheDir(), "x.apk");
        assertTrue(apk.createNewFile());
        Progress progress = new Progress();
        // extra2 carries the package name of the download; only an added package of that name
        // deletes filePath, as the next three deliveries show.
        progress.extra2 = "com.example.x";
        progress.filePath = apk.getPath();
        DownloadHelper.addOneDownloadRecord(progress);
        // Registered after the record is added, so events holds only what the broadcasts post.
        EB.register(this);

        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertTrue(apk.exists());
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.x")));
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.y")));
        assertFalse(apk.exists());
        // Each of the three deliveries posts a tag-0 event and then an EventString with the
        // package name, tagged 8 for an added package and 9 for a removed one.
        assertEquals("[0, 8:com.example.other, 0, 8:com.example.x, 0, 9:com.example.y]", events.toString());
    }

    /** Delivers a package broadcast as the system does: to each manifest receiver whose filter matches it. */
    private void deliver(Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match. It is made by reflection through its
        // no-argument constructor and called directly, so its effects are done when deliver
        // returns.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    @Test
    public void userInfoServiceGivesLoggedInIdAndPhone() throws Exception {
        // onBind of the created service gives the binder that other processes would receive.
        IBinder binder = Robolectric.buildService(UserInfoService.class).create().get().onBind(new Intent());
        // Within one process asInterface returns the local object, so these calls skip the Parcel
        // transaction that transact exercises.
        IUserManager manager = IUserManager.Stub.asInterface(binder);
        assertEquals("", manager.getUserId());

        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = "demo-token";
        account.userId = "10001";
        account.phone = "13800000000";
        // The binder reads the account at call time, so the same manager sees the login without
        // rebinding.
        SPUtil.getInstance().login(account);
        assertEquals("10001", manager.getUserId());
        assertEquals("13800000000", manager.getUserP());
        // another process reaches it through a transaction
        assertEquals("13800000000", transact(binder, 2, "com.book.forum.IUserManager"));
    }

    @Test(expected = SecurityException.class)
    public void userInfoServiceRejectsAnotherInterface() throws Exception {
        IBinder binder = Robolectric.buildService(UserInfoService.class).create().get().onBind(new Intent());
        // The stub checks the token written first against its own descriptor and throws
        // SecurityException when they differ.
        transact(binder, 1, "other.Interface");
    }

    private static String transact(IBinder binder, int code, String descriptor) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Must come first; the stub reads and checks it before anything else.
        data.writeInterfaceToken(descriptor);
        binder.transact(code, data, reply, 0);
        // Rethrows an exception the stub wrote into the reply; otherwise the next value is the
        // returned string.
        reply.readException();
        return reply.readString();
    }

    @Test
    public void notificationServiceGoesForeground_assistRemovesSecondNotification() {
        NotificationAssistService assist = Robolectric.buildService(NotificationAssistService.class).create().get();
        // Routes binds to NotificationAssistService to this instance's binder, so the bind that
        // NotificationService makes is answered without a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NotificationAssistService.class), assist.onBind(new Intent()));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Lets the connection callback run.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One notification remains, titled "您有下载中的任务"; the assist service has left the foreground
        // while NotificationService stays in it.
        assertEquals(1, shown.size());
        assertEquals("您有下载中的任务", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(assist).isForegroundStopped());
        assertFalse(shadowOf(service).isForegroundStopped());
        // The service has unbound its one connection to the assist service.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
