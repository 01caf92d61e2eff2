/*
 * Singleton that checks for updates. postDetectUpdate sends a DectionRequest, stores the parsed
 * DetectUpdateInfo on success, then notifies the callback. loadDetection returns that stored
 * result, which is null until a check has succeeded.
 */
package com.fenvinia.baolimanager.logic.update;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.DetectUpdateInfo;

public class UpdateManager extends BaseLogicManager implements IUpdateManager{

    protected static IUpdateManager mInstance;
    /**
     * Holds the last successful check result; each success replaces it, and a failure leaves it
     * unchanged.
     */
    protected DetectUpdateInfo mInfo;
    public static IUpdateManager shareInstance() {
        if (mInstance == null) {
            mInstance = new UpdateManager();
        }
        return mInstance;
    }
    @Override
    public DetectUpdateInfo loadDetection() {
        return mInfo;
    }

    @Override
    public void postDetectUpdate(final RequestDataCallback callback) {
        // Always sends the platform value 1.
        DectionRequest request = new DectionRequest(1);
        sendRequest(request, new SendRequestCallBack(){
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // The cast relies on the sending layer building a DectionResponse for this
                // request.
                DectionResponse dectionResponse= (DectionResponse) response;
                // The result is stored before notifying, so onSuccess can already read it through
                // loadDetection.
                mInfo = dectionResponse.getmDetectUpdateInfo();
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onRequestFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

}
