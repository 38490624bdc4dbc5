/*
 * Three geo statuses, with ALL as a separate constant beside ENABLED and DISABLED.
 */
package com.cl.serviceability.views.enums;

public enum GeoStatus {

  ALL,
  ENABLED,
  DISABLED

}
