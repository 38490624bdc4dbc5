/*
 * Wraps one rule constraint as a string with Lombok-generated accessors.
 */
package com.alvitor.citylogistics.networkModule.dtos;

import lombok.Data;

@Data
public class RuleConstraintsResponse {
    private String constraint;
}
