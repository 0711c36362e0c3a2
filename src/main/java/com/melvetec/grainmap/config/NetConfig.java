/*
 * Central table of server URLs and local welcome-image paths, held as interface constants, which
 * makes them implicitly public, static and final. Every URL except the four welcome images is
 * built by appending a relative path to BASECONFIG. BASECONFIG is resolved once, when the
 * interface is first initialized, so changing the system property afterwards changes none of these
 * strings. Callers such as FilterFragment pass them straight to OkHttpClientManager.
 */
package com.melvetec.grainmap.config;

public interface NetConfig {



    /**
     * Reads the grainmap.baseUrl system property and falls back to the built-in test host. The
     * value must end with a slash, because every path below is appended without a leading one.
     */
    String BASECONFIG = System.getProperty("grainmap.baseUrl", "https://test.api.example/");
    String LOGIN = BASECONFIG + "grainSeller/appUser/login";//登录
    String REGISTER = BASECONFIG + "grainSeller/appUser";//注册
    String FORGETPWD = BASECONFIG + "grainSeller/appUser/getBackPassword";//忘记密码
    String UPDATEPASSWORD = BASECONFIG + "grainSeller/appCommon/updatePassword";//修改密码
    String HELPCENTER = BASECONFIG + "mapHelp.html";//帮助中心
    String INVITEUSER = BASECONFIG + "grainSeller/appCommon/inviteUser";//邀请好友
    /**
     * Ends with the query key, so the caller appends the invite code to get a complete
     * registration link.
     */
    String INVITEREG = BASECONFIG + "mapLive.html?inviteCode=";//邀请好友注册
    String DEPO_PRIFILE = BASECONFIG + "grainSeller/appCommon/searchDepot";//根据 粮库id获取 粮库详情
    String USER = BASECONFIG + "grainSeller/appCommon/user";//获取用户信息
    String COMPANY_LIST = BASECONFIG + "grainSeller/appCommon/companyList";//企业账号
    String MAIN_VERSION = BASECONFIG + "grainSeller/appCommon/version";//版本号
    String FAVOURITE_ADD = BASECONFIG + "grainSeller/appCommon/selectAdd";//添加 收藏夹
    String FAVOURITE_FIND = BASECONFIG + "grainSeller/appCommon/search";//查询收藏夹
    String FAVOURITE_CANCEL = BASECONFIG + "grainSeller/appCommon/update";//收藏夹移除一个
    String SUGGESTION_ADD = BASECONFIG + "grainSeller/appCommon/addQuestion";
    //发送验证码
    String SENDSMSCODE = BASECONFIG + "grainSeller/appCommon/sendSmsCode";
    //上传图片
    String UPLOADIMAGE = BASECONFIG + "grainSeller/appCommon/uploadImage";
    //上传企业信息和信用证信息
    String UPLOADCERTAUTH = BASECONFIG + "grainSeller/appCommon/certAuth";

    String CITYINFO = BASECONFIG + "grainSeller/appCommon/cityInfo1";//地址库

    String COUNTRYINFO = BASECONFIG + "grainSeller/appCommon/countyInfo1";//地址库

    String DISTANCE = BASECONFIG + "grainSeller/appCommon/distance";


    String PROVINCEINFO = BASECONFIG + "grainSeller/appCommon/provinceInfo1";//地址库

    String TOWNINFO = BASECONFIG + "grainSeller/appCommon/townInfo1";//地址库

    String DISTANCEINFO = BASECONFIG + "grainSeller/appCommon/distance1";

    String DEPOTINFO = BASECONFIG + "grainSeller/appCommon/searchDepot1";

    String STATION_TRAIN = BASECONFIG + "grainSeller/appCommon/station";


    String WELCOME_IMAGE1 = "assets://welc1.jpg";
    String WELCOME_IMAGE2 = "assets://welc2.jpg";
    String WELCOME_IMAGE3 = "assets://welc3.jpg";
    String WELCOME_IMAGE4 = "assets://welc4.jpg";


}
