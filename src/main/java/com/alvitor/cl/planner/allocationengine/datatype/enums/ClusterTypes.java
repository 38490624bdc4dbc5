package com.alvitor.cl.planner.allocationengine.datatype.enums;

/***
 * Contains all types of clusters
 * To be modified when we have new cluster type algorithm
 */
public enum ClusterTypes {
    /**
     * ELEVEN_ELEVEN also exists in ShipmentPaidPriority; the two constants are distinct types.
     */
    ELEVEN_ELEVEN,
    DEFAULT,
    LOW_CONFIDENCE
}
