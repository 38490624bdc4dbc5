/*
 * Three speed types, each paired with a lowercase string that getValue returns in place of name().
 */
package com.cl.serviceability.views.enums;

public enum SpeedType {
  BAU("bau"), NORMAL_RAIN("normal_rain"), HEAVY_RAIN("heavy_rain");

  private String value;

  private SpeedType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
