/*
 * Builds the payment request for one parking session and parses the server's comma-separated reply
 * into a ParkingPayInfo. setParams takes the plate, the time span, the amount and the parking
 * order id, and getParams sends them under fixed keys with method code 1. The reply format is the
 * same positional one the monthly card renewal element parses.
 */
package com.qualelin.client.kinclient.parking.download;

import android.text.TextUtils;

import com.qualelin.client.kinclient.config.ConfigUtil;
import com.qualelin.client.kinclient.parking.data.ParkingPayInfo;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 停车缴费
 */

public class ParkingPayElement extends BaseElement {
    private final String TAG = "ParkingPay";
    private String mUrl, mAction, projectId, carPlate, begTime, endTime, payPrice, orderID;

    public ParkingPayElement() {
        mAction = "Action.ParkingPay" + System.currentTimeMillis();
    }

    /**
     * projectId comes first in the signature but is assigned last; with six String arguments, the
     * callers' argument order is the only guard against mixing up times, price and order id.
     */
    public void setParams(String projectId, String carPlate, String begTime, String endTime, String payPrice, String orderID) {
        this.carPlate = carPlate;
        this.begTime = begTime;
        this.endTime = endTime;
        this.payPrice = payPrice;
        this.orderID = orderID;
        this.projectId = projectId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(3);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(ConfigUtil.SERVER_PARKING_PAY, 2);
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
        map.put("carPlate", carPlate);//车牌号
        map.put("begTime", begTime);//开始时间
        map.put("endTime", endTime);//结束时间
        map.put("orderID", orderID);//停车订单id
        // The amount goes out as the String the caller passed, with no formatting or validation
        // here.
        map.put("payPrice", payPrice);//支付金额
        return map;
    }

    @Override
    public ParkingPayInfo parseResponse(String data) {
        // A null or empty body yields null; any other body yields an info object, even if it has
        // fewer than four pieces.
        if (!TextUtils.isEmpty(data)) {
            ParkingPayInfo info = new ParkingPayInfo();
            // Positions map to payId, orderId, actualPrice, isFree. For example, "a,b,0,1" sets
            // all four, while "a" sets only payId. Trailing empty pieces are dropped by split, so
            // "a,,," leaves only payId set.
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
