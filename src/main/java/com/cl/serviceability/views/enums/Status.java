/*
 * Four lifecycle statuses with two classification helpers.
 */
package com.cl.serviceability.views.enums;

public enum Status {

  ACTIVATION_UNDER_REVIEW,
  ACTIVE,
  INACTIVATION_UNDER_REVIEW,
  INACTIVE;

  public static Boolean isCurrent(Status status) {
    // Every status except INACTIVE counts as current, and so does null, because
    // INACTIVE.equals(null) is false.
    return !INACTIVE.equals(status);
  }

  public static Boolean isLive(Status status) {
    // Only ACTIVE and INACTIVATION_UNDER_REVIEW are live; null is not.
    return ACTIVE.equals(status) || INACTIVATION_UNDER_REVIEW.equals(status);
  }
}
