/*
 * Blocks closing a runsheet while any PREXO, DELIVERY, PICK or REPLACEMENT task in the context's
 * task graph is still open. handle runs two searches through getTaskList, first for NEW and then
 * for IN_PROGRESS tasks. It throws on the first non-empty result and only logs success when both
 * are empty.
 */
package com.peltarix.ruleHandlers;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ValidateRunsheetClosureRuleHandler implements RuleHandler {
    private static final String TAG = "ValidateRunsheetClosureRuleHandler";

    /**
     * Builds one search filter: the given graph id, the four task types above and a single status.
     * It returns whatever the orchestrator search yields.
     */
    private List<TaskDto> getTaskList(OrchestratorService orchestratorService, Long taskGraphId, TaskStatus status) throws Exception {
        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskGraphId(taskGraphId);
        List<String> types = Arrays.asList(TaskType.PREXO.name(),
                TaskType.DELIVERY.name(),
                TaskType.PICK.name(),
                TaskType.REPLACEMENT.name());
        searchTaskDto.setTypes(types);
        searchTaskDto.setStatus(status);
        return orchestratorService.searchTasks(searchTaskDto);
    }

    @Override
    public void handle(NetworkService networkService, OrchestratorService orchestratorService, RuleEvaluationContext ruleEvaluationContext,
            String param) throws Exception {
        // NEW is checked first, so when both statuses have tasks the exception names NEW and the
        // IN_PROGRESS search is never run. CollectionUtils.isEmpty treats a null result as empty.
        if (!CollectionUtils.isEmpty(getTaskList(orchestratorService, ruleEvaluationContext.getTaskGraphId(), TaskStatus.NEW))) {
            AppLogger.logError(TAG, "Found critical tasks in NEW status. Blocking runsheet closure");
            // The thrown exception is what blocks the closure; the caller receives it from handle.
            throw new Exception("Found critical tasks in NEW status. Blocking runsheet closure");
        }

        if (!CollectionUtils.isEmpty(getTaskList(orchestratorService, ruleEvaluationContext.getTaskGraphId(), TaskStatus.IN_PROGRESS))) {
            AppLogger.logError(TAG, "Found critical tasks in IN_PROGRESS status. Blocking runsheet closure");
            throw new Exception("Found critical tasks in IN_PROGRESS status. Blocking runsheet closure");
        }

        AppLogger.logInfo(TAG, "Sync Task is Valid");
    }
}
