/*
 * Lombok data holder for a parsed reply, where Gson maps the status and count JSON keys onto
 * fields.
 */
package com.alvitor.app.sync.module.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseModel {
    @SerializedName("status")
    private String status;

    @SerializedName("count")
    private int count;

    private Object results;

    private Object data;
}
