package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.fasterxml.jackson.databind.annotation.d_2;
import com.fasterxml.jackson.databind.r;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@d_2(r.d_2.class)
public class UpdateTaskParametersDto implements Serializable {

    private TaskSearchDto taskSearchInfo;
    private TaskStatus status;
    private List<AttributeFetchInfoDto> attributesInfo;
}
