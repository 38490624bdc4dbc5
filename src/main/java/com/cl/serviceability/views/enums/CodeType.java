/*
 * Five kinds of code, ADDRESS through CLUSTER, as plain constants.
 */
package com.cl.serviceability.views.enums;

public enum CodeType {

  ADDRESS,
  SHIFT,
  AREA,
  SERVICE_AREA,
  CLUSTER
}
