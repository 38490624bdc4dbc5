/*
 * Pairs a NetworkRequestModel with a NetworkResponseModel in one mutable Lombok data object.
 */
package com.alvitor.citylogistics.networkModule.models;

import lombok.Data;

@Data
public class NetworkRequestResponseModel {
  private com.alvitor.citylogistics.networkModule.models.NetworkRequestModel requestModel;
  private com.alvitor.citylogistics.networkModule.models.NetworkResponseModel responseModel;
}
