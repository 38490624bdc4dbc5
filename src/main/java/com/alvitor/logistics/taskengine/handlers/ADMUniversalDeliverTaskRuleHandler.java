/*
 * Applies the generic forward task rule to the ADM_UNIVERSAL use case only; the one-element list
 * holds its enum name string.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericForwardTaskRuleHandler;

import java.util.Arrays;
import java.util.List;

public class ADMUniversalDeliverTaskRuleHandler extends GenericForwardTaskRuleHandler {
    @Override
    public List<String> getSupportedUseCases() {
        return Arrays.asList(UseCase.ADM_UNIVERSAL.name());
    }
}
