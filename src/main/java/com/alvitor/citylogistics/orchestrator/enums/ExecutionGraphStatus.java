/*
 * Four execution graph states; CancelGraphHandler stores CANCELLED by its name.
 */
package com.alvitor.citylogistics.orchestrator.enums;

public enum ExecutionGraphStatus {
	PLANNED, ACTIVE, CANCELLED, CLOSED;
}
