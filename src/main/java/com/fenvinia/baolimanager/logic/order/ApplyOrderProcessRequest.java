/*
 * Builds the request for applying to change how an assigned order is handled: transaction 5005
 * with one of three field sets. Every constructor sends handlerInfoId, userId, type and reason.
 * One adds the delay fields, one adds a head count under reinforceNumPeople, and one adds nothing.
 * All three turn the given file paths into upload files plus a JSON list of their names.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyOrderProcessRequest extends BaseAppRequest {

    /**
     * Despite its name, fileId holds local file paths. Each path is added to mFileParam as a File,
     * and its bare name goes into the JSON. For example, ["/sdcard/a/p1.jpg"] becomes fileId
     * [{"name":"p1.jpg"}] plus one file to upload.
     */
    public ApplyOrderProcessRequest(long handlerInfoId, long userId, long type, String reason, long delayQType, String delayTime, List<String> fileId) {
        try {
            mJsonParam.put("handlerInfoId", handlerInfoId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("type", type);
            mJsonParam.put("reason", reason);
            mJsonParam.put("delayQType", delayQType);
            mJsonParam.put("delayTime", delayTime);
            // With a null or empty list, no fileId key is sent and no files are added.
            if (fileId != null && fileId.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String imagePath : fileId) {
                    File file = new File(imagePath);
                    mFileParam.add(file);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", file.getName());
                    jsonArray.put(jsonObject);
                }
                mJsonParam.put("fileId", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the delay variant but without delayQType and delayTime. The overloads are told apart
     * only by their parameter lists, so a long added in the wrong place picks a different
     * constructor.
     */
    public ApplyOrderProcessRequest(long handlerInfoId, long userId, long type, String reason, List<String> fileId){
        try {
            mJsonParam.put("handlerInfoId", handlerInfoId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("type", type);
            mJsonParam.put("reason", reason);
            if (fileId != null && fileId.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String imagePath : fileId) {
                    File file = new File(imagePath);
                    mFileParam.add(file);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", file.getName());
                    jsonArray.put(jsonObject);
                }
                mJsonParam.put("fileId", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The peopleNum argument is sent under the key reinforceNumPeople, not under its own name.
     */
    public ApplyOrderProcessRequest(long handlerInfoId, long userId, long type, String reason, long peopleNum, List<String> fileId){
        try {
            mJsonParam.put("handlerInfoId", handlerInfoId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("type", type);
            mJsonParam.put("reason", reason);
            mJsonParam.put("reinforceNumPeople", peopleNum);
            if (fileId != null && fileId.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String imagePath : fileId) {
                    File file = new File(imagePath);
                    mFileParam.add(file);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", file.getName());
                    jsonArray.put(jsonObject);
                }
                mJsonParam.put("fileId", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same code is returned for all three field sets, so the server has to tell them apart
     * from the fields and type.
     */
    @Override
    public int getProtocolTranCode() {
        return 5005;
    }

}
