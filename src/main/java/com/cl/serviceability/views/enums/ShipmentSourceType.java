/*
 * Two shipment sources as plain constants, with no fields or methods.
 */
package com.cl.serviceability.views.enums;

public enum ShipmentSourceType {
  MYNTRA,
  FLIPKART
}
