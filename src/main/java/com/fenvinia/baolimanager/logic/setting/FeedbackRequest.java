/*
 * Builds the parameters for a feedback submission. User id, type, content and contact go into the
 * inherited JSON parameters. Each attached path becomes a File queued in the inherited file list,
 * plus a name entry in a "files" array.
 */
package com.fenvinia.baolimanager.logic.setting;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends BaseAppRequest
{

    public FeedbackRequest(long userId, int type, String content, String contact, List<String> filePaths) {
        try {
            mJsonParam.put("userId", userId);
            mJsonParam.put("type", type);
            mJsonParam.put("content", content);
            mJsonParam.put("contact", contact);

            // A null or empty path list adds neither files nor the "files" key.
            if (filePaths != null && filePaths.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String path : filePaths) {
                    File file = new File(path);
                    mFileParam.add(file);
                    JSONObject jsonO = new JSONObject();
                    // The JSON carries only the bare file name, such as "a.png" for
                    // "/sdcard/x/a.png"; the File object keeps the full path for the upload.
                    jsonO.put("name", file.getName());
                    jsonArray.put(jsonO);
                }
                mJsonParam.put("files", jsonArray);
            }

        }catch (JSONException e) {
            // A JSONException is only printed, so any keys put before the failure stay in the
            // parameters.
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 1002;
    }
}
