/*
 * Declares what a contact list adapter offers: a no-result hint view, keyword and organisation
 * filters, and refresh or paging.
 */
package com.fenvinia.baolimanager.adapter;

import android.widget.LinearLayout;

public interface IContactAdapter {

    public void setNoResult(LinearLayout llContactHint);

    public void setKeyword(String keyword);

    public void setOrgId(long orgId);

    public void refreshData();

    public void requestMoreData();
}
