/*
 * Runs the generic acknowledge flow for the ADM_FORWARD use case only. That flow cancels the tasks
 * of subjects rejected in the sync response.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.TaskType;
import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericAcknowledgeTaskRuleHandler;

import java.util.Collections;
import java.util.List;

/**
 * Takes care of master acknowledge task status update
 */
public class ADMAcknowledgeTaskRuleHandler extends GenericAcknowledgeTaskRuleHandler {
    @Override
    public List<String> getSupportedUseCases() {
        return Collections.singletonList(UseCase.ADM_FORWARD.name());
    }

    /**
     * RETURN tasks of ADM_FORWARD subjects stay uncancelled when their subject is rejected.
     */
    @Override
    public List<String> getUsecaseRelatedSkippableTasks() {
        return Collections.singletonList(TaskType.RETURN.name());
    }
}
