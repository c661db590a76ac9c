package com.gzzt.client.wxapi;

/**
 * Posted through EventBus by WXPayEntryActivity with the WeChat pay result.
 */
public class WechatPayEvent {

    private final boolean paySuccess;

    public WechatPayEvent(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }
}
