/*
 * Four lowercase shipment kinds; valueOf needs the exact lowercase spelling.
 */
package com.cl.serviceability.views.dtos.local.stations.enums;

public enum ShipmentType {
    dg,
    normal,
    ndd,
    volumetric;
}
