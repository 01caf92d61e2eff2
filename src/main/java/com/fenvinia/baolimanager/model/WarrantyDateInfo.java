/*
 * Holds three date strings for a warranty record, read from JSON by key. Any exception during
 * reading is swallowed. Fields assigned before the failure keep what was read; the rest keep their
 * empty-string defaults.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class WarrantyDateInfo {

	private String appointmentDate="";
	private String informReceiveDate="";
	private String realReceiveDate="";

	public WarrantyDateInfo(JSONObject json) {
		try {
			appointmentDate = JsonUtil.getString(json, "appointmentDate");
			informReceiveDate = JsonUtil.getString(json, "informReceiveDate");
			realReceiveDate = JsonUtil.getString(json, "realReceiveDate");
		} catch (Exception e) {
		}
	}

	public String getAppointmentDate() {
		return appointmentDate;
	}

	public String getInformReceiveDate() {
		return informReceiveDate;
	}

	public String getRealReceiveDate() {
		return realReceiveDate;
	}

}
