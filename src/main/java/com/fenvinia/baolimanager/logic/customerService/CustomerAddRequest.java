/*
 * Builds the JSON parameters for creating a customer service record from its location ids,
 * customer details, appointment fields, channel and type, plus optional image attachments. Each
 * image path becomes both a File to upload and a name entry in the JSON.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAddRequest extends BaseAppRequest{
    public CustomerAddRequest(long groupId, long areaId, long projectId, long buildingId, long periodId, long propertyId, long seatId, String propertyName, long customerId, String customerName, String customerPhone, String content, String appointmentTime, String appointmentServer, List<String> imgs,String channelId,int type) {
        super();
        try{
            mJsonParam.put("groupId",groupId);
            mJsonParam.put("areaId",areaId);
            mJsonParam.put("projectId",projectId);
            mJsonParam.put("buildingId",buildingId);
            // Sent under the key "periodsId", not "periodId".
            mJsonParam.put("periodsId",periodId);
            mJsonParam.put("propertyId",propertyId);
            mJsonParam.put("seatId",seatId);
            mJsonParam.put("propertyName",propertyName);
            mJsonParam.put("customerId",customerId);
            mJsonParam.put("customerName",customerName);
            mJsonParam.put("customerPhone",customerPhone);
            mJsonParam.put("content",content);
            mJsonParam.put("appointmentTime",appointmentTime);
            mJsonParam.put("appointmentServer",appointmentServer);
            mJsonParam.put("channelId",channelId);
            mJsonParam.put("type",type);


            // Null or empty imgs adds neither a "files" key nor any file parameter. Otherwise
            // files and names stay in the same order: for example, ["/sdcard/a.jpg",
            // "/sdcard/b.png"] adds two Files and "files": [{"name":"a.jpg"},{"name":"b.png"}].
            if(imgs != null && imgs.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String imagePath : imgs) {
                    File file = new File(imagePath);
                    mFileParam.add(file);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", file.getName());
                    jsonArray.put(jsonObject);
                }
                mJsonParam.put("files", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getProtocolTranCode() {
        return 5001;
    }
}
