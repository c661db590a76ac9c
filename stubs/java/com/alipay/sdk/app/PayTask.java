// Stand-in for the Alipay SDK's PayTask (alipaysdk-android is not served here and needs the Alipay app or
// its web cashier): answers a well-formed signed order with resultStatus 6001 (user cancelled, unpaid),
// a malformed one with 4000 (order failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean wellFormed = orderInfo != null && orderInfo.contains("app_id=") && orderInfo.contains("biz_content=")
                && orderInfo.contains("&sign=");
        result.put("resultStatus", wellFormed ? "6001" : "4000");
        result.put("memo", wellFormed ? "用户中途取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}
