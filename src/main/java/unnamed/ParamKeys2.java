package unnamed;

/**
 * Omega Upload
 * 变量名称及其对应的值
 */
public class ParamKeys2 {

    // 一键抓取上传到邮箱 ：平台
    public static final String PLATFORM_KEY = "pt";
    // 一键抓取上传到邮箱 ：手机型号
    public static final String MODEL_INFO_KEY = "mi";
    // 一键抓取上传到邮箱 ：手机品牌 型号
    public static final String SUB_MODEL_INFO_KEY = "smi";
    // 一键抓取上传到邮箱 ：网络类型
    public static final String NETWORK_TYPE_KEY = "nt";
    // 一键抓取上传到邮箱 ：log tag 名
    public static final String LOG_TAG = "omegasdk";
    // 一键抓取上传到邮箱 ：app名称
    public static final String APP_NAME_KEY = "an";
    // 一键抓取上传到邮箱 ：app版本号
    public static final String APP_VERSION_KEY = "av";
    // 一键抓取上传到邮箱 ：app版本名称
    public static final String APP_VERSION_NAME_KEY = "avn";
    // 一键抓取上传到邮箱 ：操作系统类型
    public static final String OS_TYPE_KEY = "ot";
    // 一键抓取上传到邮箱 ：操作系统版本名称（更加人性化）
    public static final String OS_VERSION_NAME_KEY = "ovn";
    // 一键抓取上传到邮箱 ：操作系统版本
    public static final String OS_VERSION_KEY = "ov";
    // 一键抓取上传到邮箱 ：model
    public static final String MODEL_KEY = "m";
    // 一键抓取上传到邮箱 ：brand
    public static final String BRAND_KEY = "b";
    // 一键抓取上传到邮箱 ：截屏文件
    public static final String SCREEN_INFO_KEY = "si";
    // 一键抓取上传到邮箱 ：截屏用户屏幕大小
    public static final String SCREEN_SIZE_KEY = "ss";
    // 一键抓取上传到邮箱 ：截屏文件
    public static final String SCREENSHOTS_KEY = "screenshots";
    // 一键抓取上传到邮箱 ：日志文件
    public static final String LOGCAT_KEY = "logcat";

    // Omega Upload ：响应ID
    public static final String RID_KEY = "rid";
    // Omega Upload ：请求序列号
    public static final String SEQ_KEY = "seq";
    // Omega Upload ：订单id
    public static final String OID_KEY = "oid";
    // Omega Upload ：用户id
    public static final String UID_KEY = "uid";
    // Omega Upload ：反馈人id
    public static final String HUID_KEY = "huiduid";
    // Omega Upload ：调度id
    public static final String MSG_ID_KEY = "msgid";
    // Omega Upload ：订单id （与OID_KEY相同）
    public static final String OID_ALT_KEY = "oid";
    // Omega Upload ：手机号码
    public static final String PHONE_KEY = "phone";
    // Omega Upload : 框架依赖的上下文判题
    public static final String FEED_SEQ_KEY = "f_seq";
    // Omega Upload : 城市ID
    public static final String CITY_ID_KEY = "cityId";
    // Omega Upload : 业务ID
    public static final String BUSINESS_ID_KEY = "businessId";
    // Omega Upload : 包名
    public static final String PACKAGE_NAME_KEY = "pn";
    // Omega Upload : 定位信息
    // 经度
    public static final String LONGITUDE_KEY = "lng";
    // 纬度
    public static final String LATITUDE_KEY = "lat";
    // 字符集
    public static final String CHARSET_UTF8 = "UTF-8";

}
