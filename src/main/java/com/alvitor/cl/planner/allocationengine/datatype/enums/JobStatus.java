package com.alvitor.cl.planner.allocationengine.datatype.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Job lifecycle states. The status sets below overlap, e.g. COMPLETED is retriggerable, editable
 * and terminal.
 */
public enum JobStatus {
    RUNNING,
    FAILED,
    COMPLETED,  // Job status changes to complete once optimizer is completed and callback is received
    APPROVED,   // Can be in any job status and change to approved
    CREATED,
    REPLANNING,    // Modified List of Available and Unavailable Assets for re-plan
    REPLANNING_FAILED, // Job status changes to replanning_failed once optimizer is completed and callback is received and optiMeta is not null
    RETRIGGERED, // Job status changes to retriggered once the same job is submitted for plan again.
    REPLANNED, // Once the job is replanned again, the job is marked as replanned, though it has a new associated job.
    /* Do not let these jobs for any replanning*/
    INACTIVE, //These are the jobs which are deactivated and do not want in any replanning cases.
    ;

    /**
     * --------------------------------------
     * Collection of sets that store value for specific statuses which are eligible to perform operation
     * --------------------------------------
     */
    // Job Retrigger Eligibility Conditions
    public static final List<JobStatus> reTriggeredAllowedStatuses = Collections.unmodifiableList(
            Arrays.asList(JobStatus.FAILED, JobStatus.COMPLETED, JobStatus.CREATED, JobStatus.REPLANNED));

    //these are the jobs which will be filtered out from the list of shipments that will be accounted for cross job dedupe
    public static final List<JobStatus> filterShipmentsForStatuses = Collections.unmodifiableList(
            Arrays.asList(JobStatus.COMPLETED, JobStatus.APPROVED, JobStatus.RUNNING));

    //Jobs in one of below statuses are blocked from replan.
    public static final Set<JobStatus> RE_PLAN_BLOCKED_JOB_STATUSES = Collections.unmodifiableSet(
            new HashSet<>(
                    Arrays.asList(JobStatus.RUNNING, JobStatus.FAILED, JobStatus.CREATED, JobStatus.COMPLETED)
            )
    );

    //Jobs must be in one of below statuses in order to do replan on those jobs.
    public static final Set<JobStatus> RE_PLAN_ALLOWED_JOB_STATUSES = Collections.unmodifiableSet(
            new HashSet<>(
                    Arrays.asList(JobStatus.APPROVED)
            )
    );

    /**
     * Statuses of older jobs picked for multi-drop; RUNNING, REPLANNING, RETRIGGERED and INACTIVE
     * are not included.
     */
    public static final List<JobStatus> MULTI_DROP_OLD_JOB_PICKED_STATUS = Collections.unmodifiableList(
            Arrays.asList(JobStatus.FAILED, JobStatus.COMPLETED, JobStatus.CREATED, JobStatus.APPROVED));

    /**
     * APPROVED is terminal but not editable; COMPLETED and REPLANNED are editable.
     */
    public static final List<JobStatus> editAllowedStatuses =  Collections.unmodifiableList(
            Arrays.asList(JobStatus.COMPLETED, JobStatus.REPLANNED, JobStatus.FAILED, JobStatus.REPLANNING_FAILED));

    /**
     * True for RETRIGGERED or any terminal state; null gives false. JOB_TERMINAL_STATES is
     * declared below but is initialised at class load, before any call.
     */
    public static boolean isJobAlreadyProcessed(JobStatus jobStatus) {
        return RETRIGGERED == jobStatus || JOB_TERMINAL_STATES.contains(jobStatus);
    }

    //These are the terminal job status where the work for such jobs are completed and we can unlock the jobs for that corresponding status
    public static final Set<JobStatus> JOB_TERMINAL_STATES = Collections.unmodifiableSet(
            new HashSet<>(
                    Arrays.asList(JobStatus.APPROVED, JobStatus.COMPLETED, JobStatus.FAILED, JobStatus.REPLANNED, JobStatus.REPLANNING_FAILED)
            )
    );

    /**
     * Uses the terminal set only, so a RETRIGGERED job counts as processed yet keeps its lock.
     */
    public static boolean isJobLockToBeReleased(JobStatus jobStatus) {
        return JOB_TERMINAL_STATES.contains(jobStatus);
    }
}
