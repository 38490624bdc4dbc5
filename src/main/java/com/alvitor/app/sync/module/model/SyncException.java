/*
 * Checked exception carrying an ERROR_CODE and the server replies gathered when a sync failed. The
 * four constructors differ only in what they hand to Exception: nothing, a message, a message and
 * a cause, or a cause. Each one stores the same two extra fields.
 */
package com.alvitor.app.sync.module.model;

import java.util.List;

public class SyncException extends Exception {
    private ERROR_CODE errorCode;
    private List<ServerResponseModel> responseModelList;

    /**
     * With no message or cause, getMessage() returns null.
     */
    public SyncException(ERROR_CODE errorCode, List<ServerResponseModel> responseModel) {
        this.errorCode = errorCode;
        this.responseModelList = responseModel;
    }

    // Constructor that accepts a message
    public SyncException(ERROR_CODE errorCode, List<ServerResponseModel> responseModel, String message) {
        super(message);
        this.errorCode = errorCode;
        this.responseModelList = responseModel;
    }

    // Constructor that accepts a message and a cause
    public SyncException(ERROR_CODE errorCode, List<ServerResponseModel> responseModel, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.responseModelList = responseModel;
    }

    // Constructor that accepts a cause
    public SyncException(ERROR_CODE errorCode, List<ServerResponseModel> responseModel, Throwable cause) {
        // super(cause) sets the message to cause.toString(), or to null when the cause is null.
        super(cause);
        this.errorCode = errorCode;
        this.responseModelList = responseModel;
    }

    /**
     * Failure reasons: a failed request, pending updates, a dependent task failing, or another
     * task of the same group still running.
     */
    public enum ERROR_CODE {
        REQUEST_FAILED,
        PENDING_SYNC_UPDATES,
        DEPENDENT_SYNC_TASK_UPDATE_FAILURE,
        ONGOING_SYNC_TASK_OF_SAME_GROUP
    }

}
