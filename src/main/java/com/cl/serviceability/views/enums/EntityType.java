/*
 * Holds a single constant, CLUSTER_GEOFENCE_MAPPING, with no behaviour.
 */
package com.cl.serviceability.views.enums;

public enum EntityType {

    CLUSTER_GEOFENCE_MAPPING

}
