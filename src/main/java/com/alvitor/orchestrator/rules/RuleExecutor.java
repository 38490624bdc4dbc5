/*
 * Runs configured rule actions for an evaluation context. Rules are cached per tenant.useCase key
 * and grouped by constraint expression, and they are loaded from orchestratorService whenever the
 * cache is empty. executeRules evaluates each expression as JEXL, with the evaluation context
 * bound to the name context. It keeps the rules whose type matches the requested phase, sorts
 * their actions, and runs each action through a RuleHandler instantiated reflectively from the
 * action's class name. A missing handler is skipped only when the action details mark it optional;
 * otherwise execution stops with RuleHandlerException.
 */
package com.alvitor.orchestrator.rules;

import com.alvitor.orchestrator.exceptions.RuleHandlerException;
import com.alvitor.orchestrator.exceptions.RuleStorageException;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleActionsDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.jexl2.Expression;
import org.apache.commons.jexl2.JexlContext;
import org.apache.commons.jexl2.JexlEngine;
import org.apache.commons.jexl2.MapContext;

@Instrumented
public class RuleExecutor {
    private final static Logger logger = Logger.getLogger(RuleExecutor.class.getSimpleName());
    /**
     * The outer key is tenant and use case joined by a dot; the inner key is a constraint
     * expression mapped to every rule that shares it.
     */
    private Map<String, Map<String, List<RuleDto>>> rulesByUseCase = new HashMap<>();
    private NetworkService networkService = null;
    private OrchestratorService orchestratorService = null;

    public RuleExecutor(NetworkService nwService, OrchestratorService orchService) {
        this.networkService = nwService;
        this.orchestratorService = orchService;
    }

    /**
     * Creates a fresh handler on every call through the class's no-argument constructor. Any
     * failure, including a class that is not a RuleHandler, is logged and yields null.
     */
    private RuleHandler loadHandler(String className) {
        RuleHandler ruleHandler = null;
        try {
            ruleHandler = (RuleHandler) Class.forName(className).newInstance();
        } catch (Exception e) {
            logger.severe("Handler is not present. Class: " + className);
        }
        return ruleHandler;
    }

    /**
     * Parses the action details as a JSON object and treats the action as optional when its
     * optional entry reads true as text, in any letter case: true and "TRUE" qualify, while 1 does
     * not. Null or empty details mean the action is mandatory.
     */
    private boolean isOptional(RuleActionsDto actionInfo) {
        String actionDetails = actionInfo.getActionDetails();
        if (actionDetails == null || actionDetails.isEmpty())
            return false;

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> result = GsonInstrumentation.fromJson(new Gson(), actionDetails, type);
        if (result != null && result.containsKey("optional") && Boolean.valueOf(result.get("optional").toString()))
            return true;
        return false;
    }

    /**
     * Refetches whenever the cache is empty, so an empty rule set is requested again on every
     * executeRules call.
     */
    private void ensureRulesLoaded() throws Exception {
        if (rulesByUseCase == null || rulesByUseCase.isEmpty()) {
            List<RuleDetailsDto> ruleDetailsDtos = orchestratorService.getRuleDetails();
            if (ruleDetailsDtos == null)
                throw new RuleStorageException("Unable to get Rule details from local storage");
            loadRules(ruleDetailsDtos);
        }
    }

    /**
     * Parse errors from createExpression fall outside the try and propagate. Evaluation failures,
     * a null result and a non-boolean result all become false.
     */
    private boolean evaluateCondition(String expressionString, RuleEvaluationContext context) {
        JexlContext jcontext = new MapContext();
        jcontext.set("context", context);

        JexlEngine engine = new JexlEngine();
        Expression expression = engine.createExpression(expressionString);
        try {
            return (boolean) expression.evaluate(jcontext);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Empties the cache, so the next executeRules reloads rules from orchestratorService.
     */
    public void clear() {
        rulesByUseCase.clear();
    }

    public void executeRules(RuleEvaluationContext evalContext, String type) throws Exception {
        ensureRulesLoaded();
        String key = String.format("%s.%s", evalContext.getTenant(), evalContext.getUseCase());
        Map<String, List<RuleDto>> ruleMap = rulesByUseCase.get(key);
        if (ruleMap != null) {
            // Expressions are visited in HashMap order, so the order between different constraint
            // groups is not fixed.
            for (String expr : ruleMap.keySet()) {
                if (evaluateCondition(expr, evalContext)) {
                    // Rule types match the phase ignoring case, so pre and PRE select the same
                    // rules.
                    for (RuleDto rule : ruleMap.get(expr)) {
                        // Rules without a type are treated as POST rules
                        if ((rule.getRuleType() != null && type.equalsIgnoreCase(rule.getRuleType()))
                                || (rule.getRuleType() == null && type.equalsIgnoreCase("POST"))) {
                            List<RuleActionsDto> actions = rule.getActions();
                            // Sorts the rule's own action list in place by the actions' natural
                            // order, on every call.
                            Collections.sort(actions);
                            for (RuleActionsDto actionInfo : actions) {
                                boolean isOptional = isOptional(actionInfo);
                                RuleHandler handler = loadHandler(actionInfo.getBasicAction());
                                if (handler != null)
                                    handler.handle(this.networkService, this.orchestratorService, evalContext, actionInfo.getActionDetails());
                                else if (isOptional)
                                    logger.info("Handler is not present but it is optional. So proceeding..");
                                else {
                                    logger.severe("Handler is not present and it is mandatory. So stopping...");
                                    // Throwing here abandons the remaining actions and rules for
                                    // this call and propagates to the caller.
                                    throw new RuleHandlerException("Rule handler not available for action " + actionInfo.getBasicAction());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Groups each entry's rules by constraint string, keeping their order within a group. For
     * example, rules with constraints A, B, A give {A:[r1,r3], B:[r2]}. An entry for an existing
     * tenant and use case key replaces that key's map, while other keys are kept.
     */
    public void loadRules(List<RuleDetailsDto> ruleDetailsDtoList) {
        for (RuleDetailsDto ruleDetailsDto : ruleDetailsDtoList) {
            String key = String.format("%s.%s", ruleDetailsDto.getTenant(), ruleDetailsDto.getUseCase());
            HashMap<String, List<RuleDto>> ruleMap = new HashMap<>();
            for (RuleDto ruleDto : ruleDetailsDto.getRules()) {
                if (ruleMap.containsKey(ruleDto.getConstraints()))
                    ruleMap.get(ruleDto.getConstraints()).add(ruleDto);
                else
                    ruleMap.put(ruleDto.getConstraints(), new ArrayList<>(Arrays.asList(ruleDto)));
            }
            rulesByUseCase.put(key, ruleMap);
        }

    }

}
