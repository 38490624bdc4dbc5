/*
 * Applies the generic forward task rule to the LAST_MILE and LARGE use cases, which are handed to
 * the base class as enum name strings.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericForwardTaskRuleHandler;

import java.util.Arrays;
import java.util.List;

public class PrexoTaskRuleHandler extends GenericForwardTaskRuleHandler {
    @Override
    public List<String> getSupportedUseCases() {
        return Arrays.asList(UseCase.LAST_MILE.name(), UseCase.LARGE.name());
    }
}
