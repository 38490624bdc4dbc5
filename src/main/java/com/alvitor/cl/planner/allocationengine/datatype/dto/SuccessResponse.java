/*
 * Generic success envelope that adds a typed payload under "response_data" to the status handled
 * by BaseResponse.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.http.HttpStatus;

/**
 * Equality and hash code include the BaseResponse fields as well as the payload.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessResponse<T> extends BaseResponse {
    @JsonProperty(value = "response_data")
    private T responseData;

    /**
     * Leaves responseData null, so NON_NULL omits "response_data" from the output.
     */
    public SuccessResponse(HttpStatus status) {
        super(status);
    }

    public SuccessResponse(HttpStatus status, T data) {
        super(status);
        responseData = data;
    }
}
