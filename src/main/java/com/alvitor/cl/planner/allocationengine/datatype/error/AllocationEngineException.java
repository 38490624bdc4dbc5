/*
 * Checked exception that carries an HTTP status, a reason code and a description. It can be built
 * from an ErrorStatus constant, from raw values, or from a FailureResponse. When it is built from
 * a constant, the reason is the constant's name, and the status and text come from that constant.
 * Equality and hashing use only those three fields, not the message or the cause. toString returns
 * only the description, which appendDescription or the setter can change after construction.
 */
package com.alvitor.cl.planner.allocationengine.datatype.error;

import com.alvitor.cl.planner.allocationengine.datatype.dto.FailureResponse;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Getter;
import lombok.Setter;
import org.springframework.http.HttpStatus;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AllocationEngineException extends Exception {

    private HttpStatus httpStatus;
    private String reason;
    private String description;


    /**
     * For SHIPMENT_NOT_FOUND this yields status 404, reason "SHIPMENT_NOT_FOUND", and both message
     * and description "Shipment Not Found".
     */
    public AllocationEngineException(ErrorStatus status) {
        super(status.getDescription());
        this.httpStatus = status.getStatus();
        this.reason = status.name();
        this.description = status.getDescription();
    }

    public AllocationEngineException(ErrorStatus status, String detail) {
        // The message joins text and detail with no separator, while the description adds a space:
        // JSON_PARSE_ERROR with detail "x" gives the message "Could not parse jsonx" and the
        // description "Could not parse json x".
        super(status.getDescription() + detail);
        this.httpStatus = status.getStatus();
        this.reason = status.name();
        this.description = status.getDescription().concat(" " + detail);
    }

    public AllocationEngineException(ErrorStatus status,Exception e){
        // The cause is kept for stack traces, but its text is not added to the description.
        super(status.getDescription(), e);
        this.httpStatus = status.getStatus();
        this.reason = status.name();
        this.description = status.getDescription();
    }

    public AllocationEngineException(String reason, String description, HttpStatus httpStatus) {
        // No message reaches super here or in the FailureResponse constructor, so getMessage()
        // returns null, while toString still shows the description.
        this.reason = reason;
        this.description = description;
        this.httpStatus = httpStatus;
    }

    public AllocationEngineException(FailureResponse failureResponse) {
        // A code with no matching HttpStatus makes valueOf throw instead of building the
        // exception.
        this.httpStatus = HttpStatus.valueOf(failureResponse.getCode());
        this.reason = failureResponse.getErrorReason();
        this.description = failureResponse.getErrorDescription();
    }

    public AllocationEngineException appendDescription(String appendedDescription) {
        // Appends with no separator and returns this for chaining; because description takes part
        // in equals and hashCode, calling this on an instance already stored as a hash key changes
        // its hash.
        setDescription(getDescription() + appendedDescription);
        return this;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AllocationEngineException;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AllocationEngineException)) {
            return false;
        }
        AllocationEngineException that = (AllocationEngineException) other;
        if (!that.canEqual(this)) {
            return false;
        }
        String thisReason = getReason();
        String thatReason = that.getReason();
        if (thisReason == null ? thatReason != null : !thisReason.equals(thatReason)) {
            return false;
        }
        String thisDescription = getDescription();
        String thatDescription = that.getDescription();
        if (thisDescription == null ? thatDescription != null : !thisDescription.equals(thatDescription)) {
            return false;
        }
        HttpStatus thisHttpStatus = getHttpStatus();
        HttpStatus thatHttpStatus = that.getHttpStatus();
        if (thisHttpStatus == null ? thatHttpStatus != null : !thisHttpStatus.equals(thatHttpStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String thisReason = getReason();
        int result = (thisReason == null ? 43 : thisReason.hashCode()) + 59;
        String thisDescription = getDescription();
        result = result * 59 + (thisDescription == null ? 43 : thisDescription.hashCode());
        HttpStatus thisHttpStatus = getHttpStatus();
        return result * 59 + (thisHttpStatus != null ? thisHttpStatus.hashCode() : 43);
    }

    // The string form is just the description.
    @Override
    public String toString() {
        return description;
    }

}
