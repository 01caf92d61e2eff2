/*
 * Declares no superclass, fields or methods.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

public class GetChargeCountResponce {
}
