/*
 * Applies the generic travel-to-hub rule to the ADM_RVP use case. PICK is the only task type this
 * class hands to the base class for its incomplete-task check.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.TaskType;
import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericTravelToHubRuleHandler;

import java.util.Collections;
import java.util.List;

public class ADMReverseTravelToHubRuleHandler extends GenericTravelToHubRuleHandler {

    @Override
    public List<String> getSupportedUseCases() {
        return Collections.singletonList(UseCase.ADM_RVP.name());
    }

    @Override
    public List<String> getTaskTypeForIncompleteCheck() {
        return Collections.singletonList(TaskType.PICK.name());
    }
}
