/*
 * Holds the client's server settings and request helpers. It picks the base server URL from JVM
 * system properties by environment index, and lists the relative REST paths of each feature, the
 * on-device folders for video and recordings, and the share targets. Request elements call
 * getRequestUrl to join SERVER with a path, and getRequestHeaders to build headers, adding a
 * bearer token from the login cache for types 3 and up. SERVER is mutable static state: the static
 * initializer sets it for environment 0 when the class loads, initServer can switch it later, and
 * the URL, socket and chat builders read it at each call, so a switch affects only later requests.
 */
package com.qualelin.client.kinclient.config;

import android.os.Environment;
import android.text.TextUtils;

import com.qualelin.client.kinclient.utils.CacheUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>服务器配置工具类</p>
 * 服务器地址取自系统属性 kin.server（测试环境 kin.server.test），默认本机 http://127.0.0.1:18080；
 * 聊天 WebSocket 在同一主机的下一个端口。
 */
public class ConfigUtil {

    /**
     * Display labels that line up by index with ENV_KEYS, so label i names the environment that
     * initServer(i) selects.
     */
    public static final String[] SUPPORT_ENV = {"正式环境", "测试环境"};
    /**
     * Only indexes 0 and 1 exist; initServer with any other env throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] ENV_KEYS = {"kin.server", "kin.server.test"};
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /**
     * Public and non-final, so any code can overwrite it; initServer is the one shown place that
     * keeps SERVER_HTML consistent with it.
     */
    public static String SERVER;
    /**
     * Derived by appending "/html" to SERVER; it goes stale if SERVER is assigned directly without
     * calling initServer.
     */
    public static String SERVER_HTML;

    static {
        // Runs when the class loads, so SERVER and SERVER_HTML are non-null before any helper
        // below can read them.
        initServer(0);
    }

    public static void initServer(int env) {
        // The lookup falls back in two steps: the property for the chosen env, then the env-0
        // property, then DEFAULT_SERVER. Example: initServer(1) with only kin.server set yields
        // the kin.server value, not the default.
        SERVER = System.getProperty(ENV_KEYS[env], System.getProperty(ENV_KEYS[0], DEFAULT_SERVER));
        // Recomputed together with SERVER so the two always point at the same host.
        SERVER_HTML = SERVER + "/html";
    }

    /**
     * 60 * 1000 milliseconds, that is 60 seconds.
     */
    public static final long PHONE_AUTH_CODE_INTERVAL = 60 * 1000;

    /**
     * Resolved once when the class loads, from the external storage directory at that moment; it
     * is not re-read later.
     */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kinclient";
    /**
     * Both sub-folders end with "/", so a file name can be appended directly with no separator.
     */
    public static final String FILE_VIDEO = FILE_ROOT + "/video/";
    public static final String FILE_RECORD = FILE_ROOT + "/record/";

    // 登录、注册
    public static final String SERVER_LOGIN = "/oauth/token";
    /**
     * Each path constant is relative and starts with "/", because getRequestUrl concatenates it to
     * SERVER with no separator.
     */
    public static final String SERVER_REGISTER = "/auth/user/register";
    public static final String SERVER_RETRIEVE_PASSWORD = "/auth/user/retrievePassword";
    public static final String SERVER_GET_AUTH_CODE = "/auth/sms/getAuthCode";
    public static final String SERVER_GET_FORGET_AUTH_CODE = "/auth/sms/getForgetAuthCode";
    public static final String SERVER_CHECK_AUTH_CODE = "/auth/sms/checkAuthCode";
    public static final String SERVER_CHECK_VERSION = "/app/version/checkVersion";
    // 用户
    public static final String SERVER_GET_USER_INFO = "/app/clientUser/getUserInfo";
    public static final String SERVER_CURRENT_USER_INFO = "/app/clientUser/getCurrentUserInfo";
    public static final String SERVER_UPDATE_USER_INFO = "/app/clientUser/updateUserInfo";
    public static final String SERVER_CHANGE_PASSWORD = "/app/clientUser/changePassword";
    public static final String SERVER_REPORT_FEEDBACK = "/app/bizFeedback/reportFeedback";
    // 广告
    public static final String SERVER_APP_AD = "/app/bizAdv/getAppAdv";
    public static final String SERVER_SHOP_AD = "/app/bizAdv/getShopAdv";
    public static final String SERVER_MODULE_ADV = "/app/bizAdv/getModuleAdv";
    // 项目
    public static final String SERVER_GET_CITY_LIST = "/app/bizProject/getCityList";
    public static final String SERVER_GET_CITY_PROJECT_LIST = "/app/bizProject/getCityProjectList";
    public static final String SERVER_ALL_PROJECT = "/app/bizProject/getAllProjectList";
    public static final String SERVER_CURRENT_PROJECT = "/app/bizProject/getCurrentProject";
    public static final String SERVER_ADD_PROJECT = "/app/bizProject/addProject";
    public static final String SERVER_DELETE_PROJECT = "/app/bizProject/deleteProject";
    public static final String SERVER_SWITCH_PROJECT = "/app/bizProject/switchProject";
    public static final String SERVER_OTHER_PROJECT_HOUSE_DETAIL = "/app/bizProject/getOtherProjectHouseDetail";
    // 房屋
    public static final String SERVER_GET_BLOCK_BUILD_LIST = "/app/bizHouse/getBlockBuildList";
    public static final String SERVER_GET_UNIT_LIST = "/app/bizHouse/getUnitList";
    public static final String SERVER_GET_FLOOR_LIST = "/app/bizHouse/getFloorList";
    public static final String SERVER_GET_HOUSE_LIST = "/app/bizHouse/getHouseList";
    public static final String SERVER_GET_HOUSE_INFO_LIST = "/app/bizHouse/getHouseInfoList";
    public static final String SERVER_ADD_HOUSE = "/app/bizHouse/addHouse";
    public static final String SERVER_ALL_HOUSE = "/app/bizHouse/getAllHouseList";
    public static final String SERVER_CURRENT_HOUSE = "/app/bizHouse/getCurrentHouse";
    public static final String SERVER_CURRENT_HOUSE_DETAIL = "/app/bizHouse/getCurrentHouseDetail";
    public static final String SERVER_OTHER_HOUSE_DETAIL = "/app/bizHouse/getOtherHouseDetail";
    public static final String SERVER_SWITCH_HOUSE = "/app/bizHouse/switchHouse";
    public static final String SERVER_DELETE_HOUSE = "/app/bizHouse/deleteHouse";
    public static final String SERVER_HOUSE_USER = "/app/bizHouse/getHouseUserList";
    public static final String SERVER_HOUSE_USER_DETAIL = "/app/bizHouse/getHouseUserDetail";
    public static final String SERVER_INVITE_USER = "/app/bizHouse/inviteUser";
    public static final String SERVER_AUDIT_USER = "/app/bizHouse/auditUser";
    public static final String SERVER_DELETE_USER = "/app/bizHouse/deleteUser";
    // 账单
    public static final String SERVER_ALL_BILL = "/app/bizBill/getAllBillList";
    public static final String SERVER_USER_BILL = "/app/bizBill/getUserBillList";
    public static final String SERVER_BILL_NOPAY = "/app/bizBill/getNoPayBillList";
    public static final String SERVER_BILL_DETAIL = "/app/bizBill/getBillDetail";
    public static final String SERVER_BILL_ORDER = "/app/bizBill/getBillOrder";
    public static final String SERVER_BILL_PAY = "/app/bizBill/payBill";
    public static final String SERVER_BILL_INVOICE = "/app/bizBill/getInvoiceList";
    public static final String SERVER_BILL_ADD_INVOICE = "/app/bizBill/addInvoice";
    public static final String SERVER_WECHATPAY_INFO = "/app/settlement/getWechatPayInfo";
    // 停车
    public static final String SERVER_GET_PARKING = "/app/bizParking/getParking";
    public static final String SERVER_PARKING_LIST = "/app/bizParking/getParkingList";
    public static final String SERVER_PARKING_PAY = "/app/bizParking/payParking";
    public static final String SERVER_PARKING_RECORD = "/app/bizParking/getParkingRecord";
    public static final String SERVER_PARKING_RESULT = "/app/bizParking/getParkingResult";
    public static final String SERVER_RECORD_LIST = "/app/bizParking/getRecordList";
    public static final String SERVER_MONTH_CARD_LIST = "/app/bizParking/getMonthCardList";
    public static final String SERVER_MONTH_CARD_DETAIL = "/app/bizParking/getMonthCardDetail";
    public static final String SERVER_MONTH_CARD_PAY = "/app/bizParking/payMonthCard";
    public static final String SERVER_VEHICLE_LIST = "/app/bizVehicle/getVehicleList";
    public static final String SERVER_VEHICLE_ADD = "/app/bizVehicle/addVehicle";
    public static final String SERVER_VEHICLE_DELETE = "/app/bizVehicle/deleteVehicle";
    // 访客、门禁、人脸
    public static final String SERVER_VISITOR_LIST = "/app/bizVisitor/getVisitorList";
    public static final String SERVER_VISITOR_DETAIL = "/app/bizVisitor/getVisitorDetail";
    public static final String SERVER_VISITOR_SAVE = "/app/bizVisitor/saveVisitor";
    public static final String SERVER_VISITOR_USABLE = "/app/bizVisitor/getUsableVisitor";
    public static final String SERVER_ENTRANCE_LIST = "/app/bizEntrance/getEntranceList";
    public static final String SERVER_REMOTE_OPEN = "/app/bizEntrance/remoteOpen";
    public static final String SERVER_GET_LAST_QRNUM = "/app/bizPassage/getLastQrNum";
    public static final String SERVER_GET_REFRESH_TIME = "/app/bizPassage/getRefreshTime";
    public static final String SERVER_REFRESH_PASSCODE = "/app/bizPassage/refreshPasscode";
    public static final String SERVER_GET_FACE = "/app/bizFace/getFace";
    public static final String SERVER_UPLOAD_FACE = "/app/bizFace/uploadFace";
    public static final String SERVER_UPDATE_FACE = "/app/bizFace/updateFace";
    // 报修、投诉
    public static final String SERVER_REPAIR_TYPE = "/app/bizIncident/getRepairType";
    public static final String SERVER_INCIDENT_TYPE = "/app/bizIncident/getIncidentTypeList";
    public static final String SERVER_GET_HOME_HOUSE = "/app/bizIncident/getHomeHouse";
    public static final String SERVER_GET_PUBLIC_AREA = "/app/bizIncident/getPublicArea";
    public static final String SERVER_CREATE_INCIDENT = "/app/bizIncident/createIncident";
    public static final String SERVER_INCIDENT_LIST = "/app/bizIncident/getIncidentList";
    public static final String SERVER_INCIDENT_DETAIL = "/app/bizIncident/getIncidentDetail";
    public static final String SERVER_INCIDENT_OPERATE = "/app/bizIncident/operateIncident";
    // 评价
    public static final String SERVER_KEEPER_EVALUATE_DETAIL = "/app/bizEvaluate/getKeeperEvaluateDetail";
    public static final String SERVER_KEEPER_EVALUATE_VALUE = "/app/bizEvaluate/getKeeperEvaluateValue";
    public static final String SERVER_KEEPER_EVALUATE_SAVE = "/app/bizEvaluate/saveKeeperEvaluate";
    public static final String SERVER_PROPERTY_EVALUATE_DETAIL = "/app/bizEvaluate/getPropertyEvaluateDetail";
    public static final String SERVER_PROPERTY_EVALUATE_SAVE = "/app/bizEvaluate/savePropertyEvaluate";
    // 装修监理
    public static final String SERVER_DECORATE_SUPERVISION = "/app/bizSupervision/getDecorateSupervision";
    public static final String SERVER_SUPERVISION_DETAIL = "/app/bizSupervision/getSupervisionDetail";
    public static final String SERVER_SUPERVISION_HOUSE = "/app/bizSupervision/getSupervisionHouse";
    public static final String SERVER_SUPERVISION_SAVE = "/app/bizSupervision/saveSupervision";
    public static final String SERVER_SUPERVISION_ORDER_LIST = "/app/bizSupervision/getOrderList";
    public static final String SERVER_SUPERVISION_ORDER_DETAIL = "/app/bizSupervision/getOrderDetail";
    // 公告、消息、热线、管家
    public static final String SERVER_NOTICE_LIST = "/app/bizNotice/getNoticeList";
    public static final String SERVER_NOTICE_DETAIL = "/app/bizNotice/getNoticeDetail";
    public static final String SERVER_NOTICE_READ = "/app/bizNotice/readNotice";
    public static final String SERVER_NOTICE_HAS_UNREAD = "/app/bizNotice/hasUnread";
    public static final String SERVER_MESSAGE_LIST = "/app/bizMessage/getMessageList";
    public static final String SERVER_MESSAGE_READ = "/app/bizMessage/readMessage";
    public static final String SERVER_MESSAGE_SIGN = "/app/bizMessage/getUnreadSign";
    public static final String SERVER_GET_HOTLINE = "/app/bizHotline/getHotlineList";
    public static final String SERVER_GET_SUPERVISE = "/app/bizHotline/getSupervise";
    /**
     * This path sits under /im, not /app, yet it still resolves against the same SERVER as the
     * others.
     */
    public static final String SERVER_GET_HOUSE_KEEPER = "/im/houseKeeper/getHouseKeeper";
    // 签到、积分
    public static final String SERVER_USER_SIGNIN = "/app/bizSignIn/userSignIn";
    public static final String SERVER_SIGNIN_DETAIL = "/app/bizSignIn/getSignInDetail";
    public static final String SERVER_SIGN_CALENDAR = "/app/bizSignIn/getSignCalendar";
    public static final String SERVER_REMEDY_SIGN = "/app/bizSignIn/remedySign";
    public static final String SERVER_REMEDY_LOG = "/app/bizSignIn/getRemedyLog";
    public static final String SERVER_FINISH_TASK = "/app/bizSignIn/finishDailyTask";
    public static final String SERVER_INTEGRAL_ADD = "/app/bizUserIntegral/addIntegral";
    public static final String SERVER_CURRENT_INTEGRAL = "/app/bizUserIntegral/getProjectCurrentIntegral";
    public static final String SERVER_PROJECT_INTEGRAL = "/app/bizUserIntegral/getProjectIntegral";
    // 圈子、帖子、活动
    public static final String SERVER_GROUP_LIST = "/app/bizGroup/getGroupList";
    public static final String SERVER_HOT_GROUP = "/app/bizGroup/getHotGroupList";
    public static final String SERVER_NEWEST_GROUP = "/app/bizGroup/getNewestGroupList";
    public static final String SERVER_MY_GROUP = "/app/bizGroup/getMyGroupList";
    public static final String SERVER_GROUP_DETAIL = "/app/bizGroup/getGroupDetail";
    public static final String SERVER_GROUP_MEMBER = "/app/bizGroup/getGroupMember";
    public static final String SERVER_GROUP_ADD = "/app/bizGroup/addGroup";
    public static final String SERVER_GROUP_SIGN = "/app/bizGroup/signGroup";
    public static final String SERVER_CHECK_FORBID = "/app/bizGroup/checkForbid";
    public static final String SERVER_POSTS_LIST = "/app/bizPosts/getPostsList";
    public static final String SERVER_MY_POSTS = "/app/bizPosts/getMyPosts";
    public static final String SERVER_POSTED = "/app/bizPosts/savePosts";
    public static final String SERVER_DELETE_POSTS = "/app/bizPosts/deletePosts";
    public static final String SERVER_POSTS_LIKE = "/app/bizPosts/likePosts";
    public static final String SERVER_POSTS_COMMENT = "/app/bizPosts/commentPosts";
    public static final String SERVER_MY_ACTIVITIES = "/app/bizActivity/getMyActivities";
    public static final String SERVER_ACTIVITY_SIGN = "/app/bizActivity/signActivity";
    // 套餐、优惠券、商家
    public static final String SERVER_COMBO_LIST = "/app/bizCombo/getComboList";
    public static final String SERVER_COMBO_DETAIL = "/app/bizCombo/getComboDetail";
    public static final String SERVER_COMBO_HISTORY = "/app/bizCombo/getComboHistory";
    public static final String SERVER_MY_COUPON = "/app/bizCoupon/getMyCoupon";
    public static final String SERVER_GET_COUPON = "/app/bizCoupon/getCoupon";
    public static final String SERVER_PRODUCT_COUPON = "/app/bizCoupon/getProductCoupon";
    public static final String SERVER_USABLE_COUPON = "/app/bizCoupon/getUsableCoupon";
    public static final String SERVER_COMPANY_POSTAGE = "/app/bizCoupon/getCompanyPostage";
    public static final String SERVER_MERCHANT_LIST = "/app/bizMerchant/getMerchantList";
    public static final String SERVER_MERCHANT_ADV = "/app/bizMerchant/getMerchantAdv";
    public static final String SERVER_MERCHANT_CLASSIFY = "/app/bizMerchant/getMerchantClassify";
    public static final String SERVER_MERCHANT_COMMENT = "/app/bizMerchant/getMerchantComment";
    public static final String SERVER_MERCHANT_PRODUCT = "/app/bizMerchant/getMerchantProduct";
    public static final String SERVER_MERCHANT_TAGS = "/app/bizMerchant/getMerchantTags";

    /**
     * type：0 支付、版本，1 认证，2 业务接口；三者同在 SERVER 之下。
     */
    public static String getRequestUrl(String path, int type) {
        return SERVER + path;
    }

    /**
     * type：0、1、2 未登录（2 为登录取令牌），3、4 登录后带 Bearer 令牌。
     */
    public static Map<String, String> getRequestHeaders(int type) {
        // Accept is always sent, whatever the type.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // The token is read on every call, so headers built after login or logout reflect the
        // current cache.
        String token = CacheUtil.getLoginInfo().getAccess_token();
        // Both conditions are needed. Types 0 to 2 never carry the token. A type 3 or 4 request
        // with an empty or null token goes out without Authorization instead of sending "Bearer "
        // with nothing after it.
        if (type >= 3 && !TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /** The sockets (chat, pass code) listen on the server's port + 1, e.g. ws://127.0.0.1:18081. */
    public static String getSocketRoot() {
        // URI.create throws IllegalArgumentException if SERVER is not a valid URI string.
        URI uri = URI.create(SERVER);
        int port = uri.getPort() != -1 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
        // The scheme is always ws; only the host and the port plus one are taken from SERVER.
        return "ws://" + uri.getHost() + ":" + (port + 1);
    }

    /**
     * Reads the user id and token from the login cache at each call, so the URI reflects whichever
     * login is cached at that moment.
     */
    public static String getChatUri() {
        return getSocketRoot() + "/im/chat?userId="
                + CacheUtil.getLoginInfo().getUserId() + "&access_token=" + CacheUtil.getLoginInfo().getAccess_token();
    }

    /**
     * Returns a new array on every call, listing five share targets in the order they are given
     * here.
     */
    public static SHARE_MEDIA[] initShareBoard() {
        return new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA};
    }
}
