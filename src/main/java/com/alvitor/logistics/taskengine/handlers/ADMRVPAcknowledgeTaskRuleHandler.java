/*
 * Runs the generic acknowledge flow for ADM_RVP, cancelling the tasks of subjects that the sync
 * response reports as rejected.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericAcknowledgeTaskRuleHandler;

import java.util.Collections;
import java.util.List;

/**
 * Takes care of master acknowledge task status update for RVP usecases
 */
public class ADMRVPAcknowledgeTaskRuleHandler extends GenericAcknowledgeTaskRuleHandler {
    @Override
    public List<String> getSupportedUseCases() {
        return Collections.singletonList(UseCase.ADM_RVP.name());
    }

    /**
     * Null means there is no use-case skip list; the base class checks for null before using it.
     */
    @Override
    public List<String> getUsecaseRelatedSkippableTasks() {
        return null;
    }
}
