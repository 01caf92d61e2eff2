/*
 * Callback that receives a selected id as a String.
 */
package com.fenvinia.baolimanager.view;

public interface OnSelectListener {
	public void select(String id);
}
