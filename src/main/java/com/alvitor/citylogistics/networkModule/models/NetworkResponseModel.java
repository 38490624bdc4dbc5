/*
 * Holds an integer status code and the response body as text.
 */
package com.alvitor.citylogistics.networkModule.models;

import lombok.Data;

@Data
public class NetworkResponseModel {
  private int statusCode;
  private String response;
}
