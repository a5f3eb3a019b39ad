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
     * @param s             视频标识
     * @param currentTime   播放当前位置
     * @param durationCount 播放时长
     */
    public static void saveVideoData(BPlayBean s, long currentTime, long durationCount) {
        BPlayClass class1 = new BPlayClass();
        class1.setPlayId(s.id);
        class1.setTitle(s.title);
        class1.setBaseId(s.baseId);
        class1.setImgUrl(s.imgUrl);
        class1.setCurrentPosition(currentTime);
        class1.setTotalPosition(durationCount);
        class1.assignBaseObjId(0);
        class1.save();
    }

    /**
     * 删除视频本地数据
     *
     * @param s 视频标识
     */
    public static void deleteVideoByCondition(int s) {
        DataSupport.deleteAll(BPlayClass.class, "playId=" + s);
    }

    /**
     * 删除所有视频
     */
    public static void deleteAllVideo() {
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
     * @param s 视频标识
     */
    public static BPlayClass findAllVideoByCondition(int s) {
        List<BPlayClass> bPlayClass = DataSupport.where("playId=" + s).find(BPlayClass.class);
        if (bPlayClass.size() > 0 && !bPlayClass.isEmpty()) {
            return bPlayClass.get(0);
        }
        return null;
    }

    /**
     * 视频本地更新数据
     *
     * @param p
     * @param currentTime
     * @param durationCount
     */
    public static void updateVideoData(BPlayBean p, long currentTime, long durationCount) {
        BPlayClass class1 = new BPlayClass();
        class1.setPlayId(p.id);
        class1.setTitle(p.title);
        class1.setBaseId(p.baseId);
        class1.setImgUrl(p.imgUrl);
        class1.setCurrentPosition(currentTime);
        class1.setTotalPosition(durationCount);
        class1.updateAll("playId =" + p.id);
    }

    /**
     * 音乐本地存储数据
     *
     * @param s             音乐标识
     * @param currentTime   播放当前位置
     * @param durationCount 播放时长
     */
    public static void saveMusicData(BPlayBean s, int currentTime, long durationCount) {
        BMusicClass class1 = new BMusicClass();
        class1.setMusicId(s.id);
        class1.setTitle(s.title);
        class1.setBaseId(s.baseId);
        class1.setImgUrl(s.imgUrl);
        class1.setCurrentPosition(currentTime);
        class1.setTotalPosition(durationCount);
        class1.assignBaseObjId(0);
        class1.save();
    }

    /**
     * 删除音乐本地数据
     *
     * @param s 音乐标识
     */
    public static void deleteMusicByCondition(int s) {
        DataSupport.deleteAll(BMusicClass.class, "musicId=" + s);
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
     * @param s 音乐标识
     */
    public static BMusicClass findAllMusicByCondition(int s) {
        List<BMusicClass> bPlayClass = DataSupport.where("musicId=" + s).find(BMusicClass.class);
        if (bPlayClass.size() > 0 && !bPlayClass.isEmpty()) {
            return bPlayClass.get(0);
        }
        return null;
    }

    /**
     * 更新音乐本地数据
     *
     * @param p
     * @param currentTime
     * @param durationCount
     */
    public static void updateMusicData(BPlayBean p, int currentTime, long durationCount) {
        BMusicClass class1 = new BMusicClass();
        class1.setMusicId(p.id);
        class1.setTitle(p.title);
        class1.setBaseId(p.baseId);
        class1.setImgUrl(p.imgUrl);
        class1.setCurrentPosition(currentTime);
        class1.setTotalPosition(durationCount);
        class1.updateAll("musicId =" + p.id);
    }

    /**
     * 保存下载音乐数据
     *
     * @param p
     */
    public static void saveMusicDownData(LocalAudioBean p) {
        MusicPlayClass class1 = new MusicPlayClass();
        class1.setMusicId(p.id);
        class1.setBaseId(p.baseId);
        class1.setTitle(p.title);
        class1.setAuthor(p.author);
        class1.setImgUrl(p.imgUrl);
        class1.setPlayUrl(p.audioUrl);
        class1.assignBaseObjId(0);
        class1.save();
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
     * @param s
     */
    public static MusicPlayClass findAllDownMusicByCondition(int s) {
        List<MusicPlayClass> bPlayClass = DataSupport.where("musicId=" + s).find(MusicPlayClass.class);
        if (bPlayClass.size() > 0 && !bPlayClass.isEmpty()) {
            return bPlayClass.get(0);
        }
        return null;
    }

    /**
     * 删除该下载的音乐
     *
     * @param s
     */
    public static void deleteDownMusicByCondition(int s) {
        DataSupport.deleteAll(MusicPlayClass.class, "musicId=" + s);
    }

    /**
     * 保存音乐列表数据
     *
     * @param b
     */
    public static void saveMusicListData(BPlayBean b) {
        BMusicListClass class1 = new BMusicListClass();
        class1.setMusicId(b.id);
        class1.setBaseId(b.baseId);
        class1.setTitle(b.title);
        class1.setAuthor(b.author);
        class1.setImgUrl(b.imgUrl);
        class1.setAudioUrl(b.audioUrl);
        class1.assignBaseObjId(0);
        class1.save();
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
     * @param s
     */
    public static BMusicListClass findAllMusicListByCondition(int s) {
        List<BMusicListClass> bPlayClass = DataSupport.where("musicId=" + s).find(BMusicListClass.class);
        if (bPlayClass.size() > 0 && !bPlayClass.isEmpty()) {
            return bPlayClass.get(0);
        }
        return null;
    }

    /**
     * 删除列表中的该音乐
     *
     * @param s
     */
    public static void deleteMusicListByCondition(int s) {
        DataSupport.deleteAll(BMusicListClass.class, "musicId=" + s);
    }

    /**
     * 删除所有列表数据
     */
    public static void deleteMusicList() {
        DataSupport.deleteAll(BMusicListClass.class);
    }
}
