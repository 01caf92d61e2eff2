/*
 * Holds one row of project handover statistics: a name, then four pairs of an integer count and an
 * area string. ProjectCountInfo builds one of these per element of its itemTypes array. All values
 * are read once, in the constructor, and afterwards exposed only through getters.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：项目交接情况详细信息
 *
 */
public class ProjectCountDetails {
    private String name;
    /**
     * Each count is read with getInt, while its matching area is read with getString, so areas are
     * never converted to numbers here.
     */
    private int takeOverNum;
    private String takeOverAcreage;
    private int receiveNum;
    private String receiveAcreage;
    private int noRepossessionNum;
    private String noRepossessionAcreage;
    private int vacantNum;
    private String vacantAcreage;

    /**
     * The same constructor is used for every itemTypes element, so every row reads the same nine
     * keys.
     */
    public ProjectCountDetails(JSONObject json) {

        name = JsonUtil.getString(json,"name");
        takeOverNum = JsonUtil.getInt(json,"takeOverNum");
        takeOverAcreage =  JsonUtil.getString(json,"takeOverAcreage");
        receiveNum = JsonUtil.getInt(json,"receiveNum");
        receiveAcreage = JsonUtil.getString(json,"receiveAcreage");
        noRepossessionNum = JsonUtil.getInt(json,"noRepossessionNum");
        noRepossessionAcreage = JsonUtil.getString(json,"noRepossessionAcreage");
        vacantNum = JsonUtil.getInt(json,"vacantNum");
        vacantAcreage = JsonUtil.getString(json,"vacantAcreage");
    }

    public String getName() {
        return name;
    }

    public int getTakeOverNum() {
        return takeOverNum;
    }

    public String getTakeOverAcreage() {
        return takeOverAcreage;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public String getReceiveAcreage() {
        return receiveAcreage;
    }

    public int getNoRepossessionNum() {
        return noRepossessionNum;
    }

    public String getNoRepossessionAcreage() {
        return noRepossessionAcreage;
    }

    public int getVacantNum() {
        return vacantNum;
    }

    public String getVacantAcreage() {
        return vacantAcreage;
    }

}
