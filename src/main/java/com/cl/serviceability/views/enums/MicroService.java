/*
 * Holds a single service constant and declares no fields or methods.
 */
package com.cl.serviceability.views.enums;

public enum MicroService {

  ALVITOR_MDM

}
