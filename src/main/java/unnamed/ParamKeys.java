/*
 * Holds string constants used as request and parameter key names, plus the two URL query
 * separators; it has no behaviour. Several values repeat under different constant names, and some
 * pairs differ only by case or an underscore, so pick a key by its exact string, not by its
 * constant name. Each is a compile-time constant, so Java copies the value into every class that
 * uses it, and changing a value means recompiling those classes.
 */
package unnamed;

public class ParamKeys {
    /**
     * Most values are the constant's name lowercased. Camel-case names may also gain underscores
     * (carPool holds "car_pool"), so read the value rather than infer it from the name.
     */
    public final static String  fcoType                =       "fcotype";
    public final static String  tcoType                =       "tcotype";
    public final static String  phone                  =       "phone";
    public final static String  code                   =       "code";
    public final static String  voiceTime              =       "voicetime";
    public final static String  vCode                  =       "vcode";
    /**
     * dviceId ("dviceid") and deviceId ("deviceid") are different strings and match different
     * keys.
     */
    public final static String  dviceId                =       "dviceid";
    public final static String  deviceId               =        "deviceid" ;
    /**
     * Keeps an uppercase I, unlike the lowercase keys around it. String equality is
     * case-sensitive, so "driverId" and "driverid" are distinct keys.
     */
    public final static String  driverId               =       "driverId";
    /**
     * Same value as appVersionAlt. Equal string constants are interned, so both refer to one
     * String instance and produce the same key.
     */
    public final static String  appVersion             =        "appversion";
    public final static String  model                  =        "model";
    public final static String  os                     =        "os";
    public final static String  imei                   =        "imei";
    public final static String  suuid                  =        "suuid";
    public final static String  channel                =        "channel";
    public final static String  dataType               =        "datatype";
    /**
     * from_name, to_name, from_address and to_address use underscores, while from and to below are
     * bare words. Each is its own key.
     */
    public final static String  fromName               =        "from_name";
    public final static String  toName                 =        "to_name";
    public final static String  fromAddress            =        "from_address";
    public final static String  toAddress              =        "to_address";
    public final static String  from                   =        "from";
    public final static String  to                     =        "to";
    public final static String  area                   =        "area";
    public final static String  time                   =        "time";
    /**
     * "apptime" has no underscore. appTimeAlt further down holds "app_time", which is a different
     * key.
     */
    public final static String  appTime                =        "apptime";
    public final static String  pageNum                =        "pagenum";
    public final static String  carPool                =        "car_pool";
    public final static String  selectId               =        "selectid";
    public final static String  selLat                 =        "sel_lat";
    public final static String  selLng                 =        "sel_lng";
    public final static String  city                   =        "city";
    public final static String  filter                 =        "filter";
    public final static String appType                  =       "apptype";
    public final static String version                  =        "version";
    public final static String configVersion            =        "configversion";
    public final static String phoneStr                 =        "phonestr";
    public final static String nameStr                   =        "namestr";
    public final static String pComplaintType            =        "pcomplainttype";
    public final static String pComplaint                =        "pcomplaint";
    public final static String feedback                  =        "feedback";
    public final static String did                       =        "did";
    public final static String page                       =        "page";
    public final static String osType                     =        "ostype";
    public final static String userType                  =        "usertype";
    /**
     * Starts with xPrefix ("__x_"), as does xVoice, so a startsWith(xPrefix) test matches both.
     */
    public final static String xLog                        =        "__x_log";
    /**
     * appListAlt further down holds the same "app_list" value.
     */
    public final static String appList                    =        "app_list";
    public final static String md5                        =        "md5";
    public final static String outTradeNo               =       "out_trade_no";
    public final static String totalFee                 =        "total_fee";
    public final static String discountFee              =        "discount_fee";
    public final static String couponId                 =        "coupon_id";
    public final static String returnUrl                 =        "return_url";
    public final static String attach                     =        "attach";
    public final static String platform                  =        "platform";
    /**
     * tlng, tlat, flng and flat are separate keys from lng and lat and from the from_lat/from_lng
     * pair.
     */
    public final static String tLng                      =        "tlng";
    public final static String tLat                      =        "tlat";
    public final static String fLng                      =        "flng";
    public final static String fLat                      =        "flat";
    public final static String tip                        =        "tip";
    /**
     * "nettype". networkType further down holds the camel-case "networkType", which is a separate
     * key.
     */
    public final static String netType                   =        "nettype";
    public final static String xVoice = "__x_voice";
    public final static String sig = "sig";
    public final static String susig = "susig";
    public final static String xPrefix = "__x_";
    /**
     * The separators of a URL query string: url + questionMark + key + equalsSign + value gives
     * "url?key=value".
     */
    public final static String questionMark = "?";
    public final static String equalsSign = "=";
    /**
     * "sourcetype" is distinct from source ("source") and fSource ("fsource").
     */
    public final static String sourceType       = "sourcetype";
    public final static String orderType                 =       "ordertype";

    public final static String addrType         = "addrtype";
    public final static String displayName      = "displayname";
    public final static String query            = "query";
    public final static String qType            = "qtype";
    public final static String inputText        = "inputtext";

    /**
     * addr and address are distinct keys.
     */
    public final static String addr             = "addr";
    public final static String address          = "address";

    public static final String cityId = "city_id";
    public static final String tag = "tag";
    public static final String runtime = "runtime";
    public static final String isHand = "is_hand";
    public static final String allH5 = "all_h5";

    public static final String isNewExtra = "isnew_extra";
    public static final String tripType   = "trip_type";

    public static final String title       = "title";
    public static final String money       = "money";
    public static final String cell       = "cell";

    public static final  String  ticket   =  "ticket";

    public static final String phoneSrc = "phonesrc";
    public static final String phoneTarget = "phonetarget";
    /**
     * "productline" has no underscore. productLineAlt holds "product_line", which is a different
     * key.
     */
    public static final String productLine = "productline";

    public static final String cid = "cid";
    public static final String brandId = "brand_id";
    public static final String brand = "brand";

    public static final String dcqId = "dcq_id";
    public static final String serial = "serial";
    public static final String searchId = "searchid";

    public static final String openStatus = "open_status";
    public static final String virtualMobileStatus = "virtual_mobile_status";
    public static final String topOnly = "toponly";

    public static final String dLat = "dlat";
    public static final String dLng = "dlng";

    public static final String accuracy = "accuracy";
    public static final String gsFlow = "gsflow";

    public static final String first                = "first";
    public static final String userLat              = "userlat";
    public static final String userLng              = "userlng";
    /**
     * The value is camel case too, so "appKey" does not match "appkey".
     */
    public static final String appKey               = "appKey";
    public static final String isBreachOrder         = "is_breach_order";
    public static final String grade                 = "grade";
    /**
     * Lowercase "orderid". orderIdCamel holds "orderId" and the oid constants hold "oid", so the
     * three are different keys.
     */
    public static final String orderId               = "orderid";
    public static final String start                 = "start";
    public static final String dest                  = "dest";
    public static final String cond                  = "cond";

    public static final String startId               = "startid";
    public static final String reqNo                 = "reqno";
    public static final String cost                  = "cost";
    public static final String enterpriseStatus      = "enterprise_status";
    public static final String notice                = "notice";
    public static final String enableHongbao         = "enable_hongbao";

    public static final String orderSource           = "order_source";

    /**
     * The three Alt constants here repeat values defined elsewhere in this class: appversion, lng
     * and lat.
     */
    public static final String appVersionAlt = "appversion";
    public static final String lngAlt = "lng";
    public static final String latAlt = "lat";

    public static final String cancel = "cancel";
    /**
     * Same "oid" value as oid further down.
     */
    public static final String oidShort = "oid";

    public static final String cancelOid = "cancel_oid";
    public static final String cancelType = "cancel_type";


    public static final String mapType = "maptype";
    public static final String output = "output";

    public static final String key = "key";

    /**
     * extraInfo ("extra_info") and extraInfoCamel ("extraInfo") name two different keys.
     */
    public static final String extraInfo = "extra_info";
    public static final String extraInfoCamel = "extraInfo";
    public static final String extraWaitTime = "extra_waittime";

    public static final String requireLevel = "require_level";
    /**
     * choose_t_uid and choose_t_searchid are declared here, while chooseTSrcTag sits lower with
     * the other choose_ and default_ keys.
     */
    public static final String chooseTUid = "choose_t_uid";
    public static final String chooseTSearchId = "choose_t_searchid";
    public static final String ifMove = "if_move";
    public static final String ifCf = "if_cf";
    public static final String tSource = "tsource";
    public static final String amount = "amount";
    public static final String orderIdCamel = "orderId";
    public static final String useCarType = "use_car_type";
    /**
     * channel_id appears again as channelIdAlt. "channel" above is a separate key.
     */
    public static final String channelId = "channel_id";
    public static final String appCityId = "appcityid";
    public static final String phoneNum = "phone_num";
    public static final String role = "role";
    public static final String radius = "radius";
    public static final String timestamp = "timestamp";
    public static final String productId = "product_id";
    public static final String orderStat = "order_stat";
    public static final String carSmooth = "car_smooth";
    public static final String carSmoothCarType = "car_smooth_car_type";
    public static final String isAnonym = "isanonym";
    /**
     * "tagid" differs from tag's "tag".
     */
    public static final String tagId = "tagid";
    public static final String smoothZoom = "smooth_zoom";
    public static final String bindType = "bind_type";
    public static final String channelIdAlt = "channel_id";
    public static final String productLineAlt = "product_line";


    public static final String pollingTimes = "polling_times";

    public static final String planId = "plan_id";
    public static final String sessionId = "sessionid";
    public static final String proType = "protype";
    public static final String orderInfos = "orderinfos";
    public static final String pixels = "pixels";
    public static final String additionalInfo = "additional_info";

    //设备信息:
    public static final String mac = "mac";
    /**
     * Like mac above, these are plain lowercase; only android_id has an underscore.
     */
    public static final String cpu = "cpu";
    public static final String androidId = "android_id";
    public static final String uuid = "uuid";
    public static final String source = "source";

    //网络类型
    public static final String networkType = "networkType";

    public static final String openid   = "openid";
    /**
     * codeAlt and appListAlt repeat the values of code and appList.
     */
    public static final String codeAlt  ="code";
    public static final String appListAlt = "app_list";

    /**
     * These follow one scheme: default_ or choose_, then f_ or t_, then srctag, uid or searchid.
     * Together with chooseTUid, chooseTSearchId and chooseTSrcTag, all twelve combinations exist,
     * alongside fsource, default_fsource and tsource.
     */
    public static final String fSource    = "fsource";
    public static final String defaultFSource = "default_fsource";
    public static final String defaultFSrcTag = "default_f_srctag";
    public static final String defaultFUid = "default_f_uid";
    public static final String defaultFSearchId = "default_f_searchid";

    public static final String defaultTSrcTag = "default_t_srctag";
    public static final String defaultTUid = "default_t_uid";
    public static final String defaultTSearchId = "default_t_searchid";

    public static final String chooseFSrcTag = "choose_f_srctag";
    public static final String chooseFUid = "choose_f_uid";
    public static final String chooseFSearchId = "choose_f_searchid";

    public static final String chooseTSrcTag = "choose_t_srctag";

    public static final String flier = "flier";

    /**
     * "user_id" differs from uid's "uid" and from alipayUserId's value.
     */
    public static final String userId            = "user_id";
    public static final String alipayUserId            = "alipay_user_id";
    public static final String deviceNo            = "device_no";
    public static final String sortSpecial            = "sort_special";

    public static final String daijiaSwitch  = "daijia_switch";

    public static final String daijiaPid  = "daijia_pid";
    public static final String daijiaToken  = "daijia_token";
    /**
     * Holds "osType", which differs from osType's "ostype" only in case, so they are separate
     * keys.
     */
    public static final String osTypeCamel = "osType";

    public static final String osVersion = "osVersion";
    /**
     * modelAlt and imeiAlt repeat the values of model and imei.
     */
    public static final String modelAlt = "model";
    public static final String imeiAlt = "imei";
    public static final String imsi = "imsi";

    public static final String appTimeAlt = "app_time";
    public static final String token = "token";
    public static final String name = "name";
    /**
     * Same value as oidShort.
     */
    public static final String oid = "oid";
    public static final String  setupTime = "setuptime";

    public static final String uid = "uid";
    public static final String type = "type";
    public static final String input = "input";

    public static final String status = "status";
    public static final String wait = "wait";
    public static final String score1 = "score1";
    public static final String shareType = "sharetype";
    public static final String activityId = "activityid";
    public static final String content    = "content";
    public static final String coType         = "cotype";
    /**
     * Same values as latAlt and lngAlt.
     */
    public static final String lat  = "lat";
    public static final String lng  = "lng";

    /**
     * from_lat, from_lng and the numbered lat1/lng1 and lat2/lng2 are each distinct from lat, lng,
     * flat and flng.
     */
    public final static String  fromLat                  =       "from_lat";
    public final static String  fromLng                =        "from_lng";

    public final static String  lat1                  =       "lat1";
    public final static String  lng1                =        "lng1";

    public final static String  lat2                  =       "lat2";
    public final static String  lng2                =        "lng2";

}
