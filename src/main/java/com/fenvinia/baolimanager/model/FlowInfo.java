/*
 * Holds one step of an order's process flow. It can be built empty, or from a JSON object in which
 * the fileId array is copied into a list of strings. OrderDetail creates one FlowInfo for each
 * element of its flowInfo array.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowInfo {
	private String id;
	private String operatedTime;
	private String operation;
	private String processTime;
	private String createUserName;
	private String sendUserName;
	private String sendNote;
	private String result;
	private String userTypeName;
	/**
	 * The list is created in both constructors, so getFileid never returns null.
	 */
	private List<String> fileIdList;
	private String delayQType;
	private String delayTime;
	private String reinforceNumPeople;

	/**
	 * Only the file list and the three delay and reinforce strings get non-null defaults here.
	 * Every other string field stays null.
	 */
	public FlowInfo(){
		fileIdList = new ArrayList<String>();
		delayQType="";
		delayTime="";
		reinforceNumPeople="";
	}

	/**
	 * The same defaults are set first, but the JSON reads below overwrite delayQType, delayTime
	 * and reinforceNumPeople unconditionally. As a result, the empty-string defaults only last
	 * when the no-argument constructor is used.
	 */
	public FlowInfo(JSONObject objet){
		fileIdList = new ArrayList<String>();
		delayQType="";
		delayTime="";
		reinforceNumPeople="";

		this.id = JsonUtil.getString(objet,"id");
		this.operatedTime = JsonUtil.getString(objet,"operatedTime");
		this.operation = JsonUtil.getString(objet,"operation");
		this.processTime = JsonUtil.getString(objet,"processTime");

		this.createUserName = JsonUtil.getString(objet,"createUserName");
		this.sendUserName = JsonUtil.getString(objet,"sendUserName");
		this.sendNote = JsonUtil.getString(objet,"sendNote");
		this.result = JsonUtil.getString(objet,"result");
		JSONArray array = JsonUtil.getJsonArray(objet,"fileId");
		// The null check is part of the loop condition, so a missing array gives an empty list. An
		// array of two ids gives a two-element list in the same order.
		for(int i=0;array!=null&&i<array.length();i++){
			String object = JsonUtil.getString(array,i);
			fileIdList.add(object.toString());
		}
		this.delayQType = JsonUtil.getString(objet,"delayQType");
		this.delayTime = JsonUtil.getString(objet,"delayTime");
		this.reinforceNumPeople = JsonUtil.getString(objet,"reinforceNumPeople");
		this.userTypeName = JsonUtil.getString(objet,"userTypeName");

	}

	public String getId() {
		return id;
	}

	public String getOperatedTime() {
		return operatedTime;
	}

	public String getOperation() {
		return operation;
	}

	public String getProcessTime() {
		return processTime;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public String getSendNote() {
		return sendNote;
	}

	public String getResult() {
		return result;
	}

	public String getUserTypeName() {
		return userTypeName;
	}

	/**
	 * This returns the internal list itself, so changes made by the caller alter this step's file
	 * ids.
	 */
	public List<String> getFileid() {
		return fileIdList;
	}

	public String getDelayQType() {
		return delayQType;
	}

	public String getDelayTime() {
		return delayTime;
	}

	public String getReinforceNumPeople() {
		return reinforceNumPeople;
	}
}
