/*
 * Applies the generic return-cash rule to the ADM_FORWARD and EQUICK_FORWARD use cases, which are
 * handed to the base class as enum name strings.
 */
package com.alvitor.logistics.taskengine.handlers;

import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.handlers.helpers.GenericReturnCashRuleHandler;

import java.util.Arrays;
import java.util.List;

public class ADMReturnCashRuleHandler extends GenericReturnCashRuleHandler {
    @Override
    public List<String> getSupportedUseCases() {
        return Arrays.asList(UseCase.ADM_FORWARD.name(), UseCase.EQUICK_FORWARD.name());
    }
}
