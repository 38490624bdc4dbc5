/*
 * Applies the generic travel-to-hub rule to the LAST_MILE and LARGE use cases, with both PICK and
 * PREXO counted in the incomplete-task check. It overrides how tasks chosen for cancellation map
 * to subject external ids. A PREXO task is resolved through its PICK_UNIT child, found by a
 * storage search within the current task graph. Every other task type uses its own subject.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericTravelToHubRuleHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TravelToHubRuleHandler extends GenericTravelToHubRuleHandler {


    /**
     * Returns one external id per input task, in input order, with duplicates kept. An empty input
     * gives an empty list. The inherited ruleEvaluationContext and storageService must already be
     * set, because a PREXO task triggers a search through them.
     */
    @Override
    public List<String> getSubjectIdsForCancellation(List<TaskDto> tasksForCancellation) throws Exception {
        List<String> externalSubjectIds = new ArrayList<>();

        for (TaskDto task : tasksForCancellation) {
            // A PREXO task's subject is not used; the search looks for PICK_UNIT tasks in the same
            // graph whose parent is this PREXO task.
            if (TaskType.PREXO.name().equals(task.getType())) {
                SearchTaskDto searchTaskDto = new SearchTaskDto();
                searchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
                searchTaskDto.setTypes(Collections.singletonList(TaskType.PICK_UNIT.name()));
                searchTaskDto.setParents(Collections.singletonList(task.getTaskId()));
                List<TaskDto> childTasksList = storageService.searchTasks(searchTaskDto);
                // The search must return at least one child. Only the first child's subject id is
                // taken, even when there are several.
                externalSubjectIds.add(childTasksList.get(0).getSubject().getExternalId());
            }
            else
                externalSubjectIds.add(task.getSubject().getExternalId());
        }
        return externalSubjectIds;
    }

    @Override
    public List<String> getSupportedUseCases() {
        return Arrays.asList(UseCase.LAST_MILE.name(), UseCase.LARGE.name());
    }

    @Override
    public List<String> getTaskTypeForIncompleteCheck() {
        return Arrays.asList(TaskType.PICK.name(), TaskType.PREXO.name());
    }
}
