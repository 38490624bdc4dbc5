/*
 * Bucket kinds for beats; PLANNED and MANUAL count together as planned-or-manual.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum BucketType {
    PLANNED,
    UNPLANNED,
    MANUAL
    ;

    /**
     * Gives false for UNPLANNED or null.
     */
    public static boolean isPlannedOrManualBeatBucketType(BucketType bucketType){
        return (bucketType == BucketType.MANUAL || bucketType == BucketType.PLANNED);
    }
}
