/*
 * Submits a new reservation. setParams takes nine strings describing the contact, location,
 * category, time and remark, and getParams sends each one as a named entry. parseResponse extracts
 * a single woId string from the reply. getMethod returns 1 here, the value TrolleyAddElement and
 * TrolleyUpdateElement also return, while the list and detail elements return 0.
 */
package com.qualelin.client.kinclient.shop.download;

import com.google.gson.Gson;
import com.qualelin.client.kinclient.config.ConfigUtil;
import com.juize.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约保存元素
 */
public class ReservationSaveElement extends BaseElement {
	private final String TAG = "ReservationSave";

	private String contactorName;
	private String contactTel;
	private String projectId;
	private String roomId;
	private String address;
	private String classifyId;
	private String reservationId;
	private String reservationTime;
	private String remark;

	private String mUrl;
	private String mAction;

	/**
	 * The argument order is not the key order used in getParams, so callers must follow this
	 * signature: address, for example, is the fifth argument.
	 */
	public void setParams(String contactorName, String contactTel, String projectId, String roomId, String address,
						  String classifyId, String reservationId, String reservationTime, String remark) {
		this.contactorName = contactorName;
		this.contactTel = contactTel;
		this.projectId = projectId;
		this.roomId = roomId;
		this.address = address;
		this.classifyId = classifyId;
		this.reservationId = reservationId;
		this.reservationTime = reservationTime;
		this.remark = remark;
	}

	public ReservationSaveElement() {
		mAction = "Action.ReservationSave" + System.currentTimeMillis();
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {

	}

	@Override
	public Map<String, String> getHeaders() {
		return ConfigUtil.getRequestHeaders(3);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		 mUrl = ConfigUtil.getRequestUrl("/app/bizReservationPerson/saveReservation", 2);
		 return mUrl;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("address",address);
		map.put("classifyId",classifyId);
		map.put("contactTel",contactTel);
		map.put("contactorName",contactorName);
		map.put("projectId",projectId);
		map.put("remark",remark);
		map.put("reservationId",reservationId);
		map.put("reservationTime",reservationTime);
		map.put("roomId",roomId);
		return map;
	}

	@Override
	public String parseResponse(String response) {
		String info = null;
		try{
			Gson gson = new Gson();
			// Only woId is kept from the reply, which is mapped onto ResultInfo; all other fields
			// are ignored. info stays null when the body is empty, cannot be parsed, or has no
			// woId key.
			ResultInfo result = gson.fromJson(response, ResultInfo.class);
			if (result != null) {
				info = result.woId;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * A minimal holder that Gson fills from the save reply. Its field name woId must match the
	 * JSON key exactly.
	 */
	class ResultInfo {
		public String woId;
	}
}
