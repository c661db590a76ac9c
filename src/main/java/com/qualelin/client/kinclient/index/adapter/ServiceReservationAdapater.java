/*
 * Reuses the two-per-page pager of ServiceRecommendAdapater for ReservationInfo items, taking the
 * image from getReservationLogo() and the label from getName(). Items of any other type fail the
 * cast.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;

import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;

/**
 * 首页预约服务，每页两项，列表元素为 ReservationInfo
 */
public class ServiceReservationAdapater extends ServiceRecommendAdapater {

    public ServiceReservationAdapater(Context mContext) {
        super(mContext);
    }

    @Override
    protected String imageUrl(ServiceItemBean item) {
        return ((ReservationInfo) item).getReservationLogo();
    }

    @Override
    protected String name(ServiceItemBean item) {
        return ((ReservationInfo) item).getName();
    }
}
