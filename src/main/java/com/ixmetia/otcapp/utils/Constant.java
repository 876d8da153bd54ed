/*
 * Collects the server locations the app calls. Most entries are relative paths meant to be
 * appended to BASE_URL, as MemoryData does for REGISTE_TOKEN and ISINVESTOR, while PICTURE_SERVICE
 * and QCS carry their own scheme and host. The fields are public static but not final, so any code
 * can reassign one at runtime, and every later concatenation picks up the new value.
 */
package com.ixmetia.otcapp.utils;

public class Constant {

    /**
     * Has no trailing slash, and each relative path below starts with one, so plain string
     * concatenation yields a single separator between host and path.
     */
    public static String BASE_URL = "https://app.example";

    public static String SIX_TITLE_PICTURE = "/webbase/assets/images/app_list_header/";

    public static String MAINICON = "/webbase/assets/json/custom_functions.json";

    public static String ALLICON = "/webbase/assets/json/custom_functions_all.json";

    public static  String HOME_BANNER = "/webbase/base/index/banners";

    /**
     * Holds the same path as BEST_HOT, so either field reaches the same endpoint.
     */
    public static String HOME_CARD = "/webbase/base/project/subject-partition/hot";

    public static  String HOME_RECOMMEND = "/webbase/base/index/recommend";

    public static  String HOME_ACTIVITIES = "/webbase/base/index/activities";

    public static  String WEBVIEW_PROJECTDETAILS = "/webbase/html/wechat/projectDetail.html"; //项目详情

    //资产类型、所在地区
    public static  String TYPE_LEFT = "/webbase/base/project/types";

    //精品项目
    public static  String BEST_HOT = "/webbase/base/project/subject-partition/hot";

    //项目搜索（搜索条件）
    public static  String PROJECT_SEARCH = "/webbase/base/project/search";

    //推荐项目、信息 搜索
    public static String SEARCH = "/webbase/base/index/search";

    /**
     * PictureQualityUtils appends an encoded image descriptor and a .jpg suffix directly to this
     * prefix, which is why it ends with a slash.
     */
    public static String PICTURE_SERVICE = "http://img.example/thumbnail/urlimg/";

    //车宝气泡详情
    public static String CAR_TREASURE_HQ = "/webbidserv/bid/bidInfoList";

    //车宝搜索条件
    public static String CAR_SEARCH_CONDITION = "/webbase/base/project/search";

    //注册 快捷登录获取验证码
    public static String PERSONAL_REGISTER_MESSAGE = "/webauth/captcha/messageNoCaptcha";

    //个人登录
    public static String PERSONAL_LOGIN = "/webauth/auth/login-individual";

    //企业登录
    public static String COMPANY_LOGIN = "/webauth/auth/login-enterprise";

    //关于咱的项目
    public static String PERSONAL_CENTER_PROJECT = "/webbase/html/h5/";

    public static String PERSONAL_CENTER_PROJECTS ="/webbase/html/wechat/";

    public static String PERSONAL_COUNT = "/webauth/investor/count"; //个人中心

    public static String PERSONAL_NEW_QUERYDICT = "/webbase/base/project/dict/child";//获取搜索条件字段

    public static String TOKEN_REGISTER = "/webauth/auth/login-by-token"; //请求终端上传的用户登录凭证，用于关于咱三个接口的登录凭证

    public static String COMPANY_USERINFO = "/webauth/auth/query/userinfo"; //获取企业用户基本信息

    public static String ISINVESTOR = "/webauth/investor/identified-status"; //判断用户是否为投资人

    /**
     * Carries its own ws scheme and host rather than a relative path, so it is not built on
     * BASE_URL.
     */
    public static String QCS = "ws://test.example/websocket/bidInfoServer/";

    /**
     * Same path as TOKEN_REGISTER; MemoryData.registeToken builds its request from this field.
     */
    public static String REGISTE_TOKEN = "/webauth/auth/login-by-token";  //原生项目 个人用户未登录或者已登录但未经投资人实名认证用户进入项目详情接口

    public static String IHAVE_PROJECT = "/webbase/base/index/intention";  // 我有项目  投资人和未登陆进入的接口路径

    public static String HELP_CENTER = "/cms/bzzx/yhzy/";  //帮助中心

}
