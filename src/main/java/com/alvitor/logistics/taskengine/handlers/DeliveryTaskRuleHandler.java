/*
 * Applies the generic forward task rule to four use cases (ADM_FORWARD, EQUICK_FORWARD, LAST_MILE
 * and LARGE), each given as its enum name string.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericForwardTaskRuleHandler;

import java.util.Arrays;
import java.util.List;

public class DeliveryTaskRuleHandler extends GenericForwardTaskRuleHandler {

    @Override
    public List<String> getSupportedUseCases() {
        return Arrays.asList(UseCase.ADM_FORWARD.name(), UseCase.EQUICK_FORWARD.name(), UseCase.LAST_MILE.name(), UseCase.LARGE.name());
    }
}
