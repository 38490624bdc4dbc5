/*
 * Holds a request's url, method, header map and a TaskDto body, with Lombok-generated accessors,
 * equals and hashCode.
 */
package com.alvitor.citylogistics.networkModule.models;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;

import java.util.Map;

import lombok.Data;

@Data
public class NetworkRequestModel {
  private String url;
  private String method;
  private Map<String, String> headers;
  private TaskDto body;
}
