/*
 * Singleton that caches the latest warranty date data. requestWarrantyDateInfo sends a
 * WarrantyDateRequest, caches the parsed WarrantyDateInfo on success and then notifies the
 * callback; loadWarrantyDateInfo returns that cache. One cache serves every project id, so it
 * holds the result of whichever request last succeeded.
 */
package com.fenvinia.baolimanager.logic.warranty;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.WarrantyDateInfo;

public class WarrantyDateManager extends BaseLogicManager implements IWarrantyDateManager{
    protected static IWarrantyDateManager mInstance;

    public static IWarrantyDateManager shareInstance() {
        if (mInstance == null) {
            mInstance = new WarrantyDateManager();
        }
        return mInstance;
    }

    /**
     * Null until the first successful request; a failed request keeps the previous value.
     */
    private WarrantyDateInfo warrantyDateInfo;

    @Override
    public WarrantyDateInfo loadWarrantyDateInfo() {
        return warrantyDateInfo;
    }

    @Override
    public void requestWarrantyDateInfo(String projectId, final RequestDataCallback callback) {
        WarrantyDateRequest warrantyDateRequest = new WarrantyDateRequest(projectId);
        sendRequest(warrantyDateRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // The cast relies on the sending layer producing a WarrantyDateResponse for this
                // request type.
                final WarrantyDateResponse warrantyDateResponse = (WarrantyDateResponse) response;
                warrantyDateInfo = warrantyDateResponse.getWarrantyDateInfo();
                // The cache is already updated here, so onSuccess can call loadWarrantyDateInfo
                // and get the fresh data.
                if(callback!=null)
                    callback.onSuccess();
            }

            @Override
            public void onRequestFailure(String msg) {
                if(callback!=null)
                    callback.onFailure(msg);
            }
        });
    }
}
