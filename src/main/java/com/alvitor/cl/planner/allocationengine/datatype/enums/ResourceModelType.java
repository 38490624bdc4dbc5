/*
 * Picks the runsheet or bag model for a resource type.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ResourceModelType {
    RUNSHEET,
    BAG;

    /**
     * Any type outside the runsheet list, VEHICLE or null included, yields BAG.
     */
    public static ResourceModelType getModelType(ResourceType resourceType) {

        if (ResourceType.runsheetBasedResources.contains(resourceType)) {
            return RUNSHEET;
        } else {
            return BAG;
        }
    }
}
