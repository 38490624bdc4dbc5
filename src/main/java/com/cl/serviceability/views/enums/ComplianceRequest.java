/*
 * Marks a request as either PII compliant or not, nothing more.
 */
package com.cl.serviceability.views.enums;

public enum ComplianceRequest {
  PII_COMPLIANT_REQUEST, PII_NON_COMPLIANT_REQUEST
}
