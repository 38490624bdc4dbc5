package com.alvitor.citylogistics.orchestrator.dtos;

import com.fasterxml.jackson.databind.annotation.d_2;
import com.fasterxml.jackson.databind.r;
import lombok.Data;

import java.util.List;

@Data
@d_2(r.d_2.class)
public class CreateTaskParametersDto {
    private TaskSearchDto relatedTaskSearchInfo;
    private String type;
    /**
     * Boxed Integer and Boolean stay null when unset, unlike primitives, which default to zero or
     * false.
     */
    private Integer useCaseNode;
    private Boolean isComposite;
    private List<AttributeFetchInfoDto> attributesInfo;
}
