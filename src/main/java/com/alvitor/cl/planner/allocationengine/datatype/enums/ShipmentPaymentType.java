/*
 * How a shipment is paid: COD, PP, or NONE.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ShipmentPaymentType {
    NONE,
    COD,
    PP;
}
