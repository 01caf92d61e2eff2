/*
 * Requests the full house list, adding no parameters and supplying only its transaction code.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class AllHouseRequest extends BaseAppRequest {

    @Override
    public int getProtocolTranCode() {
        return 2001;
    }


}
