/*
 * Contract for checking for updates asynchronously and reading back the most recently stored
 * result.
 */
package com.fenvinia.baolimanager.logic.update;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.DetectUpdateInfo;

public interface IUpdateManager {
    DetectUpdateInfo loadDetection();
    void postDetectUpdate(RequestDataCallback callback);
}
