/*
 * Four input control kinds, CHECK_BOX through RADIO, as constants.
 */
package com.cl.serviceability.views.enums;

public enum InputType {

  CHECK_BOX,
  INPUT,
  NUMBER,
  RADIO

}
