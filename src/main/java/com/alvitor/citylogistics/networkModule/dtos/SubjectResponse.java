/*
 * Pairs a subject's type with its external id, both plain strings.
 */
package com.alvitor.citylogistics.networkModule.dtos;

import lombok.Data;

@Data
public class SubjectResponse {
    private String type;
    private String externalId;
}
