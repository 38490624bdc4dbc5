package com.alvitor.citylogistics.orchestrator.dtos;

public class AttributeDetailResponse {

    private String key;

    private String populatorClass;

}
