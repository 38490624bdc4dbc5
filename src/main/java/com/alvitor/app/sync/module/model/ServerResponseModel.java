/*
 * Lombok holder for one HTTP reply: its code, message, success flag, body length, body, content
 * type and headers.
 */
package com.alvitor.app.sync.module.model;

import java.util.Map;

import lombok.Data;

@Data
public class ServerResponseModel {
    private int code;
    private String message;
    private boolean successful;
    private long contentLength;
    private String content;
    private String contentType;
    /**
     * Holds one String per header name, so a repeated header keeps a single value.
     */
    private Map<String, String> headers;

}
