/*
 * Three shipment kinds as plain constants: PP, COD and RVP.
 */
package com.cl.serviceability.views.enums;

public enum ErpShipmentType {
    PP,
    COD,
    RVP
}
