/*
 * Five event kinds, ONBOARD through FACILITY_UPDATE, as plain constants.
 */
package com.cl.serviceability.views.enums;

public enum CasperEventType {
  ONBOARD, OFFBOARD , UPDATE, CONTACT, FACILITY_UPDATE
}
