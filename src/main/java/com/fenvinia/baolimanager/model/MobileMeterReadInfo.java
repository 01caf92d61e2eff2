/*
 * Holds a meter reading entry on the device side, built from constructor arguments or left empty
 * and filled through setters. It does no JSON parsing. It is Serializable and all its fields are
 * Strings or a boolean, and mIsRead marks whether the reading was saved.
 */
package com.fenvinia.baolimanager.model;

import java.io.Serializable;

public class MobileMeterReadInfo implements Serializable{
    //码数类	number
    private String mNo;
    //名称	name
    private String mName;
    //类型
    private String mType;
    //最近一次抄表数
    private String mLastLineNumber;
    //是否成功保存（做标记）
    private boolean mIsRead;

    /**
     * The first four arguments are all Strings and are assigned by position. Swapping two of them,
     * for example name and type, still compiles but stores the values in the wrong fields.
     */
    public MobileMeterReadInfo(String no,String name, String type, String lastLineNumber, boolean isRead) {
        this.mNo = no;
        this.mName = name;
        this.mType = type;
        this.mLastLineNumber = lastLineNumber;
        this.mIsRead = isRead;
    }

    /**
     * This leaves every string null and mIsRead false, so an entry built this way counts as not
     * yet saved until setmIsRead(true) is called.
     */
    public MobileMeterReadInfo() {

    }

    public String getmNo() {
        return mNo;
    }

    public void setmNo(String mNo) {
        this.mNo = mNo;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmLastLineNumber() {
        return mLastLineNumber;
    }

    public void setmLastLineNumber(String mLastLineNumber) {
        this.mLastLineNumber = mLastLineNumber;
    }

    public boolean ismIsRead() {
        return mIsRead;
    }

    public void setmIsRead(boolean mIsRead) {
        this.mIsRead = mIsRead;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null prints as null. For example, no
        // "A1" with nothing else set prints MobileMeterReadInfo{mNo='A1', mName='null',
        // mType='null', mLastLineNumber='null', mIsRead=false}.
        return "MobileMeterReadInfo{" +
                "mNo='" + mNo + '\'' +
                ", mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mLastLineNumber='" + mLastLineNumber + '\'' +
                ", mIsRead=" + mIsRead +
                '}';
    }
}
