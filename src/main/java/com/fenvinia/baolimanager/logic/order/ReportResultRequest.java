/*
 * Builds the final result report for one handling record under transaction 5014. It sends userId,
 * handlerInfoId, qType as text and content, with optional files.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportResultRequest extends BaseAppRequest {

    public ReportResultRequest(long userId, long handlerInfoId, String qType, String content,List<String> fileId){
        try {
            mJsonParam.put("userId", userId);
            mJsonParam.put("handlerInfoId", handlerInfoId);
            mJsonParam.put("qType", qType);
            mJsonParam.put("content", content);

            // Each path is added to mFileParam and its bare name is listed under fileId. For
            // example, "/d/r.jpg" gives {"name":"r.jpg"}. A null or empty list sends neither the
            // key nor any files.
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

    @Override
    public int getProtocolTranCode() {
        return 5014;
    }
}
