/*
 * Applies the generic return-cash rule to the ADM_UNIVERSAL use case only; the one-element list
 * holds its enum name string.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericReturnCashRuleHandler;

import java.util.Arrays;
import java.util.List;

public class ADMUniversalReturnCashRuleHandler extends GenericReturnCashRuleHandler {
    @Override
    public List<String> getSupportedUseCases() {
        return Arrays.asList(UseCase.ADM_UNIVERSAL.name());
    }
}
