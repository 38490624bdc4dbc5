/*
 * Names four client identifiers as plain constants with no behaviour.
 */
package com.cl.serviceability.views.enums;

public enum ClientIdentifier {
  E2E_PLANNER, MH, AE,

  ERP
}
