/*
 * Names five allocation methods as plain constants without fields or methods.
 */
package com.cl.serviceability.views.enums;

public enum AllocationMethod {
  PAST_DELIVERY,
  POINT_IN_POLYGON,
  MDM_WITH_FALLBACK,
  MDM_WITHOUT_FALLBACK,
  SIMILAR_ADDRESS
}
