/*
 * Two entity kinds as plain constants, with no fields or methods.
 */
package com.cl.serviceability.views.enums;

public enum MdmEntityType {

    FACILITY_MAPPER,
    MULTI_TIER_CLUSTER_MASTER
}
