/*
 * Stores and looks up media records in the local LitePal database, with a group of static helpers
 * per table: video progress (BPlayClass), music progress (BMusicClass), downloaded music
 * (MusicPlayClass) and the music list (BMusicListClass). Save methods copy bean fields into a new
 * record and insert it. Update methods overwrite matching rows, and find-by-id methods return the
 * first match or null. Saves do not look for an existing row, so to keep one row per id a caller
 * checks with the find method and then chooses save or update.
 */
package com.book.forum.util;

import com.book.forum.module.center.bean.LocalAudioBean;
import com.book.forum.module.radiostation.bean.BMusicClass;
import com.book.forum.module.radiostation.bean.BMusicListClass;
import com.book.forum.module.radiostation.bean.MusicPlayClass;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.module.video.bean.BPlayClass;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DbUtils {
    /**
     * 视频本地存储数据
     *
     * @param bean          视频标识
     * @param currentTime   播放当前位置
     * @param durationCount 播放时长
     */
    public static void saveVideoData(BPlayBean bean, long currentTime, long durationCount) {
        BPlayClass record = new BPlayClass();
        record.setPlayId(bean.id);
        record.setTitle(bean.title);
        record.setBaseId(bean.baseId);
        record.setImgUrl(bean.imgUrl);
        record.setCurrentPosition(currentTime);
        record.setTotalPosition(durationCount);
        // With the base id at 0, save() treats the record as new and inserts a row. Nothing here
        // prevents a second row with the same playId.
        record.assignBaseObjId(0);
        record.save();
    }

    /**
     * 删除视频本地数据
     *
     * @param playId 视频标识
     */
    public static void deleteVideoByCondition(int playId) {
        // Removes every row whose playId matches, including duplicates.
        DataSupport.deleteAll(BPlayClass.class, "playId=" + playId);
    }

    /**
     * 删除所有视频
     */
    public static void deleteAllVideo() {
        // There is no condition, so the whole video table is cleared.
        DataSupport.deleteAll(BPlayClass.class);
    }

    /**
     * 查询所有视频
     */
    public static List<BPlayClass> findAllVideo() {
        return DataSupport.findAll(BPlayClass.class);
    }

    /**
     * 按存储条件查询该视频
     *
     * @param playId 视频标识
     */
    public static BPlayClass findAllVideoByCondition(int playId) {
        // The first of any duplicate rows is the one returned, and null is returned when nothing
        // matches.
        List<BPlayClass> records = DataSupport.where("playId=" + playId).find(BPlayClass.class);
        if (records.size() > 0 && !records.isEmpty()) {
            return records.get(0);
        }
        return null;
    }

    /**
     * 视频本地更新数据
     *
     * @param bean
     * @param currentTime
     * @param durationCount
     */
    public static void updateVideoData(BPlayBean bean, long currentTime, long durationCount) {
        BPlayClass record = new BPlayClass();
        record.setPlayId(bean.id);
        record.setTitle(bean.title);
        record.setBaseId(bean.baseId);
        record.setImgUrl(bean.imgUrl);
        record.setCurrentPosition(currentTime);
        record.setTotalPosition(durationCount);
        // Updates every row matching the id and inserts nothing when none match. LitePal's
        // updateAll skips fields left at their Java default value, so a position of 0 is not
        // written by this call.
        record.updateAll("playId =" + bean.id);
    }

    /**
     * 音乐本地存储数据
     *
     * @param bean          音乐标识
     * @param currentTime   播放当前位置
     * @param durationCount 播放时长
     */
    public static void saveMusicData(BPlayBean bean, int currentTime, long durationCount) {
        BMusicClass record = new BMusicClass();
        record.setMusicId(bean.id);
        record.setTitle(bean.title);
        record.setBaseId(bean.baseId);
        record.setImgUrl(bean.imgUrl);
        // currentTime is an int here, unlike the long used for video progress.
        record.setCurrentPosition(currentTime);
        record.setTotalPosition(durationCount);
        record.assignBaseObjId(0);
        record.save();
    }

    /**
     * 删除音乐本地数据
     *
     * @param musicId 音乐标识
     */
    public static void deleteMusicByCondition(int musicId) {
        // Removes every music progress row for that id.
        DataSupport.deleteAll(BMusicClass.class, "musicId=" + musicId);
    }

    /**
     * 删除所有的音乐
     */
    public static void deleteAllMusic() {
        DataSupport.deleteAll(BMusicClass.class);
    }

    /**
     * 查询所有的音乐数据
     */
    public static List<BMusicClass> findAllMusic() {
        return DataSupport.findAll(BMusicClass.class);
    }

    /**
     * 查询该音乐
     *
     * @param musicId 音乐标识
     */
    public static BMusicClass findAllMusicByCondition(int musicId) {
        // Returns the first matching progress row, or null when there is none.
        List<BMusicClass> records = DataSupport.where("musicId=" + musicId).find(BMusicClass.class);
        if (records.size() > 0 && !records.isEmpty()) {
            return records.get(0);
        }
        return null;
    }

    /**
     * 更新音乐本地数据
     *
     * @param bean
     * @param currentTime
     * @param durationCount
     */
    public static void updateMusicData(BPlayBean bean, int currentTime, long durationCount) {
        BMusicClass record = new BMusicClass();
        record.setMusicId(bean.id);
        record.setTitle(bean.title);
        record.setBaseId(bean.baseId);
        record.setImgUrl(bean.imgUrl);
        record.setCurrentPosition(currentTime);
        record.setTotalPosition(durationCount);
        // Like the video update, this only changes existing rows with that musicId.
        record.updateAll("musicId =" + bean.id);
    }

    /**
     * 保存下载音乐数据
     *
     * @param bean
     */
    public static void saveMusicDownData(LocalAudioBean bean) {
        // Download records keep author and take the bean's audioUrl as playUrl. No playback
        // position is stored.
        MusicPlayClass record = new MusicPlayClass();
        record.setMusicId(bean.id);
        record.setBaseId(bean.baseId);
        record.setTitle(bean.title);
        record.setAuthor(bean.author);
        record.setImgUrl(bean.imgUrl);
        record.setPlayUrl(bean.audioUrl);
        record.assignBaseObjId(0);
        record.save();
    }

    /**
     * 查找所有的下载音乐
     */
    public static List<MusicPlayClass> findAllDownMusic() {
        return DataSupport.findAll(MusicPlayClass.class);
    }

    /**
     * 查询该下载的音乐
     *
     * @param musicId
     */
    public static MusicPlayClass findAllDownMusicByCondition(int musicId) {
        // Returns the first downloaded entry with that id, or null.
        List<MusicPlayClass> records = DataSupport.where("musicId=" + musicId).find(MusicPlayClass.class);
        if (records.size() > 0 && !records.isEmpty()) {
            return records.get(0);
        }
        return null;
    }

    /**
     * 删除该下载的音乐
     *
     * @param musicId
     */
    public static void deleteDownMusicByCondition(int musicId) {
        // Removes every download row for that id.
        DataSupport.deleteAll(MusicPlayClass.class, "musicId=" + musicId);
    }

    /**
     * 保存音乐列表数据
     *
     * @param bean
     */
    public static void saveMusicListData(BPlayBean bean) {
        BMusicListClass record = new BMusicListClass();
        record.setMusicId(bean.id);
        record.setBaseId(bean.baseId);
        record.setTitle(bean.title);
        record.setAuthor(bean.author);
        record.setImgUrl(bean.imgUrl);
        // List entries store the audio URL and author but no playback position. As with the other
        // saves, a repeated id adds another row.
        record.setAudioUrl(bean.audioUrl);
        record.assignBaseObjId(0);
        record.save();
    }

    /**
     * 查找所有音乐列表
     */
    public static List<BMusicListClass> findAllMusicListData() {
        return DataSupport.findAll(BMusicListClass.class);
    }

    /**
     * 查找列表中的该音乐
     *
     * @param musicId
     */
    public static BMusicListClass findAllMusicListByCondition(int musicId) {
        // Returns the first list entry with that id, or null.
        List<BMusicListClass> records = DataSupport.where("musicId=" + musicId).find(BMusicListClass.class);
        if (records.size() > 0 && !records.isEmpty()) {
            return records.get(0);
        }
        return null;
    }

    /**
     * 删除列表中的该音乐
     *
     * @param musicId
     */
    public static void deleteMusicListByCondition(int musicId) {
        // Removes every list row for that id.
        DataSupport.deleteAll(BMusicListClass.class, "musicId=" + musicId);
    }

    /**
     * 删除所有列表数据
     */
    public static void deleteMusicList() {
        // Clears the whole music list table.
        DataSupport.deleteAll(BMusicListClass.class);
    }
}
