/*
 * Keeps app settings and the logged-in account in one private SharedPreferences file, with a
 * lazily created singleton that only works after init has supplied a Context. The generic put and
 * get pick the typed SharedPreferences call from the runtime type of the value or the default, and
 * every typed helper (login state, token, phone, user id, first launch, JSON lists) goes through
 * that pair. Writes go through SharedPreferencesCompat, which prefers the asynchronous apply over
 * commit. Lists are stored as a Gson JSON string under a caller-given key and read back element by
 * element.
 */
package com.book.forum.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences的统一管理类
 */
public class SPUtil {

    /**
     * Set by init and checked by the constructor; getInstance must come after init.
     */
    private static Context mContext;
    private static SPUtil INSTANCE;

    /**
     * Both are static and reassigned on every put or get, so they only hold the handles of the
     * latest call.
     */
    private static SharedPreferences mShareP;
    private static SharedPreferences.Editor mEditor;

    private static final boolean DEFAULT_BOOLEAN = false;
    public static final String DEFAULT_STRING = "";
    public static final String FILE_NAME = "book_share_pref";

    /**
     * Throwing here makes getInstance catch the exception, print it and return null while init has
     * not been called.
     */
    private SPUtil() throws Exception {
        if (mContext == null) {
            throw new Exception("请在调用前先初始化SPUtil");
        }
    }

    /**
     * Double-checked creation under the class lock; if construction fails INSTANCE stays null, so
     * a later call after init can still succeed.
     */
    public static SPUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (SPUtil.class) {
                if (INSTANCE == null) {
                    try {
                        INSTANCE = new SPUtil();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return INSTANCE;
    }

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * The branch is chosen by the value's runtime type; any type not listed is saved as its
     * toString text, so it reads back only as a String.
     */
    public void put(String key, Object object) {
        mShareP = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mShareP.edit();
        if (object instanceof String) {
            mEditor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            mEditor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            mEditor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            mEditor.putLong(key, (Long) object);
        } else {
            mEditor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(mEditor);
    }


    /**
     * The type of defaultObject decides which getter runs, so callers must pass a default of the
     * same type that was stored; a default of any other type, null included, gives null.
     */
    public Object get(String key, Object defaultObject) {
        mShareP = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return mShareP.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mShareP.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mShareP.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mShareP.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mShareP.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public boolean isLogin() {
        // The Boolean default makes get return a Boolean, so the cast is only reached with a
        // Boolean or a ClassCastException from a key stored as another type.
        return (boolean) get(Account.KEY_LOGIN_STATE, false);
    }

    /**
     * A null account clears the session through logout; null fields are stored as "" so the String
     * getters never read a missing value.
     */
    public void login(AccountBean account) {
        if (account != null) {
            put(Account.KEY_LOGIN_STATE, true);
            put(Account.KEY_TOKEN, account.token == null ? "" : account.token);
            put(Account.KEY_PHONE, account.phone == null ? "" : account.phone);
            put(Account.KEY_USER_ID, account.userId == null ? "" : account.userId);
            put(Account.KEY_ACCOUNT_TYPE, account.loginType == null ? "" : account.loginType);
        } else {
            logout();
        }
    }

    /**
     * Resets the same five keys that login writes.
     */
    public void logout() {
        put(Account.KEY_LOGIN_STATE, false);
        put(Account.KEY_TOKEN, "");
        put(Account.KEY_PHONE, "");
        put(Account.KEY_USER_ID, "");
        put(Account.KEY_ACCOUNT_TYPE, "");
    }

    public boolean getIsFirstAppLaunch() {
        // A missing key yields the default true; any exception while reading is also treated as a
        // first launch.
        try {
            return (boolean) get(Other.KEY_APP_FIRST_LAUNCH, true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void setIsFirstAppLaunch(boolean isFirst) {
        put(Other.KEY_APP_FIRST_LAUNCH, isFirst);
    }

    public String getToken() {
        // The String default makes get return a String, so toString is not reached with null here.
        return get(Account.KEY_TOKEN, DEFAULT_STRING).toString();
    }

    public void putToken(String token) {
        put(Account.KEY_TOKEN, token == null ? "" : token);
    }

    public String getPhone() {
        return get(Account.KEY_PHONE, DEFAULT_STRING).toString();
    }

    public String getUserP() {
        return getPhone();
    }


    public void putPhone(String phone) {
        put(Account.KEY_PHONE, phone == null ? "" : phone);
    }

    public String getUserId() {
        return get(Account.KEY_USER_ID, DEFAULT_STRING).toString();
    }

    public void putUserId(String userId) {
        put(Account.KEY_USER_ID, userId == null ? "" : userId);
    }

    public String getAccountType() {
        return get(Account.KEY_ACCOUNT_TYPE, "").toString();
    }

    /**
     * A null or empty list stores "", which getTypeRemoveList turns back into an empty list; for
     * example two items are saved as a two-element JSON array string.
     */
    public <T> void putTypeRemoveList(List<T> list, String key) {
        try {
            if (list != null && list.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(list);
                put(key, json);
            } else {
                put(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each array element is converted on its own to the given class; if parsing fails midway, the
     * items read before the failure are still returned.
     */
    public <T> List<T> getTypeRemoveList(String key, Class<T> classs) {
        List<T> list = new ArrayList<>();
        String strJson = get(key, "").toString();
        if (StringUtils.isEmpty(strJson)) {
            return list;
        }
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
            for (final JsonElement elem : array) {
                T entity = gson.fromJson(elem, classs);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fields start as "" so a bean built without values still stores empty strings.
     */
    public static class AccountBean implements Serializable {
        public String token = "";
        public String phone = "";
        public String userId = "";
        public String loginType = "";
    }

    /**
     * Looks up Editor.apply by reflection once when the class loads; a null method or a failed
     * invoke falls back to the synchronous commit.
     */
    private static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
            }
            editor.commit();
        }
    }

    /**
     * Public key names that callers pass to put, get or the list helpers.
     */
    public static class Other {
        public static final String KEY_APP_FIRST_LAUNCH = "isFirstLaunch";
        public static final String KEY_APP_UPLOAD = "isFirstUpload";
        public static final String KEY_IMAGE_TYPE_REMOVE = "key_image_type_remove";
        public static final String KEY_VIDEO_TYPE_REMOVE = "key_video_type_remove";
        public static final String KEY_NEWS_TYPE_REMOVE = "key_news_type_remove";
        public static final String KEY_STATION_TYPE_REMOVE = "key_station_type_remove";
        public static final String KEY_IMAGEBOOK_TYPE_REMOVE = "key_imagebook_type_remove";
        public static final String KEY_COLLECT_TYPE_REMOVE = "key_collect_type_remove";
        public static final String KEY_HOME_JOIN_SHARE = "key_home_join_share";
        public static final String KEY_HOME_SHOW_HOT_ACTIVITY_RED_POINT = "key_home_show_hot_act_red";
        public static final String KEY_TODAY = "key_today";
    }

    /**
     * Token, login-state and phone keys are package-private and are used through SPUtil's own
     * methods.
     */
    public static class Account {
        static final String KEY_TOKEN = "token";
        static final String KEY_LOGIN_STATE = "isLogin";
        static final String KEY_PHONE = "phone";
        public static final String KEY_USER_ID = "userId";
        public static final String KEY_ACCOUNT_TYPE = "loginType";
    }
}
