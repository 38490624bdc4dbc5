/*
 * Checks that a plain ObjectMapper binds snake_case keys to UpdateTaskParametersDto, including the
 * nested task_search_info and the attributes_info list. The status string becomes the TaskStatus
 * enum. Writing the DTO and reading it back must give an equal object.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import static org.junit.Assert.assertEquals;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class UpdateTaskParametersDtoTest {

    @Test
    public void snakeCaseActionDetailsRoundTrip() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String json = "{\"task_search_info\":{\"type\":\"DELIVERY\",\"use_case\":\"LM\",\"use_case_node\":\"2\","
                + "\"same_subject\":true,\"status\":\"NEW\"},\"status\":\"COMPLETED\","
                + "\"attributes_info\":[{\"name\":\"amount\",\"reference\":\"$.attributes.amount\"}]}";
        // Read as UpdateTaskHandler reads a rule's action details.
        UpdateTaskParametersDto dto = mapper.readValue(json, UpdateTaskParametersDto.class);
        assertEquals("LM", dto.getTaskSearchInfo().getUseCase());
        assertEquals("2", dto.getTaskSearchInfo().getUseCaseNode());
        assertEquals(Boolean.TRUE, dto.getTaskSearchInfo().getSameSubject());
        assertEquals(TaskStatus.COMPLETED, dto.getStatus());
        assertEquals("$.attributes.amount", dto.getAttributesInfo().get(0).getReference());
        // This holds only if writing emits the same snake_case names that reading expects, and if
        // equals compares field values.
        assertEquals(dto, mapper.readValue(mapper.writeValueAsString(dto), UpdateTaskParametersDto.class));
    }
}
