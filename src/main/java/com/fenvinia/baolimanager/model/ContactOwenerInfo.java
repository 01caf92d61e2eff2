/*
 * Serializable contact person parsed from JSON. Besides job, name, user id and sex, it merges two
 * comma-separated phone fields into one list. Numbers from "telephone" come first, then those from
 * "phone"; empty pieces are dropped and duplicates are kept.
 */
package com.fenvinia.baolimanager.model;

import android.text.TextUtils;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactOwenerInfo implements Serializable {
    private String jobName, name, userId,sex;

    private List<String> phones = new ArrayList<>();

    public ContactOwenerInfo(JSONObject jsonObject) {
        jobName = JsonUtil.getString(jsonObject, "jobName");
        userId = JsonUtil.getString(jsonObject, "userId");
        name = JsonUtil.getString(jsonObject, "name");
        sex = JsonUtil.getString(jsonObject, "sex");
        String telephone = JsonUtil.getString(jsonObject, "telephone");
        // Example: telephone "123,,456" splits into "123", "", "456"; the empty piece is skipped,
        // so 123 and 456 are added.
        if (!TextUtils.isEmpty(telephone)) {
            String[] telephones = telephone.split(",");
            if (telephones.length > 0) {
                for (String s : telephones) {
                    if (!TextUtils.isEmpty(s)) {
                        phones.add(s);
                    }
                }
            }
        }
        // Same splitting on the "phone" key; its numbers are added after the telephone ones, so a
        // number present in both fields appears twice.
        String phone = JsonUtil.getString(jsonObject, "phone");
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

    public String getJobName() {
        return jobName;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }


    public String getSex() {
        return sex;
    }


    public List<String> getPhones() {
        return phones;
    }
}
