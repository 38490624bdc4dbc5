/*
 * Lists the service's error codes, each pairing an HTTP status with default description text.
 * AllocationEngineException reads getStatus and getDescription and uses the constant's name as its
 * reason. Renaming a constant therefore changes the reason carried by every exception built from
 * it. Editing a description changes both the message and the description text.
 */
package com.alvitor.cl.planner.allocationengine.datatype.error;

import org.springframework.http.HttpStatus;

public enum ErrorStatus {

    /**
     * Failures reaching other services or running processing steps mostly map to 500, so they are
     * reported as server-side faults rather than client errors.
     */
    ROUTE_PLANNING_EXCEPTION(HttpStatus.INTERNAL_SERVER_ERROR, "Error while creating plan from Route-Planner"),
    QUARTZ_SCHEDULING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR,"Error in scheduling jobs."),

    DELIVER_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from Deliver."),
    DATE_TIME_PARSE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in parsing date time object."),

    TRANSPORT_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from Transport."),
    KIRANA_MASTER_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from Kirana Master."),
    KIRANA_MASTER_SHIFT_NOT_FOUND(HttpStatus.NOT_FOUND,"Error in shiftId from Kirana Master."),

    SERVICEABILITY_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from Serviceability."),
    SERVICEABILITY_TASKLET_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in Serviceability Tasklet"),
    SORTATION_TASKLET_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in Sortation Tasklet"),
    FILTER_TASKLET_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in filter Tasklet"),
    ASSET_ENRICH_TASKLET_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in Enrich Assets Tasklet"),
    /**
     * These three cut-off, shift and asset-cluster variants share the 500 status and differ only
     * in text and reason name, so callers can tell them apart only by reason.
     */
    SERVICEABILITY_SERVICE_GET_CUT_OFF_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting cut-offs from Serviceability."),
    SERVICEABILITY_SERVICE_GET_SHIFTID_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting Shift data from Serviceability."),
    SERVICEABILITY_SERVICE_GET_ASSET_CLUSTER_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting asset cluster from Serviceability."),

    CAPACITY_MANAGER_FETCH_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting capacity from Capacity manager."),
    /**
     * Shares nearly the same text as CAPACITY_MANAGER_FETCH_ERROR above but returns 404, so the
     * code choosing between them decides whether missing capacity is reported as not found or as a
     * server failure.
     */
    CAPACITY_MANAGER_CAPACITY_NOT_FOUND(HttpStatus.NOT_FOUND,"Error in getting capacity from capacity manager"),
    CAPACITY_MANAGER_RESERVE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in reserving capacity in Capacity manager."),
    CAPACITY_MANAGER_UN_RESERVE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in un-reserving capacity in Capacity manager."),

    /**
     * The status comes from here alone, and the text carries no identifier, so any id must come
     * from the detail argument or from appendDescription.
     */
    SHIPMENT_NOT_FOUND(HttpStatus.NOT_FOUND, "Shipment Not Found"),
    JSON_PARSE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR,"Could not parse json"),
    FLIP_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR,"Error in getting response from Flip."),
    LOCATION_NOT_FOUND(HttpStatus.INTERNAL_SERVER_ERROR, "Few or more shipments locations not found."),
    /**
     * Mapped to 400, one of the client-error entries; the others include JOB_NOT_APPROVED,
     * INVALID_ENUM_VALUE and the config and sequence-number checks further down.
     */
    INVALID_REQUEST_DATA(HttpStatus.BAD_REQUEST, "Request data is invalid or insufficient."),

    MDM_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from MDM."),
    /**
     * The text ends with a space, so the detail constructor, which adds its own space, puts two
     * spaces before the detail in the description, while the exception message gets exactly one.
     */
    MDM_DSL_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from MDM DSL "),
    FACILITY_NOT_FOUND(HttpStatus.NOT_FOUND, "Request Facility Details not found."),

    REQUEST_NOT_FOUND(HttpStatus.NOT_FOUND, "Request not found."),
    SHIPMENT_PRIORITY_TAGGING_ERROR(HttpStatus.NOT_FOUND, "Shipment not available for priority tagging for hub."),

    ABP_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from ABP."),


    FETCH_SHIPMENT_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error while fetching shipment for planning."),
    /**
     * Generic fallbacks; EMPTY_RESPONSE differs only in its text, and both give 500.
     */
    UNKNOWN_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Unknown Error."),
    EMPTY_RESPONSE(HttpStatus.INTERNAL_SERVER_ERROR, "Unknown Error, Empty Response"),

    VERTICA_EXECUTOR_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in executor service fetching data from Vertica"),
    DH_DASHBOARD_CACHING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in executor service for caching dh dashboard data"),
    SQL_FILE_LOADING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "IO Exception in loading Sql Files."),

    /**
     * The only entry mapped to 409 Conflict, reporting a shipment found in more than one active
     * plan.
     */
    SHIPMENT_PART_OF_MULTIPLE_PLAN(HttpStatus.CONFLICT, "Shipment is part of more than one active plan, previous shift plan might not be closed."),

    JOB_NOT_FOUND(HttpStatus.NOT_FOUND, "Job not found"),
    JOB_EXECUTION_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in job execution"),

    /**
     * Both asset lookups in this group, preference score here and minimum guarantee below, report
     * 404 when the value is missing.
     */
    PREFERENCE_SCORE_NOT_FOUND(HttpStatus.NOT_FOUND, "Error in getting preference score for asset"),

    HYPERLOCAL_CHECK_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in checking eQuick Eligibility"),
    GET_PENDING_SHIPMENT_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "CL Controller Exception, Error in getting pending shipment"),
    GET_PENDING_SHIPMENT_LAST_ATTEMPT_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "CL Controller Exception, Error in getting pending shipments last attempt"),
    /**
     * Uses 404 for a job type that fails to parse, so such input surfaces as not found rather than
     * as 400.
     */
    INVALID_JOB_TYPE(HttpStatus.NOT_FOUND, "Error in parsing job type"),
    CONTAINER_CLIENT_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in creating Container Client"),
    CONTAINER_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in calling Container Service"),
    MINIMUM_GUARANTEE_NOT_FOUND(HttpStatus.NOT_FOUND, "Error in getting minimum guarantee for asset"),
    BATCH_METHOD_NOT_IMPLEMENTED(HttpStatus.NOT_FOUND, "Batch method was not implemented"),
    BEAT_PLANNER_ERROR(HttpStatus.NOT_FOUND, "Error in calling beat planner."),
    BEAT_PLANNER_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting response from Beat Planner."),


    ALLOCATION_TYPE_NOT_FOUND(HttpStatus.NOT_FOUND, "Allocation type not found"),
    VRP_ALLOCATION_FAILED(HttpStatus.INTERNAL_SERVER_ERROR, "Vrp not able to solve"),
    CONFIGURATION_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in fetching configuration"),
    ASSET_CAPACITY_NOT_FOUND_ERROR(HttpStatus.NOT_FOUND, "Asset capacity is null"),
    ASSET_SUPPLY_MAPPING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in mapping Supply/Asset Type"),
    ASSET_JOB_TYPE_MAPPING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in mapping JobType to AssetType"),
    ASSET_LOB_MAPPING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in mapping LOB to AssetType"),
    TIER_TYPE_NOT_DEFINED_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Tier type is not defined"),
    HUB_CONFIG_NOT_FOUND(HttpStatus.INTERNAL_SERVER_ERROR, "Error in getting Hub Config"),
    RESOURCE_ASSET_MAPPING_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in mapping Resource/Asset Type"),
    /**
     * The only entry mapped to 501 Not Implemented; BATCH_METHOD_NOT_IMPLEMENTED above uses 404
     * instead.
     */
    METHOD_NOT_IMPLEMENTED(HttpStatus.NOT_IMPLEMENTED, "Method Not Implemented"),


    JOB_NOT_APPROVED(HttpStatus.BAD_REQUEST, "Job Not in Approved State"),
    INVALID_ENUM_VALUE(HttpStatus.BAD_REQUEST, "Invalid enum value"),
    INTERNAL_SERVER_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Internal Server Error"),
    ERROR_RESUMING_BATCH_JOB(HttpStatus.INTERNAL_SERVER_ERROR, "Error resuming job after planning"),
    INCORRECT_REDIS_MODE(HttpStatus.INTERNAL_SERVER_ERROR, "Unknown Redis Mode"),
    RE_PLANNING_IS_ALREADY_DONE(HttpStatus.BAD_REQUEST, "Replanning is already done "),

    /**
     * Ends with a comma and space so the message reads as a lead-in: detail "timeout" gives the
     * message "Error in launching job to batch, timeout", and the description gets one more space
     * before the detail.
     */
    JOB_LAUNCH_EXCEPTION(HttpStatus.INTERNAL_SERVER_ERROR, "Error in launching job to batch, "),
    /**
     * The only entry mapped to 406 Not Acceptable.
     */
    ILLEGAL_STATE_EXCEPTION(HttpStatus.NOT_ACCEPTABLE, "Requested Operation is not allowed for status"),

    /**
     * The two edit-lock entries are the only ones mapped to 403 Forbidden; they separate a lock
     * held by someone else from a lock the caller never took.
     */
    JOB_EDIT_LOCK_ALREADY_EXIST(HttpStatus.FORBIDDEN, "Edit Lock is taken by some other user"),
    JOB_EDIT_LOCK_UNAVAILABLE(HttpStatus.FORBIDDEN, "Edit Lock is not taken by user"),
    DISTANCE_MATRIX_EXCEPTION(HttpStatus.INTERNAL_SERVER_ERROR, "Error while calculating distance matrix."),
    GOOGLE_TRAFFIC_TIME_MATRIX_EXCEPTION(HttpStatus.INTERNAL_SERVER_ERROR, "Error while calculating distance matrix from google"),
    /**
     * Both config errors are 400, treating a missing or unmergeable config as a problem with the
     * request.
     */
    CONFIG_NOT_EXISTS(HttpStatus.BAD_REQUEST, "Config doesn't exists, Please create first"),
    CONFIG_MERGE_ERROR(HttpStatus.BAD_REQUEST, "Error while merging configs"),

    /**
     * Both tier lookups, rate card here and cost factor below, report 404.
     */
    RATE_CARD_NOT_FOUND(HttpStatus.NOT_FOUND, "Rate card for the tier is not defined."),

    APF_COST_FACTOR_NOT_FOUND(HttpStatus.NOT_FOUND, "APF Cost Factor for the tier is not defined."),

    CASPER_INTERNAL_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error while fetching details from casper service"),
    CASPER_PROFILE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error while fetching profile details from casper service"),
    CASPER_EXECUTOR_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error while fetching profile details via task executor"),

    MAPPING_NOT_DEFINED(HttpStatus.INTERNAL_SERVER_ERROR, "Mapping is not defined"),
    ENABLER_IS_NULL(HttpStatus.BAD_REQUEST, "Enabler can't be null"),

    SM_ASSET_LOCATION_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Failed to get Asset Location from SM"),
    SM_SUB_ASSET_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Failed to get Sub Assets from SM"),

    JOB_ALREADY_SUBMITED(HttpStatus.BAD_REQUEST, "Job already submited. "),

    UNABLE_TO_GET_MAX_MIN_SCORE(HttpStatus.INTERNAL_SERVER_ERROR, "Error while calculating max or min of apf score"),

    EXTERNAL_SERVICE_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error while calling external service"),
    WH_ID_NOT_FOUND(HttpStatus.INTERNAL_SERVER_ERROR, "Unable to get WH Id from sequences"),

    CUTOFF_LESS_THAN_TRIGGER(HttpStatus.INTERNAL_SERVER_ERROR, "Execution Cutoff time is less than drop/trigger time"),

    PLAN_CUTOFF_SYNC_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in syncing Hub trigger and cutoff from Serviceability Manager"),

    ERROR_IN_SEQUENCING(HttpStatus.INTERNAL_SERVER_ERROR, "Error in while sequencing"),
    TIME_EXPIRY_ELAPSED(HttpStatus.INTERNAL_SERVER_ERROR, "Job Expiry Elapsed"),
    PLAN_CONTAINS_UNPLANNED_SHIPMENTS(HttpStatus.INTERNAL_SERVER_ERROR, "Cannot Freeze Plan with Unplanned Shipments"),
    /**
     * Validation failures on submitted data in the entries from here down map to 400: zero bins,
     * duplicate or null sequence numbers, beat names and slot details.
     */
    ZERO_TOTAL_BINS(HttpStatus.BAD_REQUEST, "Total Bins are Zero"),
    LOCUS_BATCH_API_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in locus Batch API Step"),
    LOCUS_PLAN_API_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in locus batch planning step"),
    DUPLICATE_OR_NULL_SEQUENCE_NUMBERS_PRESENT(HttpStatus.BAD_REQUEST, "Either duplicate or NULL sequence numbers are present"),

    ORDER_SEARCH_RESPONSE_IS_NOT_VALID(HttpStatus.NOT_FOUND, "OrderSearchResponse is not valid"),
    ERROR_READING_FROM_FILE(HttpStatus.INTERNAL_SERVER_ERROR, "Error Reading from file"),
    NULL_RESPONSE_OR_PATHS_EMPTY_RESONSE_FROM_FLIP(HttpStatus.INTERNAL_SERVER_ERROR, "NULL or Empty paths response from Flip"),
    ERROR_IN_PRODUCING_TO_VIESTI(HttpStatus.INTERNAL_SERVER_ERROR, "Error in producing to viesti"),
    LOCUS_OIQ_SHIPMENT_API_ERROR(HttpStatus.INTERNAL_SERVER_ERROR, "Error in Locus OIQ Shipment Requests"),
    UNABLE_TO_FETCH_AUTH_TOKEN(HttpStatus.INTERNAL_SERVER_ERROR, "Error while fetching Authentication token from locus"),

    DUPLICATE_OR_EMPTY_BEAT_NAME(HttpStatus.BAD_REQUEST, "Duplicate or Empty Beat names, change beat names appropriately"),
    THREAD_INTERRUPT_EXCEPTION(HttpStatus.INTERNAL_SERVER_ERROR, "Thread Interruption Exception"),
    LOCUS_SHIPMENT_TYPE_MAPPER_ERROR(HttpStatus.BAD_REQUEST, "Invalid shipment type to map for Locus shipment request DTO"),
    IMPROPER_SLOT_DETAILS(HttpStatus.BAD_REQUEST, "Start time or end time is null in slot details"),
    RUNSHEET_CONTAINS_BOTH_TYPES_OF_SHIPMENTS(HttpStatus.BAD_REQUEST, "Runsheet contains slotted and unslotted shipments"),
    ERROR_IN_FETCHING_AGENT_DETAILS_FROM_CASPER(HttpStatus.INTERNAL_SERVER_ERROR, "Error in fetching agents from casper"),

    ASSET_CLUSTER_MAPPING_NOT_FOUND(HttpStatus.BAD_REQUEST, "Mapping not found"),

    /**
     * The semicolon ends the constant list, so new constants go before it; inserting one mid-list
     * shifts the ordinal() and compareTo order of every constant after it.
     */
    INVALID_KEY_TYPE_FOR_CACHE(HttpStatus.BAD_REQUEST, "Invalid Cache Type in Aerospike");

    /**
     * Assigned only by the constructor and read through the getters below, so each constant holds
     * one fixed pair for the life of the program.
     */
    private HttpStatus status;

    private String description;

    /**
     * Runs once per constant during class initialisation, in declaration order.
     */
    ErrorStatus(HttpStatus status, String description) {
        this.status = status;
        this.description = description;
    }


    /**
     * The returned text is used as the exception message and as the start of its description, so
     * changes here show up in both.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Supplies the HTTP status copied into each AllocationEngineException built from this
     * constant.
     */
    public HttpStatus getStatus() {
        return status;
    }
}
