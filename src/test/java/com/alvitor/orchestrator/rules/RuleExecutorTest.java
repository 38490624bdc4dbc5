/*
 * Checks which rule actions RuleExecutor runs, and in what order, using Recorder as the handler so
 * that each run appends its action details to the shared ran list. Rules are loaded for tenant
 * ALVITOR and use case LAST_MILE with the DONE constraint, and contexts use the same tenant and
 * use case. That way only phase, sequence, condition and handler lookup vary between cases.
 */
package com.alvitor.orchestrator.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleActionsDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.orchestrator.exceptions.RuleHandlerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RuleExecutorTest {
  /**
   * Holds only for a move from IN_PROGRESS to COMPLETED.
   */
  private static final String DONE = "context.status == 'COMPLETED' && context.previousStatus == 'IN_PROGRESS'";
  /**
   * Static because rules name Recorder by class name, so the test never holds the instance that
   * runs; setUp clears the list before each test.
   */
  static final List<String> ran = new ArrayList<>();

  /** Handler named by the rules below; records the action details it is run with. */
  public static class Recorder implements RuleHandler {
    @Override
    public void handle(NetworkService n, OrchestratorService o, RuleEvaluationContext c, String parameters) {
      ran.add(parameters);
    }
  }

  /**
   * Both dependencies are null, which Recorder never touches.
   */
  private final RuleExecutor executor = new RuleExecutor(null, null);

  @Before
  public void setUp() {
    ran.clear();
  }

  private static RuleActionsDto action(String handler, String details, int sequence) {
    RuleActionsDto action = new RuleActionsDto();
    action.setBasicAction(handler);
    action.setActionDetails(details);
    action.setSequence(sequence);
    return action;
  }

  private static RuleDto rule(String type, RuleActionsDto... actions) {
    RuleDto rule = new RuleDto();
    rule.setConstraints(DONE);
    rule.setRuleType(type);
    // Copied into an ArrayList because Arrays.asList gives a fixed-size list.
    rule.setActions(new ArrayList<>(Arrays.asList(actions)));
    return rule;
  }

  private void load(RuleDto... rules) {
    RuleDetailsDto details = new RuleDetailsDto();
    details.setTenant("ALVITOR");
    details.setUseCase("LAST_MILE");
    details.setRules(Arrays.asList(rules));
    executor.loadRules(Collections.singletonList(details));
  }

  private static RuleEvaluationContext context(TaskStatus previous, TaskStatus status) {
    TaskDto task = new TaskDto();
    task.setTenant("ALVITOR");
    task.setUseCase("LAST_MILE");
    task.setStatus(status);
    return new RuleEvaluationContext(task, previous);
  }

  @Test
  public void rulesRunInTheirPhaseInSequenceOrderAndOnlyWhenTheConditionHolds() throws Exception {
    String recorder = Recorder.class.getName();
    // Three rules: PRE with one action, POST with sequences 2 and 1 given out of order, and one
    // with no type.
    load(rule("PRE", action(recorder, "{\"n\":\"pre\"}", 1)),
        rule("POST", action(recorder, "{\"n\":\"post2\"}", 2), action(recorder, "{\"n\":\"post1\"}", 1)),
        rule(null, action(recorder, "{\"n\":\"untyped\"}", 1)));

    executor.executeRules(context(TaskStatus.IN_PROGRESS, TaskStatus.COMPLETED), "PRE");
    assertEquals(Arrays.asList("{\"n\":\"pre\"}"), ran);

    ran.clear();
    executor.executeRules(context(TaskStatus.IN_PROGRESS, TaskStatus.COMPLETED), "POST");
    // POST runs post1 before post2 by sequence, then the untyped rule; since the PRE run recorded
    // only pre, the untyped rule runs in POST but not in PRE.
    assertEquals(Arrays.asList("{\"n\":\"post1\"}", "{\"n\":\"post2\"}", "{\"n\":\"untyped\"}"), ran);

    ran.clear();
    // Neither NEW to IN_PROGRESS nor NEW to COMPLETED satisfies DONE, so nothing is recorded.
    executor.executeRules(context(TaskStatus.NEW, TaskStatus.IN_PROGRESS), "POST");
    executor.executeRules(context(TaskStatus.NEW, TaskStatus.COMPLETED), "POST");
    assertEquals(Collections.emptyList(), ran);
  }

  @Test
  public void aMissingHandlerIsSkippedOnlyWhenOptional() throws Exception {
    String recorder = Recorder.class.getName();
    // With optional true, the unknown class is skipped and the Recorder action at sequence 2 still
    // runs.
    load(rule("POST", action("com.alvitor.NoSuchHandler", "{\"optional\": true}", 1), action(recorder, "{}", 2)));
    executor.executeRules(context(TaskStatus.IN_PROGRESS, TaskStatus.COMPLETED), "POST");
    assertEquals(Arrays.asList("{}"), ran);

    ran.clear();
    load(rule("POST", action("com.alvitor.NoSuchHandler", "{\"optional\": false}", 1), action(recorder, "{}", 2)));
    // With optional false, the missing class throws RuleHandlerException before the Recorder
    // action runs, so ran stays empty.
    assertThrows(RuleHandlerException.class,
        () -> executor.executeRules(context(TaskStatus.IN_PROGRESS, TaskStatus.COMPLETED), "POST"));
    assertEquals(Collections.emptyList(), ran);
  }
}
