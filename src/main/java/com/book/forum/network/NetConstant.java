/*
 * Groups the network constants into two nested holders: base URLs for the server, and the endpoint
 * names of the classroom API. Each endpoint name is a bare path segment with no leading slash, and
 * both base URLs end in a slash, so the full address is a plain concatenation of the two. The Api
 * names are package-private, so only classes in this package, such as NetEngine, can pass them on
 * to requests.
 */
package com.book.forum.network;

/**
 * URL_OFFICIAL and URL_TEST hold the same string, so whichever is chosen gives the same host.
 * USERINFO and MERMBERLIST share the endpoint name "memberDetail", so requests made through either
 * reach the same API.
 */
@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public final class NetConstant {

    /**
     * 网络接口前的域名地址
     */
    public static final class URL {
        /** 正式地址 */
        public final static String URL_OFFICIAL = "http://203.0.113.10:80/lecturer/classRoom/";
        /** 测试地址 */
        public final static String URL_TEST = "http://203.0.113.10:80/lecturer/classRoom/";
    }

    /* ********** 网络中心 ********** */
    public final static class Api {
        /** 首页在线轮播 */
        static final String HOMEBANNER = "getHomeInfo";
        /** 视频轮播 */
        static final String VIDEOBANNER = "getTwoTypeImg";
        /** 首页列表数据 */
        static final String HOMELIST = "getHomeList";
        /** 版本检查接口 */
        static final String VERSIONINFO = "version";
        /** 注册接口 */
        static final String REGISTER = "register";
        /** 三方登录接口 */
        static final String THIRDLOGIN = "thirdLogin";
        /** 登录接口 */
        static final String LOGIN = "login";
        /** 发送验证码 */
        static final String VERIFYCODE = "sendCode";
        /** 检查手机号码是否注册 */
        static final String CHECKPHONE = "checkPhone";
        /** 忘记密码 */
        static final String FINDPASSWORD = "changePassword";
        /** 课程分类列表 */
        static final String TYPELIST = "typeList";
        /** 获取课程大分类 */
        static final String ONETYPEINFO = "getOneTypeInfoNew";
        /** 获取课程分页列表 */
        static final String TWOTYPEINFOLIST = "getTwoTypeInfo";
        /** 专属精选详情 */
        static final String SPECIALDETAIL = "specialDetail";
        /** 获取播放列表 */
        static final String PLAYLIST = "audioList";
        /** 获取播放历史记录 */
        static final String PLAYHISTORY = "historyList";
        /** 数据资讯 */
        static final String NEWSLIST = "getInformationInfo";
        /** 删除播放历史记录 */
        static final String REMOVEHISTORY = "historyRemove";
        /** 获取成员列表 */
        static final String MERMBERLIST = "memberDetail";
        /** 添加成员 */
        static final String ADDMERMBER = "memberInsert";
        /** 修改成员 */
        static final String MODIFYMERMBER = "memberUpdate";
        /** 获取新手指导列表 */
        static final String USERGUIDE = "guideList";
        /** 新手指导详情 */
        static final String USERGUIDEDETAIL = "guideDetail";
        /** 获取用户信息 */
        static final String USERINFO = "memberDetail";
        /** 关于我们 */
        static final String ABOUTOUR = "aboutList";
        /** 添加反馈 */
        static final String ADDFEEDBACK = "feedbackInsert";
        /** 收藏列表 */
        static final String COLLECTIONLIST = "collectionList";
        /** 删除收藏 */
        static final String REMOVECOLLECTION = "collectionRemove";
        /** 添加收藏 */
        static final String ADDCOLLECTION = "collectionInsert";
        /** 反馈列表 */
        static final String FEEDBACKLIST = "feedbackList";
        /** 本地音乐列表 */
        static final String LOCALAUDIO = "listAudio";
        /** 收藏的类型 */
        static final String COLLECTIONTYPE = "collectionType";
        /** 根据课程大分类id查找 */
        static final String TYPEBYID = "typeById";
    }
}
