/*
 * Resource kinds, grouped into lists by runsheet or bag model and by re-plan eligibility.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ResourceType {
    KIRANA,
    PARTNER_CENTER,
    FIELD_EXECUTIVE,
    LMA,
    GROCERY_VEHICLE,
    VEHICLE,
    EQUICK,
    TRUEFLEX,
    TWO_WHEELER,
    EFLEX;

    /**
     * Read by ResourceModelType.getModelType; GROCERY_VEHICLE, VEHICLE and TWO_WHEELER appear in
     * neither this list nor the bag list.
     */
    public static List<ResourceType> runsheetBasedResources = Collections.unmodifiableList(
            Arrays.asList(ResourceType.EFLEX, ResourceType.LMA, ResourceType.TRUEFLEX, ResourceType.EQUICK, ResourceType.FIELD_EXECUTIVE));

    public static List<ResourceType> bagBasedResources = Collections.unmodifiableList(
            Arrays.asList(ResourceType.KIRANA, ResourceType.PARTNER_CENTER));

    /**
     * Every entry also appears in the runsheet list.
     */
    public static final List<ResourceType> RE_PLAN_ELIGIBLE_RESOURCE = Collections.unmodifiableList(
            Arrays.asList(ResourceType.EQUICK, ResourceType.FIELD_EXECUTIVE, ResourceType.LMA));
}
