/*
 * Describes an app event as an integer code from the constants here plus an optional payload of
 * any type. The receiver must know which payload type goes with each code.
 */
package com.qualelin.client.kinclient.utils;

public class EventUtil {
    /**
     * The codes must stay distinct, because receivers tell events apart only by this value.
     */
    public static final int EVENT_ADD_HOUSE = 1; //添加房屋
    public static final int EVENT_SWITCH_PROJECT_HOUSE = 2; //切换项目房屋
    public static final int EVENT_DELETE_HOUSE = 3; //删除房屋

    public static final int EVENT_OPERATE_ORDER = 5; //操作订单
    public static final int EVENT_UPDATE_TROLLEY_NUM = 6; //更新购物车数量
    public static final int EVENT_UPDATE_PRODUCT_INFO = 7; //更新商品信息
    public static final int EVENT_REFRESH_SHOP_ADV = 8; //刷新商城广告
    public static final int EVENT_RECEIVE_KEEPER_MESSAGE = 9; //收到物业管家单聊消息
    public static final int EVENT_ADD_GROUP = 10; //加入群聊
    public static final int EVENT_RECEIVE_MESSAGE = 11; //收到聊天消息
    public static final int EVENT_REFRESH_MESSAGE_SIGN = 12; //刷新消息标记
    public static final int EVENT_REFRESH_ACTIVITIES = 13; // 刷新活动
    public static final int EVENT_ADD_INVOICE = 14;
    public static final int EVENT_JUMP_HOMEPAGE = 15; //跳转首页
    public static final int EVENT_AFTER_CHAT = 16;
    public static final int EVENT_RESERVATION_SPEC = 17; // 预约登记成功后刷新详情
    public static final int EVENT_OPERATE_BUS_ORDER = 18; //操作商家订单
    private int event;
    /**
     * Stays null when the one-argument constructor is used; receivers cast it to whatever type the
     * event code implies.
     */
    private Object info;

    public EventUtil(int event) {
        this.event = event;
    }

    public EventUtil(int event, Object info) {
        this.event = event;
        this.info = info;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
