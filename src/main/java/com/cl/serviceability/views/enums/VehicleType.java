/*
 * Holds a single constant, TWO_WHEELER, which AssetType also declares.
 */
package com.cl.serviceability.views.enums;

public enum VehicleType {
  TWO_WHEELER;
}
