/*
 * Gives each API endpoint a named static entry point. Every method forwards its request object and
 * callback to RequestExecutor.commonPost with the matching NetConstant.Api name. Each call is
 * therefore a POST whose parameters are the object's non-null declared fields plus the device id,
 * with the result returned through the JsonCallback. Methods that take no request object pass null
 * and send only the device id and the token header. The type parameter T only links the callback's
 * parsed type to the caller; nothing here checks it.
 */
package com.book.forum.network;

import com.book.forum.module.center.bean.FeedBackRequestBean;
import com.book.forum.module.center.bean.UserInfoRequestBean;
import com.book.forum.module.collect.bean.CollectRequestBean;
import com.book.forum.module.login.bean.RegisterQuestbean;
import com.book.forum.module.perfectchoose.bean.SpecialChooseQuestBean;
import com.book.forum.module.video.bean.BAudioRequestBean;
import com.book.forum.network.request.RequestModel;

public class NetEngine {

    /** 检查更新 */
    public static <T> void doCheckUpdate(RequestModel m, JsonCallback<T> c) {
        // The RequestModel's non-null fields become form parameters. Fields inherited from a
        // superclass are not sent, because RequestExecutor reads only the fields declared on the
        // object's own class.
        RequestExecutor.commonPost(NetConstant.Api.VERSIONINFO, m, c);
    }

    /** 注册 */
    public static <T> void doRegister(RegisterQuestbean m, JsonCallback<T> c) {
        // Registering and changing the password both take a RegisterQuestbean, so one bean type
        // feeds two endpoints, each receiving whichever fields are set.
        RequestExecutor.commonPost(NetConstant.Api.REGISTER, m, c);
    }
      /** 获取验证码 */
    public static <T> void doGetPhoneCode(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.VERIFYCODE, m, c);
    }
    /** 登录 */
    public static <T> void doLogin(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.LOGIN, m, c);
    }

    /** 检查手机号是否注册 */
    public static <T> void doCheckPhoneRegister(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.CHECKPHONE, m, c);
    }
     /** 找回密码 */
    public static <T> void doFindpassword(RegisterQuestbean questbean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.FINDPASSWORD, questbean, c);
    }
    /** 三方登录 */
    public static <T> void doThirdLogin(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.THIRDLOGIN, m, c);
    }

    /** 专属精选详情 */
    public static <T> void doGetSpecialDetail(SpecialChooseQuestBean bean, JsonCallback<T> c) {
        // SpecialChooseQuestBean's non-null fields are sent; the detail's shape comes from the
        // callback's T.
        RequestExecutor.commonPost(NetConstant.Api.SPECIALDETAIL, bean, c);
    }
/** 获取二级分类表列表 */
    public static <T> void doGetClassList(RequestModel bean, JsonCallback<T> c) {
        // Despite the method name, this posts to the TWOTYPEINFOLIST endpoint, and the page to
        // fetch is whatever the RequestModel's fields carry.
        RequestExecutor.commonPost(NetConstant.Api.TWOTYPEINFOLIST, bean, c);
    }
    /** 获取一级分类表列表 */
    public static <T> void doGetOneTypeInfo(RequestModel bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.ONETYPEINFO, bean, c);
    }
    /** 获取视频轮播 */
    public static <T> void doGetVideoBanner(RequestModel bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.VIDEOBANNER, bean, c);
    }
    /** 获取课程分类列表 */
    public static <T> void doGetTypeList(RequestModel bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.TYPELIST, bean, c);
    }

    /** 查询轮播图 */
    public static <T> void doGetBanner(RequestModel bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.HOMEBANNER, bean, c);
    }
    /** 查询首页列表 */
    public static <T> void doGetHomeList(RequestModel bean, JsonCallback<T> c) {

        RequestExecutor.commonPost(NetConstant.Api.HOMELIST, bean, c);
    }

    /** 查询播放列表 */
    public static <T> void doGetPlayList(BAudioRequestBean bean, JsonCallback<T> c) {
        // The play list and the local audio list both take a BAudioRequestBean, each posting to
        // its own endpoint.
        RequestExecutor.commonPost(NetConstant.Api.PLAYLIST, bean, c);
    }

    /** 获取播放的历史记录 */
    public static <T> void doGetPlayHistoryList(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.PLAYHISTORY, m, c);
    }

    /** 删除播放的历史记录 */
    public static <T> void doRemovePlayHistory(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.REMOVEHISTORY, m, c);
    }

    /** 本地音乐列表 */
    public static <T> void doGetLocalAudioList(BAudioRequestBean bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.LOCALAUDIO, bean, c);
    }

    /** 数据资讯列表 */
    public static <T> void doGetNewsList(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.NEWSLIST, m, c);
    }

    /** 查询成员列表 */
    public static <T> void doGetMemberList(JsonCallback<T> c) {
        // With null as the request object, the post carries only deviceId and the token header, so
        // the member list depends on the logged-in token.
        RequestExecutor.commonPost(NetConstant.Api.MERMBERLIST, null, c);
    }

    /** 添加成员 */
    public static <T> void doAddMember(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.ADDMERMBER, m, c);
    }

    /** 用户指导列表 */
    public static <T> void doGetUserGuide(JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.USERGUIDE, null, c);
    }

    /** 用户指导详情 */
    public static <T> void doGetUserGuideDetail(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.USERGUIDEDETAIL, m, c);
    }

    /** 获取用户信息 */
    public static <T> void doGetUserInfo(JsonCallback<T> c) {
        // This sends the same request as doGetMemberList, because USERINFO has the same endpoint
        // name as MERMBERLIST; only the callback's T can differ.
        RequestExecutor.commonPost(NetConstant.Api.USERINFO, null, c);
    }

    /** 修改用户信息 */
    public static <T> void doModifyUserInfo(UserInfoRequestBean bean, JsonCallback<T> c) {
        // Modifying user info posts the UserInfoRequestBean's fields to the member-update
        // endpoint.
        RequestExecutor.commonPost(NetConstant.Api.MODIFYMERMBER, bean, c);
    }

    /** 关于我们 */
    public static <T> void doGetAboutOur(JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.ABOUTOUR, null, c);
    }

    /** 添加反馈 */
    public static <T> void doAddFeedBack(FeedBackRequestBean bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.ADDFEEDBACK, bean, c);
    }

    /** 反馈列表 */
    public static <T> void doGetFeedBackList(FeedBackRequestBean bean, JsonCallback<T> c) {
        // Adding and listing feedback share FeedBackRequestBean; only its non-null fields are
        // sent, so unset fields do not reach the list call.
        RequestExecutor.commonPost(NetConstant.Api.FEEDBACKLIST, bean, c);
    }

    /** 收藏的类型 */
    public static <T> void doGetCollectType(JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.COLLECTIONTYPE, null, c);
    }

    /** 收藏列表 */
    public static <T> void doGetCollectionList(RequestModel m, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.COLLECTIONLIST, m, c);
    }

    /** 添加收藏 */
    public static <T> void doAddCollect(CollectRequestBean bean, JsonCallback<T> c) {
        // Adding and removing a collection use the same CollectRequestBean type on two different
        // endpoints.
        RequestExecutor.commonPost(NetConstant.Api.ADDCOLLECTION, bean, c);
    }

    /** 删除收藏 */
    public static <T> void doRemoveCollect(CollectRequestBean bean, JsonCallback<T> c) {
        RequestExecutor.commonPost(NetConstant.Api.REMOVECOLLECTION, bean, c);
    }

    /** 根据课程大分类id查找 */
    public static <T> void doGetTypeById(RequestModel m, JsonCallback<T> c) {
        // The category id comes from the RequestModel's fields; no check is made here that one is
        // set.
        RequestExecutor.commonPost(NetConstant.Api.TYPEBYID, m, c);
    }
}
