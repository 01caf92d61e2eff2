/*
 * Contract for fetching warranty date data for a project id asynchronously and reading back the
 * last fetched result.
 */
package com.fenvinia.baolimanager.logic.warranty;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.WarrantyDateInfo;

public interface IWarrantyDateManager {
    WarrantyDateInfo loadWarrantyDateInfo();
    void requestWarrantyDateInfo(String projectId, RequestDataCallback callback);
}
