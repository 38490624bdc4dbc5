/*
 * Tracks one exchange: PUSHED after sending, then SUCCEEDED or FAILED.
 */
package com.cl.serviceability.views.enums;

public enum CommunicationStatus {

  PUSHED,  // request_pushed
  SUCCEEDED,  // response_succeeded
  FAILED  // response_failed
}
