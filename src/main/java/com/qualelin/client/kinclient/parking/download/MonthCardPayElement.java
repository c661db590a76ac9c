/*
 * Builds the renewal payment request for a monthly card. It sends the same four fields as the card
 * detail request, but the reply is a plain comma-separated string rather than JSON. parseResponse
 * splits that string by position into a ParkingPayInfo, so the server's field order is the
 * contract here.
 */
package com.qualelin.client.kinclient.parking.download;

import android.text.TextUtils;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.ParkingPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 月卡续卡
 */

public class MonthCardPayElement extends BaseElement {
    private final String TAG = "MonthCardPay";
    private String mUrl, mAction, projectId, parkingId, carNum, renewalNum;

    public MonthCardPayElement() {
        mAction = "Action.MonthCardPay" + System.currentTimeMillis();
    }

    /**
     * Arguments must be given in the order project, parking lot, car number, renewal count; all
     * are Strings, so the compiler cannot catch a swap.
     */
    public void setParams(String projectId, String parkingId, String carNum, String renewalNum) {
        this.projectId = projectId;
        this.parkingId = parkingId;
        this.carNum = carNum;
        this.renewalNum = renewalNum;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_MONTH_CARD_PAY, 2);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("carNum", carNum);
        map.put("parkingId", parkingId);
        map.put("renewalNum", renewalNum);
        return map;
    }

    @Override
    public ParkingPayInfo parseResponse(String data) {
        // An empty or null body yields null, not an empty ParkingPayInfo.
        if (!TextUtils.isEmpty(data)) {
            ParkingPayInfo info = new ParkingPayInfo();
            // Fields are read by position: payId, orderId, actualPrice, isFree. For example,
            // "p1,o2,9.5" fills the first three and leaves isFree unset. String.split drops
            // trailing empty pieces, so "p1,o2,," has length 2 and sets only payId and orderId.
            String[] result = data.split(",");
            if (result != null && result.length > 0) {
                info.setPayId(result[0]);
            }
            if (result != null && result.length > 1) {
                info.setOrderId(result[1]);
            }
            if (result != null && result.length > 2) {
                info.setActualPrice(result[2]);
            }
            if (result != null && result.length > 3) {
                info.setIsFree(result[3]);
            }
            // Fields beyond the fourth are ignored, and missing ones keep whatever default
            // ParkingPayInfo has.
            return info;
        } else {
            return null;
        }
    }


    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }


}
