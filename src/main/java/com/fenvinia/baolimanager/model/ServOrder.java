/*
 * Holds one service order received as JSON. The JSONObject constructor copies each scalar field
 * through JsonUtil by key and fills two string lists from the arrays handlerApprovalTypes and
 * orderApproveTypes. Alternatively, the no-argument constructor and the setters let a caller build
 * or adjust an order field by field. The two list getters return the object's own lists, not
 * copies, so a caller that adds to them changes this order. The lists have no setters and are
 * created at declaration, so they are never null.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：服务单对象
 */
public class ServOrder {
	private long id;
	private String code;
	private String type;
	/**
	 * Starts as an empty string, so an order built with the no-argument constructor has a non-null
	 * urgency. The JSON constructor overwrites it with whatever JsonUtil returns for the key.
	 */
	private String urgencyLevel = "";
	/**
	 * Has no access modifier, so classes in the same package can reach it directly. It is filled
	 * only by the JSON constructor, one entry per handlerApprovalTypes element in array order.
	 */
	List<String> handlerApprovalTypesList = new ArrayList<String>();
	//服务单审批类型
	List<String> orderApproveTypesList = new ArrayList<String>();
	
	private String content;
	private String sendNote;
	/**
	 * Read and written through getbTypeOrqType and setbTypeOrqType. Those method names use a
	 * lowercase q, while this field and its JSON key use bTypeOrQType.
	 */
	private String bTypeOrQType;
	private String sendUserName;
	/**
	 * Stored as a long and read with JsonUtil.getLong, unlike most identifiers here, which are
	 * kept as strings.
	 */
	private long queryHandlerInfoId;
	private String status;
	private String isTimeOut;
	private String isRework;
	private String expectFinishTime;
	private String repairsArea;
	private String reworkOrderId;
	private int guaranteeRange;// 保修范围
	private String sendUserId;
	
	
	public ServOrder(){
		
	}
	
	/**
	 * Each field is copied by its own key. The value stored for an absent or mistyped key is
	 * whatever JsonUtil yields for it; this constructor does no checking of its own. The two array
	 * loops run after the scalar fields.
	 */
	public ServOrder(JSONObject json) {
		id = JsonUtil.getLong(json, "id");
		code = JsonUtil.getString(json, "code");
		type = JsonUtil.getString(json, "type");
		urgencyLevel = JsonUtil.getString(json, "urgencyLevel");
		content = JsonUtil.getString(json, "content");
		sendNote = JsonUtil.getString(json, "sendNote");
		bTypeOrQType = JsonUtil.getString(json, "bTypeOrQType");
		queryHandlerInfoId = JsonUtil.getLong(json, "queryHandlerInfoId");
		status = JsonUtil.getString(json, "status");
		isTimeOut = JsonUtil.getString(json, "isTimeOut");
		isRework = JsonUtil.getString(json, "isRework");
		expectFinishTime = JsonUtil.getString(json, "expectFinishTime");
		repairsArea = JsonUtil.getString(json, "repairsArea");
		guaranteeRange = JsonUtil.getInt(json, "guaranteeRange");
		reworkOrderId = JsonUtil.getString(json, "reworkOrderId");
		sendUserId = JsonUtil.getString(json, "sendUserId");
		bTypeOrQType = JsonUtil.getString(json, "bTypeOrQType");
		sendUserName = JsonUtil.getString(json, "sendUserName");
		JSONArray jArray = JsonUtil.getJsonArray(json, "handlerApprovalTypes");
		// The null test is part of the loop condition, so a null array gives zero iterations and
		// the list stays empty. For a three-element array, indexes 0, 1 and 2 are appended in that
		// order.
		for (int i=0;jArray!=null&&i<jArray.length();i++) {
			String item = JsonUtil.getString(jArray, i);
			handlerApprovalTypesList.add(item.toString());
		}
		
		// Reuses jArray for the second array. orderApproveTypesList is filled the same way as the
		// first list and independently of it.
		jArray = JsonUtil.getJsonArray(json, "orderApproveTypes");
		for (int i=0;jArray!=null&&i<jArray.length();i++) {
			String item = JsonUtil.getString(jArray, i);
			orderApproveTypesList.add(item.toString());
		}
		
	}

	public String getSendUserName() {
		return sendUserName;
	}

	/**
	 * id
	 * 
	 * @return long
	 */
	public long getId() {
		return id;
	}

	/**
	 * code
	 * 
	 * @return {@link String}
	 */
	public String getCode() {
		return code;
	}

	/**
	 * type
	 * 
	 * @return {@link String}
	 */
	public String getType() {
		return type;
	}

	/**
	 * urgencyLevel
	 * 
	 * @return {@link String}
	 */
	public String getUrgencyLevel() {
		return urgencyLevel;
	}

	/**
	 * content
	 * 
	 * @return {@link String}
	 */
	public String getContent() {
		return content;
	}

	/**
	 * sendNote
	 * 
	 * @return {@link String}
	 */
	public String getSendNote() {
		return sendNote;
	}

	/**
	 * bTypeOrqType
	 * 
	 * @return {@link String}
	 */
	public String getbTypeOrqType() {
		// Returns the field bTypeOrQType; only this method's name uses the lowercase q.
		return bTypeOrQType;
	}

	/**
	 * queryHandlerInfoId
	 * 
	 * @return long
	 */
	public long getQueryHandlerInfoId() {
		return queryHandlerInfoId;
	}

	/**
	 * status
	 * 
	 * @return {@link String}
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * isTimeOut
	 * 
	 * @return {@link String}
	 */
	public String getIsTimeOut() {
		return isTimeOut;
	}

	/**
	 * isRework
	 * 
	 * @return {@link String}
	 */
	public String getIsRework() {
		return isRework;
	}

	/**
	 * expectFinishTime
	 * 
	 * @return {@link String}
	 */
	public String getExpectFinishTime() {
		return expectFinishTime;
	}

	/**
	 * repairsArea
	 * 
	 * @return {@link String}
	 */
	public String getRepairsArea() {
		return repairsArea;
	}

	/**
	 * reworkOrderId
	 * 
	 * @return {@link String}
	 */
	public String getReworkOrderId() {
		return reworkOrderId;
	}

	/**
	 * @return the guaranteeRange
	 */
	public int getGuaranteeRange() {
		return guaranteeRange;
	}
	
	/**
	 * @return the sendUserId
	 */
	public String getSendUserId() {
		return sendUserId;
	}
	/**
	 * id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * urgencyLevel
	 */
	public void setUrgencyLevel(String urgencyLevel) {
		this.urgencyLevel = urgencyLevel;
	}

	/**
	 * content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * sendNote
	 */
	public void setSendNote(String sendNote) {
		this.sendNote = sendNote;
	}

	/**
	 * bTypeOrqType
	 */
	public void setbTypeOrqType(String bTypeOrqType) {
		// Writes the same field that the JSON constructor fills from the key bTypeOrQType.
		this.bTypeOrQType = bTypeOrqType;
	}

	/**
	 * queryHandlerInfoId
	 */
	public void setQueryHandlerInfoId(long queryHandlerInfoId) {
		this.queryHandlerInfoId = queryHandlerInfoId;
	}

	/**
	 * status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * isTimeOut
	 */
	public void setIsTimeOut(String isTimeOut) {
		this.isTimeOut = isTimeOut;
	}

	/**
	 * isRework
	 */
	public void setIsRework(String isRework) {
		this.isRework = isRework;
	}

	/**
	 * expectFinishTime
	 */
	public void setExpectFinishTime(String expectFinishTime) {
		this.expectFinishTime = expectFinishTime;
	}

	/**
	 * repairsArea
	 */
	public void setRepairsArea(String repairsArea) {
		this.repairsArea = repairsArea;
	}

	/**
	 * reworkOrderId
	 */
	public void setReworkOrderId(String reworkOrderId) {
		this.reworkOrderId = reworkOrderId;
	}

	/**
	 * @param guaranteeRange the guaranteeRange to set
	 */
	public void setGuaranteeRange(int guaranteeRange) {
		this.guaranteeRange = guaranteeRange;
	}
	

	/**
	 * @param sendUserId the sendUserId to set
	 */
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}
	
	/**
	 * @param sendUserName the sendUserName to set
	 */
	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	/**
	 * @return the handlerApprovalTypesList
	 */
	public List<String> getHandlerApprovalTypesList() {
		// Returns the live list, so changes a caller makes show up in this order.
		return handlerApprovalTypesList;
	}

	/**
	 * Like the handler list getter, it returns the stored list itself rather than a copy.
	 */
	public List<String> getOrderApproveTypesList() {
		return orderApproveTypesList;
	}
	
}
