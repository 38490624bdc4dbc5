/*
 * Five entity models as plain constants, with no fields or methods.
 */
package com.cl.serviceability.views.enums;

public enum EntityModel {
  ASSET,
  SHIFT,
  SERVICE_AREA_DRAFT,
  CLUSTER,
  POSTAL_CODES_GEO_ENABLED
}
