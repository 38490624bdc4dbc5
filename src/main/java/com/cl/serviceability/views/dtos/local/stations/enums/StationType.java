/*
 * Fifteen station kinds as plain constants, none carrying fields or methods.
 */
package com.cl.serviceability.views.dtos.local.stations.enums;

public enum StationType {
    FORWARD,
    RETURN,
    DANGEROUS,
    INSCAN,
    OUTSCAN,
    RTO,
    ALL,
    DUMMY,
    RETURNS_DESK,
    NDD,
    MP_INTERZONE,
    STAGING,
    BAGGING,
    FLASH,
    HAWKSHAW;
}
