/*
 * Decides whether to show a red dot for new hot activities by comparing ids from a request with
 * the ids saved in a cache. Callers store the latest ids with setHotActivities. hasNewHotActivity
 * reloads the saved list into memory and checks it against the given list. It does not save
 * anything itself, so a caller must store the new ids separately.
 */
package com.book.forum.core;

import android.content.Context;

import com.book.forum.util.CacheUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Description :服务内新热门活动是否展示红点
 */

public class ShowRedPointHelper {
    private static Context mContext;
    private static CacheUtil cacheUtil;
    private List<String> mAllHotActivityIds = Collections.synchronizedList(new ArrayList<String>());

    private ShowRedPointHelper(){}


    private static ShowRedPointHelper mInstance;
    /**
     * The context and the cache are replaced on every call, even when the instance already exists.
     */
    public static ShowRedPointHelper getInstance(Context context){
        mContext = context;
        cacheUtil = CacheUtil.get(mContext,"hot_activity_record");
        if(mInstance == null) {
            synchronized (ShowRedPointHelper.class) {
                if (mInstance == null) {
                    mInstance = new ShowRedPointHelper();
                }
            }
        }
        return mInstance;
    }




    private void getAllHotActivities(){
        try {
            Object obj = cacheUtil.getAsObject("hot_activities");
            // A missing value or a value that is not a list leaves the in-memory ids as they were.
            if (obj instanceof List && obj != null) {
                mAllHotActivityIds.clear();
                mAllHotActivityIds.addAll((Collection) obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHotActivities(ArrayList<String> list){
        if(list == null)
            return;
        cacheUtil.put("hot_activities" , list);
    }

    public void clearHotActivities(){
        // An empty saved list makes the next check behave as if nothing had ever been saved.
        setHotActivities(new ArrayList<String>());
    }

    public boolean hasNewHotActivity(List<String> list){
        if(list == null)
            return false;
        getAllHotActivities();
        /**
         * 1.保存方式：保存所有服务端说返回的热门活动id。
         * 2.如果之前没有存，则直接可以显示。
         * 3.如果之前存有数据，说明有判断是否存在的必要，考虑有可能删除掉之前的热门活动的情况下，可能仍显示红点。
         *   例如，A,B,C 热门活动缓存了 A,B，本次请求了 ，B,C则是没有新增，却仍给用户展示新增红点。
         * 4.综合考虑3中的情况，判断缓存是否包含新的请求数，而不去判断之前删除的事件。
         */
        try {
            if (mAllHotActivityIds.isEmpty()) {//如果从未请求过
                return !list.isEmpty();
            }
            // Example: with A,B saved, a request of B gives false, and a request of B,C gives true
            // because C is not saved.
            return !(mAllHotActivityIds.containsAll(list));//如果缓存内包含本次请求的活动，则不进行新增提醒
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
