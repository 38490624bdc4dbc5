/*
 * Holds twelve nullable task query values plus a sort field name as a mutable bean; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString, and the object is built either empty
 * or fully populated.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

@NoArgsConstructor
@Data
public class SearchTaskDto {

    private List<String> ids;
    private Long taskGraphId;
    private Long taskId;
    private TaskStatus status;
    private List<String> types;
    private String tenant;
    private List<Long> parents;
    private Boolean isComposite;
    private Integer dependencyValue;
    private List<String> subjectExternalIds;
    private Long useCaseNodeId;
    /**
     * Defaults to false only through the no-argument constructor; the full constructor assigns
     * whatever it receives, so passing null leaves it null.
     */
    private Boolean isOrphan = Boolean.FALSE;

    private String sortOn;

    /**
     * These names map to the parameters by position, so they must follow the parameter order
     * exactly; swapping one silently binds values to the wrong fields.
     */
    @ConstructorProperties({ "ids", "taskGraphId", "taskId", "status", "types", "tenant", "parents",
            "isComposite", "dependencyValue", "subjectExternalIds", "useCaseNodeId", "isOrphan", "sortOn" })
    public SearchTaskDto(List<String> ids, Long taskGraphId, Long taskId, TaskStatus status, List<String> types,
                         String tenant, List<Long> parents, Boolean isComposite, Integer dependencyValue,
                         List<String> subjectExternalIds, Long useCaseNodeId, Boolean isOrphan, String sortOn) {
        this.ids = ids;
        this.taskGraphId = taskGraphId;
        this.taskId = taskId;
        this.status = status;
        this.types = types;
        this.tenant = tenant;
        this.parents = parents;
        this.isComposite = isComposite;
        this.dependencyValue = dependencyValue;
        this.subjectExternalIds = subjectExternalIds;
        this.useCaseNodeId = useCaseNodeId;
        this.isOrphan = isOrphan;
        this.sortOn = sortOn;
    }
}
