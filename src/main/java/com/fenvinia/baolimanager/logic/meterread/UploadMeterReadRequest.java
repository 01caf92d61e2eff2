/*
 * Builds the upload request for one meter reading. The ids, the previous and current readings and
 * the date go into mJsonParam, and each image path becomes both a File in mFileParam and an entry
 * in the "files" array.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadMeterReadRequest extends BaseAppRequest {

    public UploadMeterReadRequest(long orgId, long userId, long measInfoId, String preScale, String endScale, String date, List<String> imagePaths) {
        try {
            mJsonParam.put("orgId", orgId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("measInfoId", measInfoId);
            mJsonParam.put("preScale", preScale);
            mJsonParam.put("endScale", endScale);
            mJsonParam.put("date", date);
            // A null or empty path list adds neither files nor a "files" key.
            if (imagePaths != null && imagePaths.size() > 0) {
                JSONArray array = new JSONArray();
                for (String imagePath : imagePaths) {
                    File file = new File(imagePath);
                    mFileParam.add(file);
                    JSONObject fileObject = new JSONObject();
                    // Only the last path segment is sent, so "/x/y/photo.jpg" is listed as
                    // "photo.jpg"; the entries stay in the same order as mFileParam.
                    fileObject.put("name", file.getName());
                    array.put(fileObject);
                }
                mJsonParam.put("files", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTranCode() {
        return 1102;
    }

    @Override
    public int getProtocolTranCode() {
        return 0;
    }
}
