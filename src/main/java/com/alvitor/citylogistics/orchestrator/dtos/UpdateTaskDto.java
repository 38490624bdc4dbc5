/*
 * Carries a status change for one stored task, with an optional taskId and attribute list.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import java.beans.ConstructorProperties;
import java.util.List;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "taskId","status","attributes"})))
@NoArgsConstructor
@Data
public class UpdateTaskDto {

    @NonNull
    private Long id;

    private Long taskId;

    @NonNull
    private TaskStatus status;

    private List<AttributesDto> attributes;

    // Lombok keeps this setter instead of generating one. The @NonNull parameter makes a null id
    // throw NullPointerException, as the all-args constructor does. The no-args constructor leaves
    // id and status null.
    public void setId(@NonNull Long id) {
        this.id = id;
    }

    // Same null check as setId, applied to status.
    public void setStatus(@NonNull TaskStatus status) {
        this.status = status;
    }
}
