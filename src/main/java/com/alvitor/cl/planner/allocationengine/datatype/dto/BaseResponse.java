package com.alvitor.cl.planner.allocationengine.datatype.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.http.HttpStatus;

/**
 * Common part of the allocation engine's answers: the HTTP status code, written as "code".
 */
@Data
@NoArgsConstructor
public class BaseResponse {
    private int code;

    public BaseResponse(HttpStatus status) {
        this.code = status.value();
    }
}
