/*
 * Drives the account screens under Robolectric. Each test either logs a user in directly through
 * SPUtil or goes through the login screen, then clicks through activities and checks toasts,
 * texts, visibility and the next started Intent. Checks that depend on server replies poll through
 * TestSupport.waitFor; local input checks are read right after the click. Activities are chained
 * by taking the Intent one started and building the next from it. Some tests reach into the
 * server's backend fields by reflection to read SMS codes, edit seed data or inspect uploads.
 */
package com.book.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.book.forum.module.center.activity.AboutWeActivity;
import com.book.forum.module.center.activity.AccountSecurityActivity;
import com.book.forum.module.center.activity.AddFeedBackActivity;
import com.book.forum.module.center.activity.ChooseDownPathActivity;
import com.book.forum.module.center.activity.FeedBackActivity;
import com.book.forum.module.center.activity.FeedBackDetailActivity;
import com.book.forum.module.center.activity.FeedBackListActivity;
import com.book.forum.module.center.activity.ModifyNickActivity;
import com.book.forum.module.center.activity.SetActivity;
import com.book.forum.module.center.activity.UserGuideActivity;
import com.book.forum.module.center.activity.UserGuideDetailActivity;
import com.book.forum.module.center.activity.UserInfoActivity;
import com.book.forum.module.login.LoginActivity;
import com.book.forum.module.login.RegisterActivity;
import com.book.forum.module.login.activity.ModifyPassWordActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.view.NoContentView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** J5-J15: the account jobs, each reached from the app's start as its screens wire them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, so each test starts from whatever state TestSupport.start sets up.
     */
    @Before
    public void setUp() {
        TestSupport.start();
    }

    private static void click(View view) {
        // Idling the main looper after the click runs the work the click posted, such as toasts,
        // started activities and UI updates, before the next assertion reads it.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text directly rather than through key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches under the given root only, which lets the same helper read list rows and dialog
     * views.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds views that fragments placed inside the activity, not
        // only those in its own layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String toast() {
        // Null when no toast has been shown, which the code-100 test relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Polls until the latest toast matches exactly. Used for messages that only appear after a
        // server reply.
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    private static void waitText(Activity activity, int id, String text) {
        TestSupport.waitFor(() -> text.equals(text(activity, id)));
    }

    private static String started(Activity from) {
        // Pops the next started Intent from the activity's queue. Each call consumes one Intent,
        // so the order of calls must follow the order the screen started activities.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Builds the activity the caller started, from the very Intent it started it with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Also consumes the Intent. Building from that same Intent gives the new activity the
        // caller's extras, and setup runs it through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The main screen on its 我的 tab, past the storage permission screen it may start. */
    private static MainActivity userCentre() {
        MainActivity main = start(MainActivity.class);
        // Drains every activity the main screen started, such as a permission screen, so later
        // started() and next() calls see only Intents from the test's own clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child 1 of bottomBar holds the tab views, and its child at index 3 is the tab that is
        // clicked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1);
        click(tabs.getChildAt(3));
        return main;
    }

    private static void login(String token, String userId, String phone, String type) {
        // Stores the account directly in SPUtil, skipping the login screen and the server.
        SPUtil.AccountBean account = new SPUtil.AccountBean();
        account.token = token;
        account.userId = userId;
        account.phone = phone;
        account.loginType = type;
        SPUtil.getInstance().login(account);
    }

    private static void loginProfileUser() {
        // User 10002 with phone 13800000002 is the account the profile and feedback tests edit.
        login("profile-token", "10002", "13800000002", "0");
    }

    private static void doLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_login_account_input, phone);
        type(login, R.id.et_login_password_input, password);
        click(login, R.id.ll_login_do);
    }

    /** The code the stand-in remembers for the phone: what the user reads in the SMS. */
    @SuppressWarnings("unchecked")
    private static String smsCode(String phone) throws Exception {
        Field backend = TestSupport.server().getClass().getDeclaredField("backend");
        backend.setAccessible(true);
        Object b = backend.get(TestSupport.server());
        Field codes = b.getClass().getDeclaredField("codes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(b)).get(phone);
    }

    private static void confirmDialog() {
        // Presses 确定 on the newest AlertDialog, which is the picker the previous click opened;
        // click then idles so the listener's work runs.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static View dialogView() {
        // Returns the custom view passed to setView, which here is the DatePicker or the
        // NumberPicker.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private static String row(RecyclerView list, int position, int id) {
        // Idling 50 ms lets the RecyclerView lay out its rows. getChildAt counts visible child
        // views, not adapter positions, so index 0 is the first row on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return text(list.getChildAt(position), id);
    }

    /** Answers the picker the screen opened as the picker does: with one image file of the device. */
    private static void pickImage(Activity activity) throws Exception {
        // Consumes the Intent the screen started and checks that it went to the picture selector.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File png = new File(activity.getCacheDir(), "picked.png");
        // The path is relative to the test run's working directory. REPLACE_EXISTING lets a second
        // pick in the same test overwrite the earlier copy instead of failing.
        Files.copy(Paths.get("stubs/server/media/red.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(png.getPath()));
        // Delivers the picker's result to the screen as RESULT_OK, with a one-item selection list
        // under the selector's result key.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void j5_loginStoresTokenAndUserCentreReloads() {
        MainActivity main = userCentre();
        click(main, R.id.fragment_user_center_ll_login);
        LoginActivity login = next(main, LoginActivity.class);
        doLogin(login, "13800000000", "123456");
        waitToast("登录成功");
        // A successful login closes the login screen, and the user centre behind it reloads its
        // header.
        assertTrue(login.isFinishing());
        assertEquals("10001", SPUtil.getInstance().getUserId());
        assertFalse(SPUtil.getInstance().getToken().isEmpty());
        // memberDetail answers only for the stored token, sent in the token header
        waitText(main, R.id.fragment_user_center_tv_userName, "用户名:13800000000");
        // 用户名 and ID号 are prefixes the header puts before the stored phone and user id.
        assertEquals("ID号:10001", text(main, R.id.fragment_user_center_tv_userId));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_user_center_tv_login).getVisibility());
    }

    @Test
    public void j5_loginChecksFieldsAndShowsServerMessage() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_login_do);
        assertEquals("请输入您的手机号码", toast());
        doLogin(login, "1380000000", "123456");
        assertEquals("请输入正确的手机号码", toast());
        doLogin(login, "13800000000", "");
        assertEquals("密码不能为空", toast());
        doLogin(login, "13800000000", "wrong");
        waitToast("密码错误");
        // After the rejected login nothing is stored and the screen stays open.
        assertFalse(SPUtil.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void j5_j9_code100LogsOutSilentlyAndShowsLoginHeader() {
        // The stored token expired-token makes the user centre's reload come back logged out.
        login("expired-token", "10001", "13800000000", "0");
        MainActivity main = userCentre();
        TestSupport.waitFor(() -> !SPUtil.getInstance().isLogin());
        shadowOf(Looper.getMainLooper()).idle();
        // The logout happens without any toast, so the latest toast is still null.
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_user_center_tv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_user_center_ll_loginOut).getVisibility());
    }

    @Test
    public void j6_registerWithSentCodeThenLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_register_phone_number, "13900000501");
        // A successful send disables the send button while its countdown runs.
        click(register, R.id.register_tv_sendVerify);
        waitToast("验证码发送成功");
        View send = register.findViewById(R.id.register_tv_sendVerify);
        assertFalse(send.isEnabled());
        type(register, R.id.et_register_phone_code, smsCode("13900000501"));
        type(register, R.id.et_register_pasword, "abc123");
        type(register, R.id.et_register_rePasword, "abc123");
        click(register, R.id.register_ll_sure);
        waitToast("注册成功，请登陆！");
        assertTrue(register.isFinishing());
        // 61 seconds of main-looper time ends a countdown of up to 60 seconds. After that the
        // button is enabled again and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", text(register, R.id.register_tv_sendVerify));

        // The login screen from the start of the test is still open, so it is reused to log in
        // with the new password.
        doLogin(login, "13900000501", "abc123");
        waitToast("登录成功");
    }

    @Test
    public void j6_registeredPhoneWrongCodeAndPasswordMismatch() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_register_phone_number, "13800000000");
        // 13800000000 is already registered, so the send fails and the button stays enabled,
        // without a countdown.
        click(register, R.id.register_tv_sendVerify);
        waitToast("该用户已存在!");
        assertTrue(register.findViewById(R.id.register_tv_sendVerify).isEnabled());

        type(register, R.id.et_register_phone_number, "13900000502");
        type(register, R.id.et_register_phone_code, "000000");
        type(register, R.id.et_register_pasword, "abc123");
        type(register, R.id.et_register_rePasword, "abc124");
        click(register, R.id.register_ll_sure);
        // The mismatch is caught locally, before any request.
        assertEquals("两次密码输入的不一致", toast());
        type(register, R.id.et_register_rePasword, "abc123");
        click(register, R.id.register_ll_sure);
        // 000000 was never sent to 13900000502, so the server refuses the registration and the
        // screen stays open.
        waitToast("注册失败，请稍后再试！");
        assertFalse(register.isFinishing());
    }

    @Test
    public void j7_forgotPasswordNeedsRegisteredPhoneAndSentCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_forgot_password);
        ModifyPassWordActivity modify = next(login, ModifyPassWordActivity.class);
        type(modify, R.id.modify_password_et_phone, "13900000503");
        // A phone with no account gets no code.
        click(modify, R.id.modify_password_tv_sendVerify);
        waitToast("该手机号尚未注册");
        type(modify, R.id.modify_password_et_phone, "13800000002");
        type(modify, R.id.modify_password_et_code, "000000");
        type(modify, R.id.modify_password_et_password, "654321");
        type(modify, R.id.modify_password_et_rePassword, "654321");
        click(modify, R.id.modify_password_ll_sure);
        // A code that was never sent makes the change fail.
        waitToast("密码修改失败，请稍后再试！");

        click(modify, R.id.modify_password_tv_sendVerify);
        waitToast("验证码发送成功");
        type(modify, R.id.modify_password_et_code, smsCode("13800000002"));
        click(modify, R.id.modify_password_ll_sure);
        waitToast("密码修改成功，请登录！");
        assertTrue(modify.isFinishing());

        // After the change the old password 123456 is refused and only the new one logs in.
        doLogin(login, "13800000002", "123456");
        waitToast("密码错误");
        doLogin(login, "13800000002", "654321");
        waitToast("登录成功");
    }

    @Test
    public void j8_thirdPartyLoginsAnswerWithoutClients() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_login_wx);
        // Each third-party button gives its own toast at once, without any client app installed.
        assertEquals("请先安装微信客户端", toast());
        click(login, R.id.ll_login_qq);
        assertEquals("功能尚未上线敬请期待", toast());
        click(login, R.id.ll_login_wb);
        assertEquals("微博登录失败", toast());
        // The newest dialog shown during these clicks has been closed, and no account was stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SPUtil.getInstance().isLogin());
    }

    @Test
    public void j9_headerOpensProfileAndLogoutClearsIt() {
        login("demo-token", "10001", "13800000000", "0");
        MainActivity main = userCentre();
        waitText(main, R.id.fragment_user_center_tv_userName, "用户名:13800000000");
        click(main, R.id.fragment_user_center_ll_login);
        // While logged in, the header opens the profile screen instead of the login screen.
        assertEquals(UserInfoActivity.class.getName(), started(main));

        click(main, R.id.fragment_user_center_ll_loginOut);
        // Logging out goes through a custom confirm dialog; its confirm view is clicked, not an
        // AlertDialog button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_out_login_tv_confirm));
        assertFalse(SPUtil.getInstance().isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_user_center_tv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_user_center_ll_userInfo).getVisibility());
    }

    @Test
    public void j10_editProfileSavesAndReadsBack() throws Exception {
        loginProfileUser();
        MainActivity main = userCentre();
        click(main, R.id.fragment_user_center_rl_userInfo);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        waitText(info, R.id.user_info_tv_nick, "资料用户");
        assertEquals("13800000002", text(info, R.id.user_info_tv_phone));

        click(info, R.id.user_info_rl_nick);
        // The nickname screen is built from the Intent the profile screen started.
        Intent toNick = shadowOf(info).getNextStartedActivity();
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class, toNick).setup().get();
        assertEquals("资料用户", text(nick, R.id.modify_nick_et_nick));
        type(nick, R.id.modify_nick_et_nick, " ");
        click(nick, R.id.title_bar_right);
        // A nickname of only a space is refused as empty.
        assertEquals("请输入昵称", toast());
        type(nick, R.id.modify_nick_et_nick, "新昵称");
        click(nick, R.id.title_bar_right);
        // Robolectric does not pass results between activities that were built separately, so the
        // test gives the nickname screen's result code and Intent to the profile screen itself.
        shadowOf(info).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        click(info, R.id.user_info_rl_time);
        ((DatePicker) dialogView()).updateDate(2000, 0, 31);
        confirmDialog();
        click(info, R.id.user_info_rl_sex);
        ((NumberPicker) dialogView()).setValue(1);
        confirmDialog();
        click(info, R.id.user_info_rl_area);
        // The area dialog is confirmed unchanged, so the saved area is the one it opened on, which
        // the last assertion expects.
        confirmDialog();
        click(info, R.id.user_info_ll_choose_head);
        pickImage(info);
        click(info, R.id.title_bar_right);
        waitToast("修改成功");
        assertTrue(info.isFinishing());

        // A fresh profile screen loads from the server, so the assertions below check what was
        // saved, not what the old screen showed.
        UserInfoActivity again = start(UserInfoActivity.class);
        waitText(again, R.id.user_info_tv_nick, "新昵称");
        assertEquals("2000-01-31", text(again, R.id.user_info_tv_time));
        assertEquals("女", text(again, R.id.user_info_tv_sex));
        assertEquals("北京市-北京市-朝阳区", text(again, R.id.user_info_tv_area));
    }

    @Test
    public void j11_accountSecurityShowsIdAndPhone() {
        login("demo-token", "10001", "13800000000", "0");
        MainActivity main = userCentre();
        click(main, R.id.fragment_user_center_tv_set);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.set_rl_account_safe);
        AccountSecurityActivity security = next(set, AccountSecurityActivity.class);
        assertEquals("10001", text(security, R.id.account_security_tv_userId));
        assertEquals("13800000000", text(security, R.id.account_security_tv_phone));
        click(security, R.id.account_security_rl_modifyPsd);
        // For a phone login, the change-password row leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(security));

        // Login type 1 with no phone marks a third-party account, and the change-password row then
        // only shows a toast.
        login("demo-token", "10001", "", "1");
        click(start(AccountSecurityActivity.class), R.id.account_security_rl_modifyPsd);
        assertEquals("第三方登录不需要修改密码!", toast());
    }

    @Test
    public void j12_settingsRows() throws Exception {
        login("demo-token", "10001", "13800000000", "0");
        MainActivity main = userCentre();
        click(main, R.id.fragment_user_center_tv_set);
        SetActivity set = next(main, SetActivity.class);
        waitText(set, R.id.set_tv_app_version, "v 1.0");
        assertEquals("当前已是最新版本", text(set, R.id.set_tv_app_update));
        // The cache size text starts as 1 to 10 followed by M.
        assertTrue(text(set, R.id.set_tv_cache_size).matches("([1-9]|10)M"));
        File glideCache = new File(set.getCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        File picture = new File(glideCache, "picture.0");
        // Writes a 1 KB file into Glide's default disk cache folder, so clearing has something on
        // disk to remove.
        Files.write(picture.toPath(), new byte[1024]);
        click(set, R.id.set_rl_clear_cache);
        // Four seconds of main-looper time let the clear finish and the label update to 0M; the
        // file's removal is then polled for separately.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("0M", text(set, R.id.set_tv_cache_size));
        TestSupport.waitFor(() -> !picture.exists());
        click(set, R.id.set_rl_down_path);
        assertEquals(ChooseDownPathActivity.class.getName(), started(set));
        click(set, R.id.set_rl_feed_back);
        assertEquals(FeedBackListActivity.class.getName(), started(set));
        click(set, R.id.set_rl_about_we);
        assertEquals(AboutWeActivity.class.getName(), started(set));

        // After logout, feedback and account security both send the user to LoginActivity;
        // feedback also shows the uu_login_first string as a toast.
        SPUtil.getInstance().logout();
        click(set, R.id.set_rl_feed_back);
        assertEquals(set.getString(R.string.uu_login_first), toast());
        assertEquals(LoginActivity.class.getName(), started(set));
        click(set, R.id.set_rl_account_safe);
        assertEquals(LoginActivity.class.getName(), started(set));
    }

    @Test
    public void j13_aboutShowsNameAndOpensLink() {
        SetActivity set = start(SetActivity.class);
        click(set, R.id.set_rl_about_we);
        AboutWeActivity about = next(set, AboutWeActivity.class);
        waitText(about, R.id.about_we_tv_name, "示例阅读");
        click(about, R.id.about_we_tv_link);
        Intent browser = shadowOf(about).getNextStartedActivity();
        // The link text opens an ACTION_VIEW Intent carrying the address the about data supplies.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.example.com/"), browser.getData());
    }

    @Test
    public void j14_guideListOpensDetailRows() {
        MainActivity main = userCentre();
        click(main, R.id.fragment_user_center_rl_userGuide);
        UserGuideActivity guide = next(main, UserGuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.recycler_view_user_guide);
        // The guide list holds 3 entries once loaded, and a detail holds 2 rows.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("如何收藏内容", row(list, 0, R.id.item_guide_list_tv_title));
        click(list.getChildAt(0));
        UserGuideDetailActivity detail = next(guide, UserGuideDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recycler_user_guide_detail);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("如何收藏内容", text(detail, R.id.user_guide_detail_tv_title));
        // The row text is trimmed because the describe view may carry surrounding whitespace.
        assertEquals("在播放页点击收藏即可收藏。", row(rows, 0, R.id.item_guide_detail_list_tv_describe).trim());
    }

    @Test
    public void j14_missingGuideShowsRetry() {
        UserGuideActivity guide = start(UserGuideActivity.class);
        // Guide id 9 has no data, so the detail screen shows its empty view and hides the list.
        IntentUtil.intent2UserGuideDetail(guide, "9", "无");
        UserGuideDetailActivity detail = next(guide, UserGuideDetailActivity.class);
        waitToast("指南不存在");
        NoContentView empty = detail.findViewById(R.id.user_guide_detail_no_result);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.recycler_user_guide_detail).getVisibility());
        int shown = ShadowToast.shownToastCount();
        click(empty.getButton());
        // The retry button sends a new request, seen as one more toast than before the click.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void j15_feedbackListPagesSortsAndOpensDetail() {
        loginProfileUser();
        SetActivity set = start(SetActivity.class);
        click(set, R.id.set_rl_feed_back);
        FeedBackListActivity list = next(set, FeedBackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view_feed_back_list);
        // The first page holds 10 rows.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Scrolling by 100000 px goes past any real list height, which reaches the end and loads
        // another page.
        rows.scrollBy(0, 100000);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 10);

        click(list, R.id.title_bar_right);
        // Choosing an order from the sort popup reloads from the first page, back to 10 rows.
        click(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_order));
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(0);
        // After sorting, 反馈1 is first, and its detail shows the matching content.
        assertEquals("反馈1", row(rows, 0, R.id.item_feed_back_list_tv_title));
        click(rows.getChildAt(0));
        FeedBackDetailActivity detail = next(list, FeedBackDetailActivity.class);
        assertEquals("内容1", text(detail, R.id.feed_back_detail_tv_describe));
    }

    @Test
    public void j15_addFeedbackWithPictureThenListShowsIt() throws Exception {
        loginProfileUser();
        FeedBackListActivity list = start(FeedBackListActivity.class);
        click(list, R.id.feed_back_list_ll_goFeedBack);
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        AddFeedBackActivity add = Robolectric.buildActivity(AddFeedBackActivity.class, toAdd).setup().get();
        click(add, R.id.feed_back_ll_submit);
        // Submitting with no title is stopped locally.
        assertEquals("请您填写标题", toast());
        type(add, R.id.feed_back_et_title, "播放卡顿");
        type(add, R.id.feed_back_et_describe, "视频播放时卡顿");
        // The counter shows typed characters out of 20; 视频播放时卡顿 is 7 characters.
        assertEquals("7/20", text(add, R.id.feed_back_tv_count));
        type(add, R.id.feed_back_et_contact, "13800000002");
        click(add, R.id.feed_back_ll_post_img);
        pickImage(add);
        assertEquals(View.VISIBLE, add.findViewById(R.id.feed_back_rl_post_img).getVisibility());
        click(add, R.id.feed_back_ll_submit);
        waitToast("问题反馈成功");
        assertTrue(add.isFinishing());

        // Even a cancelled result makes the list reload, and the new feedback then shows as the
        // first row.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_CANCELED, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view_feed_back_list);
        TestSupport.waitFor(() -> "播放卡顿".equals(row(rows, 0, R.id.item_feed_back_list_tv_title)));
    }

    @Test
    public void j15_removedPictureFeedbackIsStillSent() throws Exception {
        loginProfileUser();
        AddFeedBackActivity add = start(AddFeedBackActivity.class);
        click(add, R.id.feed_back_ll_post_img);
        pickImage(add);
        // Deleting the picture brings the add-picture button back.
        click(add, R.id.feed_back_iv_delete_img);
        assertEquals(View.VISIBLE, add.findViewById(R.id.feed_back_ll_post_img).getVisibility());
        type(add, R.id.feed_back_et_title, "没有图片");
        // 21 characters is one over the 20-character limit, so the screen shows the limit toast.
        type(add, R.id.feed_back_et_describe, "一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("最多只能输入20个字", toast());
        type(add, R.id.feed_back_et_contact, "13800000002");
        click(add, R.id.feed_back_ll_submit);
        waitToast("问题反馈成功");
    }

    /** A field of the stand-in's state, as smsCode reads the sent codes. */
    private static Object backendField(String name) throws Exception {
        Field backend = TestSupport.server().getClass().getDeclaredField("backend");
        backend.setAccessible(true);
        Object b = backend.get(TestSupport.server());
        Field field = b.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(b);
    }

    @Test
    public void j13_aboutWithoutLinkShowsName() throws Exception {
        ((JsonObject) backendField("seed")).getAsJsonArray("about").get(0).getAsJsonObject()
                .addProperty("describe", "示例阅读");
        SetActivity set = start(SetActivity.class);
        click(set, R.id.set_rl_about_we);
        AboutWeActivity about = next(set, AboutWeActivity.class);
        waitText(about, R.id.about_we_tv_name, "示例阅读");
        assertEquals("", text(about, R.id.about_we_tv_link));
    }

    @Test
    public void j15_feedbackScreenSendsNoRemovedPicture() throws Exception {
        loginProfileUser();
        FeedBackActivity add = start(FeedBackActivity.class);
        click(add, R.id.feed_back_ll_post_img);
        pickImage(add);
        click(add, R.id.feed_back_iv_delete_img);
        type(add, R.id.feed_back_et_title, "没有图片");
        type(add, R.id.feed_back_et_describe, "删掉了图片");
        type(add, R.id.feed_back_et_contact, "13800000002");
        click(add, R.id.feed_back_ll_submit);
        waitToast("问题反馈成功");
        // The backend's uploads map stays empty, so the removed picture was never uploaded.
        assertTrue(((Map<?, ?>) backendField("uploads")).isEmpty());
    }
}
