/*
 * Starts the app's screens from any Context. Each intent2 method builds an explicit Intent for one
 * activity class and stores its arguments as extras under string keys. It then passes the intent
 * through judgeIntent and calls startActivity. judgeIntent is the one shared step: without
 * FLAG_ACTIVITY_NEW_TASK, Android refuses to start an activity from a Context that is not an
 * Activity. The class keeps no state, so methods can be called in any order from any caller
 * holding a Context.
 */
package com.book.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.book.forum.module.center.activity.AboutWeActivity;
import com.book.forum.module.center.activity.AccountSecurityActivity;
import com.book.forum.module.center.activity.AddFeedBackActivity;
import com.book.forum.module.center.activity.ChooseDownPathActivity;
import com.book.forum.module.center.activity.DownLoadActivity;
import com.book.forum.module.center.activity.FeedBackDetailActivity;
import com.book.forum.module.center.activity.FeedBackListActivity;
import com.book.forum.module.center.activity.LocalMusicActivity;
import com.book.forum.module.center.activity.LocalVideoActivity;
import com.book.forum.module.center.activity.PlayHistoryActivity;
import com.book.forum.module.center.activity.SetActivity;
import com.book.forum.module.center.activity.UserGuideActivity;
import com.book.forum.module.center.activity.UserGuideDetailActivity;
import com.book.forum.module.center.activity.UserInfoActivity;
import com.book.forum.module.collect.activity.MoreCollectActivity;
import com.book.forum.module.home.activity.WebActivity;
import com.book.forum.module.image.ImageSetActivity;
import com.book.forum.module.image.ShowBigImgActivity;
import com.book.forum.module.image.activity.MoreTypeColumnActivity;
import com.book.forum.module.live.activity.LiveBroadcastActivity;
import com.book.forum.module.login.LoginActivity;
import com.book.forum.module.news.activity.MoreColumnActivity;
import com.book.forum.module.perfectchoose.PerfectChooseActivity;
import com.book.forum.module.perfectchoose.ReadMoreActivity;
import com.book.forum.module.radiostation.activity.MusicActivity;
import com.book.forum.module.radiostation.activity.MusicPlayActivity;
import com.book.forum.module.radiostation.activity.RadioStationActivity;
import com.book.forum.module.radiostation.activity.RadioStationChildActivity;
import com.book.forum.module.special.activity.SpecialActivity;
import com.book.forum.module.start.MainActivity;
import com.book.forum.module.video.activity.PlayVideoActivity;
import com.book.forum.module.video.activity.VideoClassificationActivity;
import com.book.forum.module.video.activity.VideoPlayListActivity;

import java.io.Serializable;

public class IntentUtil {
    /**
     * Key names used only by intent2ShowBigImg; every other method writes literal key strings. The
     * receiving activity must read the same strings, because a misspelled key just yields a
     * missing extra and no error.
     */
    public class Key {
        public static final String KEY_IMAGE_SHOW_BIG = "key_image_show_big";
        public static final String KEY_IMAGE_SHOW_BIG_FROM = "key_image_show_big_from";
    }

    /**
     * setFlags replaces any earlier flags rather than adding to them. No flags are lost because
     * every caller passes a freshly built Intent that has none set yet. With an Application or
     * Service context the flags become exactly NEW_TASK. With an Activity they are left alone, so
     * the new screen joins the caller's task. Extras and flags are independent, so calling this
     * before or after putExtra, as the methods below vary, gives the same intent.
     */
    public static void judgeIntent(Intent intent, Context context) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Screens that take no arguments use the bare build, flag, start sequence seen here; the
     * target must not expect any extras.
     */
    public static void intent2Main(@NonNull Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * A null url or title is stored as a null extra, so the web screen has to handle that case
     * itself.
     */
    public static void intent2WebView(@NonNull Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        judgeIntent(intent, context);
        intent.putExtra("intent_key_url", url);
        intent.putExtra("intent_key_title", title);
        context.startActivity(intent);
    }

    public static void intent2Login(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * The keys "type" and "id" are shared by several methods here and mean whatever each target
     * activity makes of them. They are put as ints, so the receiver must read them with
     * getIntExtra, not as strings.
     */
    public static void intent2LiveBroadcast(@NonNull Context context, String from, int type, int id) {
        Intent intent = new Intent(context, LiveBroadcastActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * The only argument is an int category id under "typeId".
     */
    public static void intent2VideoClass(@NonNull Context context, int typeId) {
        Intent intent = new Intent(context, VideoClassificationActivity.class);
        intent.putExtra("typeId", typeId);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * The value goes in as a Serializable extra, so its class and everything it references must be
     * serializable. Otherwise starting the activity fails when the intent is flattened.
     */
    public static void intent2DownList(@NonNull Context context, Serializable download) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        intent.putExtra("download", download);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * Both ids go in as ints next to a "from" string that the target can use to tell which screen
     * opened it.
     */
    public static void intent2VideoPlayList(@NonNull Context context, int baseId, int id, String from) {
        Intent intent = new Intent(context, VideoPlayListActivity.class);
        intent.putExtra("baseId", baseId);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2Station(@NonNull Context context) {
        Intent intent = new Intent(context, RadioStationActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * baseId (int) and title (String) are the only extras.
     */
    public static void intent2StationChild(@NonNull Context context, int baseId, String title) {
        Intent intent = new Intent(context, RadioStationChildActivity.class);
        intent.putExtra("baseId", baseId);
        intent.putExtra("title", title);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * The track object travels as a Serializable under "music", tagged by the "from" string.
     */
    public static void intent2Music(@NonNull Context context, String from, Serializable music) {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("music", music);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2MusicPlay(@NonNull Context context, int musicId) {
        Intent intent = new Intent(context, MusicPlayActivity.class);
        intent.putExtra("musicId", musicId);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2Image(@NonNull Context context, String title) {
        Intent intent = new Intent(context, ImageSetActivity.class);
        intent.putExtra("title", title);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * Unlike the other methods, the keys come from the Key constants, so the big-image screen can
     * refer to the same fields instead of repeating literals.
     */
    public static void intent2ShowBigImg(@NonNull Context context, Serializable imageContent, String from) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra(Key.KEY_IMAGE_SHOW_BIG, imageContent);
        intent.putExtra(Key.KEY_IMAGE_SHOW_BIG_FROM, from);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2Perfect(@NonNull Context context, String title) {
        Intent intent = new Intent(context, PerfectChooseActivity.class);
        intent.putExtra("title", title);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * The parameter named home is stored under the key "type", not "home". The read-more screen
     * has to look it up as "type".
     */
    public static void intent2ReadMore(@NonNull Context context, int baseId, int home, String title) {
        Intent intent = new Intent(context, ReadMoreActivity.class);
        intent.putExtra("baseId", baseId);
        intent.putExtra("type", home);
        intent.putExtra("title", title);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2Special(@NonNull Context context, String title) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("title", title);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * Uses the same "type_list" key as intent2MoreCollect and intent2More, each aimed at a
     * different activity; the receiver decides how to cast the Serializable.
     */
    public static void intent2MoreNews(@NonNull Context context, Serializable list) {
        Intent intent = new Intent(context, MoreColumnActivity.class);
        intent.putExtra("type_list", list);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2MoreCollect(@NonNull Context context, Serializable list) {
        Intent intent = new Intent(context, MoreCollectActivity.class);
        intent.putExtra("type_list", list);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * Combines a title, the Serializable list and a column_type string, so the one activity can
     * render different kinds of column.
     */
    public static void intent2More(@NonNull Context context, String title, Serializable list, String column_type) {
        Intent intent = new Intent(context, MoreTypeColumnActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type_list", list);
        intent.putExtra("column_type", column_type);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2PlayHistory(@NonNull Context context) {
        Intent intent = new Intent(context, PlayHistoryActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2LocalVideo(@NonNull Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2LocalMusic(@NonNull Context context) {
        Intent intent = new Intent(context, LocalMusicActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * Passes a path string only, and nothing here checks it; the player receives whatever was
     * given, including null.
     */
    public static void intent2PlayVideo(@NonNull Context context, String videoPath) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2UserInfo(@NonNull Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2UserGuide(@NonNull Context context) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * guideId is put as a String, unlike the int ids elsewhere. The detail screen must use
     * getStringExtra, because getIntExtra would return its default.
     */
    public static void intent2UserGuideDetail(@NonNull Context context, String guideId, String title) {
        Intent intent = new Intent(context, UserGuideDetailActivity.class);
        intent.putExtra("guideId", guideId);
        intent.putExtra("title", title);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2Set(@NonNull Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2AccountSecurity(@NonNull Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2DownPath(@NonNull Context context) {
        Intent intent = new Intent(context, ChooseDownPathActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2FeedBackList(@NonNull Context context) {
        Intent intent = new Intent(context, FeedBackListActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    /**
     * The feedback item is passed whole as a Serializable under "data", not by id.
     */
    public static void intent2FeedBackDetail(@NonNull Context context, Serializable data) {
        Intent intent = new Intent(context, FeedBackDetailActivity.class);
        intent.putExtra("data", data);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2FeedBack(@NonNull Context context) {
        Intent intent = new Intent(context, AddFeedBackActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }

    public static void intent2AboutWe(@NonNull Context context) {
        Intent intent = new Intent(context, AboutWeActivity.class);
        judgeIntent(intent, context);
        context.startActivity(intent);
    }
}
