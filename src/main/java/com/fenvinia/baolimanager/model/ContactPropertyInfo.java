/*
 * Serializable property owner contact parsed from JSON. Property id and code, customer id and
 * name, and sex are copied as strings. Two comma-separated phone fields are merged into one list.
 * The second field is read from the key "phones", not "phone" as in ContactOwenerInfo.
 */
package com.fenvinia.baolimanager.model;

import android.text.TextUtils;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactPropertyInfo implements Serializable {
    private String propertyId, propertyCode, custId, custName, sex;

    /**
     * Filled only by the constructor: numbers from "telephone" first, then those from "phones",
     * with empty pieces dropped and duplicates kept.
     */
    private List<String> phones = new ArrayList<>();

    public ContactPropertyInfo(JSONObject jsonObject) {
        propertyId = JsonUtil.getString(jsonObject, "propertyId");
        propertyCode = JsonUtil.getString(jsonObject, "propertyCode");
        custId = JsonUtil.getString(jsonObject, "custId");
        custName = JsonUtil.getString(jsonObject, "custName");
        sex = JsonUtil.getString(jsonObject, "sex");
        String telephone = JsonUtil.getString(jsonObject, "telephone");
        if (!TextUtils.isEmpty(telephone)) {
            // Splitting ",123" gives "" and "123", so only 123 is added; a trailing comma adds
            // nothing, because String.split drops trailing empty strings.
            String[] telephones = telephone.split(",");
            if (telephones.length > 0) {
                for (String s : telephones) {
                    if (!TextUtils.isEmpty(s)) {
                        phones.add(s);
                    }
                }
            }
        }
        // Read from "phones", so a field sent as "phone" is not picked up for this type.
        String phone = JsonUtil.getString(jsonObject, "phones");
        if (!TextUtils.isEmpty(phone)) {

            String[] temp = phone.split(",");
            if (temp.length > 0) {
                for (String s : temp) {
                    if (!TextUtils.isEmpty(s)) {
                        phones.add(s);
                    }
                }
            }
        }

    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public String getSex() {
        return sex;
    }

    public List<String> getPhones() {
        return phones;
    }
}
