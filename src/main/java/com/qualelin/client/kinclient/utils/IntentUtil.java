/*
 * Collects shared constants in one holder: the int codes 100 through 160 are grouped under the
 * REQUEST_ prefix, and the string keys, each with a lowercase value starting "key_", are grouped
 * under the KEY_ prefix. No method reads or changes them, so the holder keeps no state and needs
 * no order of calls. Because every field is static final and set from an int or string literal,
 * Java treats each as a compile-time constant. Code that reads one copies its value when that code
 * is compiled. So changing a value here takes effect in other classes only after they are
 * recompiled as well.
 */
package com.qualelin.client.kinclient.utils;

/**
 * All members are static constants, so they are read through the class name and no instance is
 * needed. The request codes rise by one from 100 to 160 and are pairwise distinct, and no constant
 * is given 123, so REQUEST_PERSONAL is 122 and REQUEST_CHAT is 124. A new code should take a value
 * that no other constant here already holds, since two equal codes could not be told apart where
 * they are compared. A new key should likewise get a string value that no other key holds, because
 * two constants with equal strings would name the same entry. The constant names and their string
 * values do not always match letter for letter, so code should refer to the constant and not
 * retype the string. For example, KEY_IS_TAKEAWAY holds "key_is_take_away".
 */
public class IntentUtil {
    // 注册
    public static final int REQUEST_REGISTER = 100;
    // 切换城市
    public static final int REQUEST_CHANGE_CITY = 101;
    // 选择身份
    public static final int REQUEST_CHOOSE_IDENTITY = 102;
    // 业主房屋核实
    public static final int REQUEST_OWNER_VERIFY = 103;
    // 房屋核实结果
    public static final int REQUEST_IDENTITY_RESULT = 104;
    // 故障类型
    public static final int REQUEST_INCIDENT_TYPE = 105;
    // 故障地址
    public static final int REQUEST_INCIDENT_ADDR = 106;
    // 故障详情
    public static final int REQUEST_INCIDENT_DETAIL = 107;
    // 邀请租户
    public static final int REQUEST_INVITE_TENEMENT = 108;
    // 租户管理
    public static final int REQUEST_MANAGE_TENEMENT = 109;
    // 选择小区
    public static final int REQUEST_CHOOSE_PROJECT = 110;
    // 我的房屋
    public static final int REQUEST_MANAGE_HOUSE = 111;
    // 用户房屋
    public static final int REQUEST_USER_HOUSE = 112;
    // 选择房屋
    public static final int REQUEST_CHOOSE_HOUSE = 113;
    // 故障处理
    public static final int REQUEST_INCIDENT_OPERATE = 114;
    // 设置
    public static final int REQUEST_SETTING = 115;
    // 商品详情
    public static final int REQUEST_FINEGOODS_DETAIL = 116;
    // 收货地址
    public static final int REQUEST_SHIPPING_ADDRESS = 117;
    // 添加收货地址
    public static final int REQUEST_ADD_SHIPPING_ADDRESS = 118;
    // 确认订单
    public static final int REQUEST_CONFIRM_ORDER = 119;
    // 订单详情
    public static final int REQUEST_ORDER_DETAIL = 120;
    // 订单操作
    public static final int REQUEST_ORDER_OPERATE = 121;
    // 个人中心
    public static final int REQUEST_PERSONAL = 122;
    // 私聊
    public static final int REQUEST_CHAT = 124;
    // 发帖
    public static final int REQUEST_POSTED = 125;
    // 车牌号码
    public static final int REQUEST_PLATE_NUMBER = 126;
    // 管家点评
    public static final int REQUEST_KEEPER_EVALUATE = 127;
    // 物业评价
    public static final int REQUEST_PROPERTY_EVALUATE = 128;
    // 消息中心
    public static final int REQUEST_MESSAGE = 129;
    // 预约办事
    public static final int REQUEST_RESERVATION = 130;
    // 账单结果
    public static final int REQUEST_BILL_RESULT = 131;
    // 拍摄视频
    public static final int REQUEST_TAKE_VIDEO = 132;
    // 活动详情
    public static final int REQUEST_ACTIVITY_DETAIL = 133;
    // 帖子详情
    public static final int REQUEST_POSTS_DETAIL = 134;
    // 业主监督
    public static final int REQUEST_SUPERVISION = 135;
    // 我的业主监督房屋
    public static final int REQUEST_SUPERVISION_HOUSE = 136;
    // 扫描二维码
    public static final int REQUEST_SCAN_CODE = 137;
    // 添加发票
    public static final int REQUEST_ADD_INVOICE = 138;
    // 发票管理
    public static final int REQUEST_INVOICE = 139;
    // 未付账单
    public static final int REQUEST_BILL_NOPAY = 140;
    // 优惠券列表
    public static final int REQUEST_COUPON = 141;
    // 帖子列表
    public static final int REQUEST_POSTS_LIST = 142;
    // 通行
    public static final int REQUEST_PASSAGE = 143;
    // 添加好友
    public static final int REQUEST_ADD_FRIEND = 144;
    // 新朋友
    public static final int REQUEST_NEW_FRIEND = 145;
    // 好友黑名单
    public static final int REQUEST_FRIEND_BLACKLIST = 146;
    // 好友详情
    public static final int REQUEST_FRIEND_DETAIL = 147;
    // 积分商城
    public static final int REQUEST_INTEGRAL_SHOP = 148;
    // 商品详情
    public static final int REQUEST_PRODUCT_DETAIL = 149;
    // 群组详情
    public static final int REQUEST_GROUP_DETAIL = 150;
    // 补签
    public static final int REQUEST_REMEDY_SIGN = 151;
    // 快递公司
    public static final int REQUEST_EXPRESS_COMPANY = 152;
    // 公交查询
    public static final int REQUEST_BUS_CHOOSE = 153;
    // 公交站查询
    public static final int REQUEST_BUS_CHOOSE_SITE = 154;
    // 预约访客
    public static final int REQUEST_VISITOR = 155;
    // 公交资讯详情
    public static final int REQUEST_BUS_NEWS_DETAIL = 156;
    // 停车记录
    public static final int REQUEST_PARKING_RECORD = 157;
    // 新增
    public static final int REQUEST_ADD = 158;
    // 详情
    public static final int REQUEST_DETAIL = 159;
    // 选择
    public static final int REQUEST_CHOOSE = 160;

    // 页面标题
    public static final String KEY_PAGE_TITLE = "key_page_title";
    // 城市名称
    public static final String KEY_CITY_NAME = "key_city_name";
    // 城市列表
    public static final String KEY_CITY_LIST = "key_city_list";
    // 身份类型
    public static final String KEY_IDENTITY_TYPE = "key_identity_type";
    // 公司ID
    public static final String KEY_COMPANY_ID = "key_company_id";
    // 小区ID
    public static final String KEY_PROJECT_ID = "key_project_id";
    // 房屋ID
    public static final String KEY_HOUSE_ID = "key_house_id";
    // 选择房屋
    public static final String KEY_CHOOSE_HOUSE = "key_choose_house";
    // 故障ID
    public static final String KEY_INCIDENT_ID = "key_incident_id";
    // 公告ID
    public static final String KEY_NOTICE_ID = "key_notice_id";
    // 访客ID
    public static final String KEY_VISITOR_ID = "key_visitor_id";
    // 故障类型
    public static final String KEY_INCIDENT_TYPE = "key_incident_type";
    // 故障类型信息
    public static final String KEY_INCIDENT_TYPE_INFO = "key_incident_type_info";
    // 故障上门时间
    public static final String KEY_INCIDENT_ARRIVE_TIME = "key_incident_arrive_time";
    // 故障处理方式
    public static final String KEY_INCIDENT_OPERATE = "key_incident_operate";
    // 模块信息
    public static final String KEY_MODULE_INFO = "key_module_info";
    // 是否取货码
    public static final String KEY_IS_PICK = "key_is_pick";
    // 是否注册
    public static final String KEY_IS_REGISTER = "key_is_register";
    // 是否外卖
    public static final String KEY_IS_TAKEAWAY = "key_is_take_away";
    // 是否业主监督
    public static final String KEY_IS_SUPERVISION = "key_is_supervision";
    // 店铺ID
    public static final String KEY_SHOP_BUS_ID = "key_shop_bus_id";
    // 普通商品
    public static final String KEY_IS_NORMAL = "key_is_normal";
    // 团购商品
    public static final String KEY_IS_GROUPON = "key_is_groupon";
    // 抢购商品
    public static final String KEY_IS_SNAPUP = "key_is_snapup";
    // 业主监督ID
    public static final String KEY_SUPERVISION_ID = "key_supervision_id";
    // 业主监督信息
    public static final String KEY_SUPERVISION_INFO = "key_supervision_info";
    // 管家评价类型
    public static final String KEY_KEEPER_EVALUATE_TYPE = "key_keeper_evaluate_type";
    // 商品ID
    public static final String KEY_PRODUCT_ID = "key_product_id";
    // 商品类型
    public static final String KEY_PRODUCT_TYPE = "key_product_type";
    // 用户ID
    public static final String KEY_USER_ID = "key_user_id";
    // 车牌号码
    public static final String KEY_PLATE_NUMBER = "key_plate_number";
    // 规格
    public static final String KEY_RESERVATION_SPEC = "key_reservation_spec";
    // 预约ID
    public static final String KEY_RESERVATION_ID = "key_reservation_id";
    // 预约时间
    public static final String KEY_RESERVATION_TIME = "key_reservation_time";
    // 预约电话
    public static final String KEY_RESERVATION_TEL = "key_reservation_tel";
    // 预约简介
    public static final String KEY_RESERVATION_DESC = "key_reservation_desc";
    // 预约限制
    public static final String KEY_RESERVATION_LIMIT = "key_reservation_limit";
    // 订单状态
    public static final String KEY_ORDER_STATUS = "key_order_status";
    // 账单ID
    public static final String KEY_BILL_ID = "key_bill_id";
    // 订单ID
    public static final String KEY_ORDER_ID = "key_order_id";
    // 支付结果标题
    public static final String KEY_PAY_RESULT_TITLE = "key_pay_result_title";
    // 支付结果提示
    public static final String KEY_PAY_RESULT_HINT = "key_pay_result_hint";
    // 消息信息
    public static final String KEY_MESSAGE_INFO = "key_message_info";
    // 分类ID
    public static final String KEY_CLASSIFY_ID = "key_classify_id";
    // 活动ID
    public static final String KEY_ACTIVITY_ID = "key_activity_id";
    // 发票ID
    public static final String KEY_INVOICE_ID = "key_invoice_id";
    // 公司资质
    public static final String KEY_COMPANY_QUALIFICATION = "key_company_qualification";
    // 手机号码
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    // 指定类型
    public static final String KEY_CODE_GIVE_TYPE = "key_code_give_type";
    // 扫描结果
    public static final String KEY_SCAN_RESULT = "key_scan_result";
    // 公司信息
    public static final String KEY_COMPANY_INFO = "key_company_info";
    // 发票信息
    public static final String KEY_INVOICE_INFO = "key_invoice_info";
    // 商家ID
    public static final String KEY_MERCHANT_ID = "key_merchant_id";
    // 分组名称
    public static final String KEY_GROUP_NAME = "key_group_name";
    // 分组ID
    public static final String KEY_GROUP_ID = "key_group_id";
    // 分组信息
    public static final String KEY_GROUP_INFO = "key_group_info";
    // 好友信息
    public static final String KEY_FRIEND_INFO = "key_friend_info";
    // 地址信息
    public static final String KEY_SHIPPING_ADDRESS_INFO = "key_shipping_address_info";
    // 商城订单
    public static final String KEY_SHOP_ORDER = "key_shop_order";
    // 快递收货人
    public static final String KEY_DELIVERY_NAME = "key_delivery_name";
    // 快递收货地址
    public static final String KEY_DELIVERY_ADDR = "key_delivery_addr";
    // 快递收货人电话
    public static final String KEY_DELIVERY_PHONE = "key_delivery_phone";
    // 从购物车
    public static final String KEY_IS_FROM_TROLLEY = "key_is_from_trolley";
    // 从联系人列表
    public static final String KEY_IS_FROM_CONTACTS = "key_is_from_contacts";
    // 公交类型
    public static final String KEY_BUS_TYPE = "key_bus_type";
    // 公交线路信息
    public static final String KEY_BUS_LINE_INFO = "key_bus_line_info";
    // 公交详情信息
    public static final String KEY_BUS_DETAIL_INFO = "key_bus_detail_info";
    // 公交站点信息
    public static final String KEY_BUS_SITE_INFO = "key_bus_site_info";
    // 公交站ID
    public static final String KEY_BUS_SITE_ID = "key_bus_site_id";
    // 公交线路ID
    public static final String KEY_BUS_ROUTE_ID = "key_bus_route_id";
    // 公交反向线路
    public static final String KEY_BUS_OPPOSITE = "key_bus_opposite";
    // 是否预约
    public static final String KEY_IS_RESERVATION = "key_is_reservation";
    // 是否参与
    public static final String KEY_IS_PART_IN = "key_is_part_in";
    // 停车场ID
    public static final String KEY_PARKING_ID = "key_parking_id";
    // 订单价格
    public static final String KEY_ORDER_PRICE = "key_order_price";
    // 身份信息
    public static final String KEY_IDENTITY_MESSAGE = "key_identity_message";
    // 身份结果
    public static final String KEY_IDENTITY_RESULT = "key_identity_result";
    // 首次选择小区
    public static final String KEY_IS_FIRST_CHOOSE_PEOJECT = "key_is_first_choose_project";
    // 当前房屋
    public static final String KEY_CURRENT_HOUSE = "key_current_house";
    // 小区房屋用户信息
    public static final String KEY_HOUSE_USER_INFO = "key_house_user_info";
    // 当前用户信息
    public static final String KEY_CURRENT_USER_INFO = "key_current_user_info";
    // 用户信息
    public static final String KEY_USER_INFO = "key_user_info";
    // 房屋信息
    public static final String KEY_HOUSE_INFO = "key_house_info";
    // 图片地址
    public static final String KEY_VIEW_IMAGE_PATH = "key_view_image_path";
    // 图片下标
    public static final String KEY_VIEW_IMAGE_INDEX = "key_view_image_index";
    // 显示下标
    public static final String KEY_VIEW_SHOW_INDEX = "key_view_show_index";
    // 优惠券信息
    public static final String KEY_COUPON_INFO = "key_coupon_info";
    // 优惠券列表
    public static final String KEY_COUPON_LIST = "key_coupon_list";
    // 是否家园区域
    public static final String KEY_IS_HOME_AREA = "key_is_home_area";
    // 详情信息
    public static final String KEY_INFO = "key_info";
    // 列表
    public static final String KEY_LIST = "key_list";
    // 是否开启发票
    public static final String KEY_IS_INVOICE = "key_is_invoice";
    // 快递公司
    public static final String KEY_EXPRESS_COMPANY_INFO = "key_express_company_info";
    // 是否开启自动跳转
    public static final String KEY_SCAN_AUTO_JUMP = "key_scan_auto_jump";
    // 扫描二维码跳转目标
    public static final String KEY_SCAN_JUMP_TARGET = "key_scan_jump_target";
    // 视频来源
    public static final String KEY_VIDEO_SOURCE = "key_video_source";
    // 是否从积分商城
    public static final String KEY_IS_FROM_INTEGRAL = "key_is_from_integral";
}
