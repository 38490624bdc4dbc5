/*
 * Four roles, SYSTEM through SUB_ASSET_FINDER, as plain constants without behaviour.
 */
package com.cl.serviceability.views.enums;

public enum Role {

  SYSTEM,
  SM_ON_BOARDING_USER,
  ASSET_FINDER,
  SUB_ASSET_FINDER
}
