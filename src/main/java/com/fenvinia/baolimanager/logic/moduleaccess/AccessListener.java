/*
 * Callback pair for an access check: success when the module is allowed, fail with a message
 * otherwise.
 */
package com.fenvinia.baolimanager.logic.moduleaccess;

public interface AccessListener {

    public void success();

    public void fail(String msg);

}
