/*
 * Five service wings, split between customer and seller sides, as constants.
 */
package com.cl.serviceability.views.enums;

public enum ServiceWing {

  CUSTOMER_DELIVERY,
  CUSTOMER_PICKUP,
  CUSTOMER_REPLACEMENT,
  SELLER_DELIVERY,
  SELLER_PICKUP
}
