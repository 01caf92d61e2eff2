/*
 * Declares the paged ReportEvent list operations that EventManager implements. Load methods return
 * the stored lists, refresh methods fetch page 1, and requestMore methods fetch the next page.
 * Each request reports through RequestDataListCallback whether more pages remain, or gives an
 * error message on failure.
 */
package com.fenvinia.baolimanager.logic.event;

import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.model.ReportEvent;

import java.util.List;

public interface IEventManager {
    /**
     * The order-event group takes no parameters, since the ids come from the current account.
     */
    List<ReportEvent> loadUnfinishedEventList();
    void refreshUnfinishedEventList(RequestDataListCallback callback);
    void requestMoreUnfinishedEventList(RequestDataListCallback callback);

    List<ReportEvent> loadFinishedEventList();
    void refreshFinishedEventList(RequestDataListCallback callback);
    void requestMoreFinishedEventList(RequestDataListCallback callback);


    /**
     * eventType takes EventManager's CUSTOMER_TYPE, INDOOR_TYPE or OPERATION_TYPE codes.
     */
    List<ReportEvent> loadAllServiceList(int eventType);
    List<ReportEvent> loadFinishedServiceList(int eventType);
    List<ReportEvent> loadUnfinishedServiceList(int eventType);

    /**
     * A requestMore continues from the page counter left by the last successful refresh or
     * requestMore for the same type and state.
     */
    void refreshFinishedServiceList(int eventType, long projectId, RequestDataListCallback callback);
    void requestMoreFinishedServiceList(int eventType, long projectId, RequestDataListCallback callback);

    void refreshUnfinishedServiceList(int eventType, long projectId, RequestDataListCallback callback);
    void requestMoreUnfinishedServiceList(int eventType, long projectId, RequestDataListCallback callback);

    void refreshAllServiceList(int eventType, long projectId, RequestDataListCallback callback);
    void requestMoreAllServiceList(int eventType, long projectId, RequestDataListCallback callback);
}
