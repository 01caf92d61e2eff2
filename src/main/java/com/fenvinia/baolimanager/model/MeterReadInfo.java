/*
 * Holds one meter reading entry parsed from a JSON object: the reading record id, its code and
 * name, the meter id and name, the previous scale value and whether a value has been filled in. It
 * implements Serializable, and all its fields are primitives or Strings, so an instance can go
 * through Java serialization as a whole.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MeterReadInfo implements  Serializable{
    private long measInfoId;
    private String code;
    private String name;
    /**
     * measId and measInfoId are separate long ids for the meter and the reading record, and they
     * have separate getters, so they must not be swapped.
     */
    private long measId;
    private String measName;
    private String preScale;
    private int hasCopyFlag; //是否赋值，0-未赋值，1-已赋值

    public MeterReadInfo(JSONObject jsonObject){

        measInfoId = JsonUtil.getLong(jsonObject,"measInfoId");
        code = JsonUtil.getString(jsonObject,"code");
        name = JsonUtil.getString(jsonObject,"name");
        measId = JsonUtil.getLong(jsonObject,"measId");
        measInfoId = JsonUtil.getLong(jsonObject,"measInfoId");
        measName = JsonUtil.getString(jsonObject,"measName");
        // preScale is kept as a string rather than a number, so any arithmetic on it needs parsing
        // first.
        preScale = JsonUtil.getString(jsonObject,"preScale");
        hasCopyFlag = JsonUtil.getInt(jsonObject,"hasCopyFlag");
    }

    public long getMeasInfoId() {
        return measInfoId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


    public String getMeasName() {
        return measName;
    }

    public int getHasCopyFlag() {
        return hasCopyFlag;
    }

    public String getPreScale() {
        return preScale;
    }

    public long getMeasId() {
        return measId;
    }
}
