package com.alvitor.citylogistics.orchestrator.enums;

/**
 * This entity represents the ordering on which the Dto needs to be sorted for result of fetch APIs
 */
public enum SortOrder {

    /**
     * NONE is the option that is neither ascending nor descending.
     */
    ASCENDING, DESCENDING, NONE
}
