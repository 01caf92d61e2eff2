/*
 * Base request that carries a JSON parameter object and a file list, which subclass constructors
 * fill. The request type is named by its simple class name, which keys the transaction-code
 * lookup, and by its full class name, from which the response class name is derived.
 */
package com.fenvinia.baolimanager.logic.base.protocol;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 基于JSON的基类请求
 *
 */
public class BaseRequest {


    protected JSONObject mJsonParam = new JSONObject();             // JSON参数
    protected List<File> mFileParam = new ArrayList<File>();        // 文件参数

    public BaseRequest() {

    }

    public String getUrl() {
        return "http://server.example/pmsSrv/api/api!operate.action";
    }

    public String getRequestName() {
        return this.getClass().getSimpleName();
    }

    public int getTranCode() {
        // Yields 0 when the protocol config has no entry for this simple class name.
        return ProtocolConfig.shareInstance().getProtocolTranCode(getRequestName());
    }

    public String getResponseName() {
        // Replaces every "Request" in the fully qualified name, e.g.
        // ...contact.ClientContactListRequest becomes ...contact.ClientContactListResponse.
        return this.getClass().getName().replace("Request", "Response");
    }

    public JSONObject getJsonParam() {
        return mJsonParam;
    }

    public List<File> getFileParam() {
        return mFileParam;
    }
}
