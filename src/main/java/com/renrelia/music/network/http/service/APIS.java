/*
 * Holds the request paths and full URLs that the Retrofit service interfaces in this package put
 * in their @GET and @POST annotations, grouped into one nested interface per area. Every field of
 * an interface is implicitly public static final, so each string here is a compile-time constant,
 * and that is what lets it be used as an annotation value. An entry that starts with a slash is
 * resolved by Retrofit against the base URL of whichever Retrofit instance builds the service. An
 * entry with its own scheme and host replaces that base URL for that call.
 */
package com.renrelia.music.network.http.service;

public interface APIS {
    interface APPLICATION_ID {
        String GJ_SOUND = "com.yzsrx.jzs";
    }

    /**
     * The first three entries are complete URLs with their own host, port and fixed id query
     * value, so they can be opened as they stand; ART_NEWS_DETAIL is only a path and needs a
     * scheme and host put in front of it before it can be loaded.
     */
    interface H5 {

        String ABOUT_US = "https://server.example:8002/musicManage/mobile/interface/page/getAgreementDetail?id=1610581004696096770";

        String AGREEMENT_PRIVACY = "https://server.example:8002/musicManage/mobile/interface/page/getAgreementDetail?id=1610576383172874242";

        String AGREEMENT_USER = "https://server.example:8002/musicManage/mobile/interface/page/getAgreementDetail?id=1610581188146565122";

        String ART_NEWS_DETAIL = "/musicManage/mobile/interface/page/getArtInfoDetail";

    }
    /**
     * File upload paths; FileService sends its multipart request to UPLOAD_MULTI.
     */
    interface FILE {

        String UPLOAD = "/musicManage/mobile/interface/user/upload";

        String UPLOAD_MULTI = "/musicManage/mobile/interface/user/uploadMulti";

    }

    /**
     * Full URLs on a public third-party host, used by ThirdService; because they are absolute,
     * Retrofit sends these requests there instead of to the app's base URL.
     */
    interface THIRD {

        String WECHAT_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
        String WECHAT_USER = "https://api.weixin.qq.com/sns/userinfo";

    }

    /**
     * Paths for CommonService; four of its methods post to these with no request body.
     */
    interface COMMON {

        String AGREEMENT = "/musicManage/mobile/interface/music/agreement";
        String APP_VERSION = "/musicManage/mobile/interface/user/checkUpdateApp";
        String BANNERS = "/musicManage/mobile/interface/music/bannerList";
        String HOME_IMAGE = "/musicManage/mobile/interface/music/getMainImage";

        String LAUNCH_IMAGES = "/musicManage/mobile/interface/music/getLaunchList";

        String TIPS = "/musicManage/mobile/interface/music/getNotice";
    }

    /**
     * Paths for PayService; LOGIN_PSW here is the same string as USER.LOGIN_PSW, so editing one
     * leaves the other pointing at the old path.
     */
    interface PAY {
        String LOGIN_PSW = "/musicManage/mobile/interface/user/login";
        String ORDER = "/musicManage/mobile/interface/pay/createOrder";
        /**
         * 查询订单详情
         */
        String ORDER_BY_NO = "/musicManage/mobile/interface/pay/selectPay";

        /**
         * 获取订单详情
         */
        String ORDER_DETAIL = "/musicManage/mobile/interface/music/getOrderDetail";
        String PAY = "/musicManage/mobile/interface/pay/pay";
        /**
         * 票据
         */
        String PAY_CREATE = "/musicManage/mobile/interface/pay/createPayInfo";

    }

    /**
     * Paths for UserService; TOKEN backs two of its methods, one returning an Observable and one
     * returning a Call.
     */
    interface USER {

        String IS_MUSIC_PURCHASED = "/musicManage/mobile/interface/music/getMusicBuyStatus";

        String LOGIN_PSW = "/musicManage/mobile/interface/user/login";

        String LOGIN_PSW_RESET = "/musicManage/mobile/interface/user/setPassword";

        /**
         * 验证码登录
         */
        String LOGIN_SMS = "/musicManage/mobile/interface/user/phoneLogin";

        /**
         * 第三方登录
         */
        String LOGIN_THIRD = "/musicManage/mobile/interface/user/thirdLogin";

        /**
         * 注销申请
         */
        String LOGOFF = "/musicManage/mobile/interface/user/logoutAccount";

        String MUSICS_EXPIRING_SOON = "/musicManage/mobile/interface/music/searchMusicExpiringSoon";

        String MUSICS_PURCHASED = "/musicManage/mobile/interface/music/searchMusicBuy";

        String SMS_CODE = "/musicManage/mobile/interface/user/getSmsCode";
        String SMS_CODE_VERIFY = "/musicManage/mobile/interface/user/forgetPassword";
        /**
         * 微信登录，注册/绑定
         */
        String THIRD_BIND = "/musicManage/mobile/interface/user/thirdRegister";

        String TOKEN = "/musicManage/mobile/interface/user/getUserToken";
        String USER_SET_MEALS = "/musicManage/mobile/interface/music/getPackageNum";

        String USER_UPDATE = "/musicManage/mobile/interface/user/updateUserInfo";
    }

    /**
     * Paths for BusinessService; constant names and the method names that use them do not always
     * line up, for example REQUIREMENT_READ2 backs requirementRead.
     */
    interface BUSINESS {

        String ART_NEWS = "/musicManage/mobile/interface/music/artInfoList";

        String ART_NEWS_READ = "/musicManage/mobile/interface/music/artInfoLookAdd";

        String KEYWORDS = "/musicManage/mobile/interface/music/getKeyword";

        String MUSICS = "/musicManage/mobile/interface/music/searchMusic";

        String MUSICS_BY_ANTHOLOGY = "/musicManage/mobile/interface/music/getMusicByCollectionId";

        String MUSICS_COLLECTED = "/musicManage/mobile/interface/music/collectedMusicList";

        String MUSICS_LATEST = "/musicManage/mobile/interface/music/getNewMusicList";

        String MUSIC_COLLECT = "/musicManage/mobile/interface/music/collectMusic";

        String REQUIREMENT = "/musicManage/mobile/interface/music/commitFeedback";

        String REQUIREMENTS = "/musicManage/mobile/interface/music/selectFeedbackList";

        String REQUIREMENTS_ALL = "/musicManage/mobile/interface/music/selectFeedbackAllList";

        String REQUIREMENT_READ2 = "/musicManage/mobile/interface/music/readFeedbackReply";

        String REQUIREMENT_REPLIES = "/musicManage/mobile/interface/music/selectFeedbackReplyList";

        String REQUIREMENT_REPLIES_UNREAD_COUNT = "/musicManage/mobile/interface/music/selectFeedbackReplyCount";

        String REQUIREMENT_REPLY = "/musicManage/mobile/interface/music/replyFeedback";

        String SET_MEALS = "/musicManage/mobile/interface/music/getPackageList";

    }

}
