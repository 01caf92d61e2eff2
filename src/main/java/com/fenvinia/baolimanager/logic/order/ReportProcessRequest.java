/*
 * Builds the progress report for one handling record under transaction 5013. It sends userId,
 * handlerInfoId, handleTime and content, and it can attach files.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportProcessRequest extends BaseAppRequest {

    /**
     * userId comes first here, although IOrderManager.reportProcess starts with handlerInfoId.
     */
    public ReportProcessRequest(long userId,long handlerInfoId,String handleTime,String content,
                                List<String> fileId){
        try{
            mJsonParam.put("userId",userId);
            mJsonParam.put("handlerInfoId",handlerInfoId);
            mJsonParam.put("handleTime",handleTime);
            mJsonParam.put("content",content);
            // As in ApplyOrderProcessRequest, each path becomes an upload File plus a {"name":
            // file name} entry. For example, ["/x/a.png","/x/b.png"] gives two files and two
            // names. A null or empty list sends no fileId key.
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
        }catch (JSONException e){
            e.printStackTrace();
        }
    }



    @Override
    public int getProtocolTranCode() {
        return 5013;
    }
}
