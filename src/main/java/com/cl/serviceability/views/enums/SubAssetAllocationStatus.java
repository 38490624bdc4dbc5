/*
 * Five sub-asset allocation outcomes, AVAILABLE plus four others, as constants.
 */
package com.cl.serviceability.views.enums;

public enum SubAssetAllocationStatus {
  AVAILABLE,
  LOCATION_UNDETERMINED,
  PRECISE_LOCATION_NOT_FOUND,
  ERROR_OCCURRED,
  OUT_OF_AREA,
}
