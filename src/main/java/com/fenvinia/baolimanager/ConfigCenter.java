/*
 * Starts the app's startup data requests through the manager singletons and tells a caller when
 * the critical part has arrived. requestConfig fires the announcement refresh and the three
 * decision-support posts with null callbacks, so their outcome never reaches the caller, then
 * hands the caller to requestCriticalConfig, which waits on the area list and the worker project
 * list. The callbacks carry no data, so the ready checks decide success by reading back what the
 * managers hold after a request; requestDecisionConfig pairs its three posts with
 * isDecisionConfigReady the same way.
 */
package com.fenvinia.baolimanager;

import com.fenvinia.baolimanager.logic.announce.AnnounceManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.decisionsuppoert.DescisionSupportManager;
import com.fenvinia.baolimanager.logic.select.SelectManager;

public class ConfigCenter {

    public interface ConfigCenterCallback {
        void onRequestConfigSuccess();
        void onRequestCOnfigFailure();
    }

    /**
     * Returns right after issuing the requests; the caller hears back only through callback, and
     * only about the critical pair.
     */
    public static void requestConfig(final ConfigCenterCallback callback) {
        // 公告列表
        AnnounceManager.shareInstance().refreshGroupAnnounceList(null);
        // 决策支持
        DescisionSupportManager.shareInstance().postFixedStandardInfoList(null);
        DescisionSupportManager.shareInstance().postEmployeeSystemParams(null);
        DescisionSupportManager.shareInstance().postProjectSystemParams(null);
        // 获取区域列表, 获取工程信息
        requestCriticalConfig(callback);

    }

    protected static void requestCriticalConfig(final ConfigCenterCallback callback) {
        // One callback is shared by both select requests; the caller hears one outcome, once:
        // success when both have succeeded, failure as soon as one fails.
        final boolean[] reported = {false};
        // One-element arrays let the anonymous callback update the counter and the flag, which a
        // plain local variable can't be.
        final int[] succeeded = {0};
        RequestDataCallback requestDataCallback = new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // Short-circuit order means the count grows only while a non-null caller is still
                // waiting, so successes that arrive after a reported failure are not counted.
                if (callback != null && !reported[0] && ++succeeded[0] == 2) {
                    // Success is reported only if the area list is non-empty; with no areas the
                    // second completion stays silent too.
                    if (ConfigCenter.isCriticalConfigReady()) {
                        reported[0] = true;
                        callback.onRequestConfigSuccess();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null && !reported[0]) {
                    reported[0] = true;
                    callback.onRequestCOnfigFailure();
                }
            }
        };

        SelectManager.shareInstance().requestSelectAreaList(requestDataCallback);
        SelectManager.shareInstance().requestSelectWorkerProjectInfoList(requestDataCallback);
    }

    protected static boolean isCriticalConfigReady() {
        // Calls the loader twice; both calls must give a non-empty list, and null counts as not
        // ready.
        return SelectManager.shareInstance().loadmSelectAreaInfoList() != null
                && SelectManager.shareInstance().loadmSelectAreaInfoList().size() != 0;
    }

    protected static void requestDecisionConfig(final ConfigCenterCallback callback) {
        RequestDataCallback requestDataCallback = new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // No counter or flag here: any of the three posts that succeeds while all three
                // lists are already non-empty reports success, and each failure reports failure,
                // so one call can produce several outcomes.
                if (callback != null) {
                    if (ConfigCenter.isDecisionConfigReady()) {
                        callback.onRequestConfigSuccess();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onRequestCOnfigFailure();
                }
            }
        };
        DescisionSupportManager.shareInstance().postFixedStandardInfoList(requestDataCallback);
        DescisionSupportManager.shareInstance().postEmployeeSystemParams(requestDataCallback);
        DescisionSupportManager.shareInstance().postProjectSystemParams(requestDataCallback);
    }

    protected static boolean isDecisionConfigReady() {
        return DescisionSupportManager.shareInstance().loadmFixedStandardInfoList() != null
                && DescisionSupportManager.shareInstance().loadmFixedStandardInfoList().size() != 0
                && DescisionSupportManager.shareInstance().loadEmployeeSystemParams() != null
                && DescisionSupportManager.shareInstance().loadEmployeeSystemParams().size() != 0
                && DescisionSupportManager.shareInstance().loadProjectSystemParams() != null
                && DescisionSupportManager.shareInstance().loadProjectSystemParams().size() != 0;
    }
}
