/*
 * Loads a task workflow from src/test/resources/taskengine into a StubServer, points SyncManager
 * at it and runs TaskEngineController against it. start() clears queued tasks and does a forced
 * sync, so each test begins with the served graph in local storage. Tests then change tasks
 * through the controller, run SyncService by hand to send the queue, and read the server's copy of
 * the graph to see what arrived.
 */
package com.alvitor.logistics.taskengine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alvitor.app.sync.module.service.SyncConfig;
import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.app.sync.module.service.SyncService;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.CancelGraphHandler;
import com.alvitor.logistics.taskengine.storage.TaskStorageDatabase;
import com.alvitor.orchestrator.client.OrchestratorServiceImpl;
import com.alvitor.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The workflow of src/test/resources/taskengine, served by the stand-in server, run through the controller. */
@RunWith(RobolectricTestRunner.class)
public class TaskEngineControllerTest {
  private StubServer server;
  /**
   * A process singleton shared by every test; start() initialises it again each time.
   */
  private final TaskEngineController engine = TaskEngineController.getInstance();

  @Before
  public void start() throws Exception {
    // Port 0 lets the server take a free port, and url() hands that address to SyncManager.
    server = StubServer.start(0).load(Paths.get("src/test/resources/taskengine"));
    SyncManager.getInstance().initialize(RuntimeEnvironment.getApplication(), server.url(), null,
        new Gson().fromJson("{\"threadCount\":0}", SyncConfig.class), "key");
    SyncManager.getInstance().setBaseUrl(server.url());
    SyncManager.getInstance().clearTasks();
    engine.initialise(RuntimeEnvironment.getApplication(), "key");
    assertTrue(engine.forceSync2());
  }

  @After
  public void stop() {
    server.stop();
  }

  /**
   * Takes the first match for the id, so an id with no match fails at get(0).
   */
  private TaskDto task(long id) {
    SearchTaskDto search = new SearchTaskDto();
    search.setTaskId(id);
    return engine.searchTasks(search).get(0);
  }

  /** Runs the background sync that Android would start: it sends the queued task updates. */
  private void sendQueue() throws Exception {
    // onHandleWork is protected in JobIntentService, so reflection opens it. It then runs
    // synchronously on a created SyncService with an empty intent.
    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
    handle.setAccessible(true);
    handle.invoke(Robolectric.buildService(SyncService.class).create().get(), new Intent());
  }

  private JsonObject served(long id) {
    // Reads the first result of /v1/task/graphs and returns the task keyed by its id as a string;
    // for example, served(3) reads graph.tasks["3"].
    return JsonParser.parseString(server.get("/v1/task/graphs")).getAsJsonObject().getAsJsonArray("results").get(0)
        .getAsJsonObject().getAsJsonObject("graph").getAsJsonObject("tasks").getAsJsonObject(String.valueOf(id));
  }

  /**
   * Completion goes through updateTask2, after which the tests expect the next task to be
   * IN_PROGRESS or a rule to have cancelled it.
   */
  private void complete(long id) throws Exception {
    TaskDto task = task(id);
    task.setStatus(TaskStatus.COMPLETED);
    engine.updateTask2(task);
  }

  @Test
  public void aSyncedGraphRunsTaskAfterTaskAndTheUpdatesReachTheServer() throws Exception {
    assertEquals(TaskStatus.IN_PROGRESS, task(1).getStatus());
    assertEquals(TaskStatus.NEW, task(2).getStatus());
    assertEquals("COD", task(1).getSubjectAttributes().get(0).getValue());

    complete(1);
    assertEquals(TaskStatus.IN_PROGRESS, task(2).getStatus());
    // The delivery's rule cancels the subject's return task, so the return is not started.
    complete(2);
    assertEquals(TaskStatus.CANCELLED, task(3).getStatus());

    sendQueue();
    assertEquals("COMPLETED", served(1).get("status").getAsString());
    assertEquals("COMPLETED", served(2).get("status").getAsString());
    assertEquals("CANCELLED", served(3).get("status").getAsString());
  }

  @Test
  public void attributeUpdatesReachTheServerAndClearingEmptiesTheStorage() throws Exception {
    TaskDto first = task(1);
    first.getTaskAttributes().add(new AttributesDto("note", "left at door", true));
    assertTrue(engine.updateTaskAttributes(first));
    TaskDto second = task(2);
    second.getTaskAttributes().add(new AttributesDto("otp", "1234", true));
    assertTrue(engine.updateTaskListAttributes2(Collections.singletonList(second)));
    sendQueue();
    assertEquals("left at door", served(1).getAsJsonObject("attributes").get("note").getAsString());
    assertEquals("1234", served(2).getAsJsonObject("attributes").get("otp").getAsString());

    // After the attribute updates are sent, fetchConfiguration and syncTaskGraph must both succeed
    // and leave a search with no criteria returning nothing.
    assertEquals(Long.valueOf(7), engine.getExecutionGraphDetails().get(0).getTaskGraphId());
    assertTrue(engine.fetchConfiguration());
    assertTrue(engine.syncTaskGraph());
    assertEquals(0, engine.searchTasks(new SearchTaskDto()).size());
  }

  @Test
  public void cancellingTheGraphKeepsTheStatusOfItsTasks() throws Exception {
    complete(1);
    // Pairs task 2 with NEW as its previous status, the move task 1's completion caused.
    RuleEvaluationContext context = new RuleEvaluationContext(task(2), TaskStatus.NEW);
    // As a rule action runs: inside the transaction the controller holds.
    TaskStorageDatabase storage = TaskStorageDatabase.getInstance();
    Realm realm = storage.getRealm();
    realm.beginTransaction();
    // Only the orchestrator service and the context are passed. The handler's writes fall between
    // beginTransaction and commitTransaction, so the commit stores them.
    new CancelGraphHandler().handle(null, OrchestratorServiceImpl.getInstance(storage, null), context, null);
    realm.commitTransaction();
    assertEquals("CANCELLED", storage.searchExecutionGraphs(null).get(0).getTaskGraphStatus());
    assertEquals(TaskStatus.COMPLETED, task(1).getStatus());
    assertEquals(TaskStatus.IN_PROGRESS, task(2).getStatus());
  }
}
