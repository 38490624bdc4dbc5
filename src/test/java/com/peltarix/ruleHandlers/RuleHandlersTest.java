/*
 * Checks the rule handlers that rules from examples/rulehandlers run on task transitions. Before
 * each test, a StubServer is started, then SyncManager, ImageStorageController,
 * TaskEngineController and a New Relic analytics controller are initialised. Finally forceSync2
 * loads tasks 201 to 204 of graph 7001. A test completes tasks through updateTask2, and runJobs
 * runs the work those updates enqueued: first the work recorded by the Jobs shadow, then the
 * SyncService queue. The tests then compare the engine's tasks, what the server serves at
 * /v1/task/graphs, queued analytics events and stored images. Static state shared across tests is
 * reset in start() and stop(), so the order between tests doesn't matter.
 */
package com.peltarix.ruleHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alvitor.app.sync.module.service.SyncConfig;
import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.app.sync.module.service.SyncService;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.library.imagestorage.controller.ImageStorageController;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;
import com.alvitor.logistics.taskengine.controller.TaskEngineController;
import com.alvitor.stubserver.StubServer;
import com.google.gson.Gson;
import com.newrelic.agent.android.AgentConfiguration;
import com.newrelic.agent.android.NullAgentImpl;
import com.newrelic.agent.android.analytics.AnalyticsControllerImpl;
import com.newrelic.agent.android.analytics.AnalyticsEvent;
import com.newrelic.agent.android.stores.SharedPrefsAnalyticsAttributeStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/** Rules served by the stand-in server (examples/rulehandlers) run the peltarix rule handlers on task transitions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RuleHandlersTest.Jobs.class)
public class RuleHandlersTest {
    /**
     * The image data saved for every image. The served attributes must equal it exactly.
     */
    private static final String IMAGE = "iVBORw0KGgo=";
    private StubServer server;
    /**
     * A process singleton, so the same engine serves every test; start() initialises it again each
     * time.
     */
    private final TaskEngineController engine = TaskEngineController.getInstance();

    /** JobScheduler that keeps the work enqueued for a JobIntentService, which Android would run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and shared across tests; runJobs empties it after each run.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Sets the job's service as the intent's component, so runJobs knows which service
            // class to run. The call then still goes on to the normal shadow enqueue.
            work.add(item.getIntent().setComponent(job.getService()));
            return super.enqueue(job, item);
        }
    }

    /** JobIntentService keeps the scheduler of an earlier test: drop it, so that work reaches Jobs. */
    private static void dropEnqueuers() throws Exception {
        // Clearing this static map makes the next enqueue build a new enqueuer, whose scheduler
        // calls go through the Jobs shadow.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Before
    public void start() throws Exception {
        // Runs before anything is enqueued, so this test's work is recorded by Jobs.
        dropEnqueuers();
        server = StubServer.start(0).load(Paths.get("examples/rulehandlers"));
        SyncManager.getInstance().initialize(RuntimeEnvironment.getApplication(), server.url(), null,
                new Gson().fromJson("{\"threadCount\":0}", SyncConfig.class), "key");
        // SyncManager is a singleton, so the URL, headers and queue are reset explicitly after
        // initialize, to undo what an earlier test left.
        SyncManager.getInstance().setBaseUrl(server.url());
        SyncManager.getInstance().clearHeaders();
        SyncManager.getInstance().clearTasks();
        ImageStorageController.getInstance().initialise(RuntimeEnvironment.getApplication());
        engine.initialise(RuntimeEnvironment.getApplication(), "key");
        AgentConfiguration newRelic = new AgentConfiguration();
        newRelic.setAnalyticsAttributeStore(new SharedPrefsAnalyticsAttributeStore(RuntimeEnvironment.getApplication()));
        // NullAgentImpl lets analytics run without a live agent. Emptying the queue next means
        // only events from this setup's sync remain.
        AnalyticsControllerImpl.initialize(newRelic, new NullAgentImpl());
        AnalyticsControllerImpl.getInstance().getEventManager().empty();
        // This sync loads the graph's tasks. The four events checked in the first test are queued
        // during it.
        assertTrue(engine.forceSync2());
    }

    @After
    public void stop() throws Exception {
        server.stop();
        // Cleared again so the next test does not reuse this test's enqueuer.
        dropEnqueuers();
    }

    /** Runs what Android would: the work enqueued for a JobIntentService (here the image storage's), then the sync queue. */
    private void runJobs() throws Exception {
        // onHandleWork is protected, so it is called through reflection, synchronously on the test
        // thread.
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        // SyncService is appended last, so the image work enqueued earlier runs before the sync
        // queue is sent.
        Jobs.work.add(new Intent().setClassName(RuntimeEnvironment.getApplication(), SyncService.class.getName()));
        for (Intent intent : Jobs.work) {
            // Each intent runs on a newly created instance of the service class named in its
            // component, which Jobs recorded.
            handle.invoke(Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(JobIntentService.class)).create().get(), intent);
        }
        // Cleared so the same work is not handled again by the next call.
        Jobs.work.clear();
    }

    private TaskDto task(long id) {
        SearchTaskDto search = new SearchTaskDto();
        search.setTaskId(id);
        // Takes the first match; an empty result throws IndexOutOfBoundsException.
        return engine.searchTasks(search).get(0);
    }

    /**
     * Sets COMPLETED, adds the attributes to the fetched task, writes it with updateTask2, then
     * runs the jobs so the server sees the change. An exception from the update skips runJobs and
     * reaches the caller, which the image test relies on.
     */
    private void complete(long id, AttributesDto... attributes) throws Exception {
        TaskDto task = task(id);
        task.setStatus(TaskStatus.COMPLETED);
        for (AttributesDto a : attributes) task.getTaskAttributes().add(a);
        engine.updateTask2(task);
        runJobs();
    }

    /**
     * Reads results[0].graph.tasks[id] from what the server now serves, which reflects the updates
     * the sync sent.
     */
    private JsonObject served(long id) {
        return JsonParser.parseString(server.get("/v1/task/graphs")).getAsJsonObject().getAsJsonArray("results").get(0)
                .getAsJsonObject().getAsJsonObject("graph").getAsJsonObject("tasks").getAsJsonObject(String.valueOf(id));
    }

    private String save(String type, String graphId) {
        // Saves the image for the given type and graph id. The first part of the returned pair
        // carries the reference id that attributes later point to.
        return ImageStorageController.getInstance().saveImage(new InverseSaveImageDto(type, graphId, IMAGE, null)).first.getReferenceId();
    }

    @Test
    public void eachTaskStartedRecordsTheSendLocationEvent() {
        List<String> events = new ArrayList<>();
        for (AnalyticsEvent e : AnalyticsControllerImpl.getInstance().getEventManager().getQueuedEvents()) {
            // taskId is read from the event's JSON as a number and prints as a double, for example
            // 201.0.
            events.add(e.getEventType() + " " + e.getName() + " " + e.asJsonObject().get("taskId"));
        }
        // Sorted, so the check does not depend on the order the events were queued in.
        Collections.sort(events);
        assertEquals(List.of("app_analytics LRH_UNSUPPORTED 201.0", "app_analytics LRH_UNSUPPORTED 202.0",
                "app_analytics LRH_UNSUPPORTED 203.0", "app_analytics LRH_UNSUPPORTED 204.0"), events);
    }

    @Test
    public void theReturnTaskOfTheSubjectCompletesWithTheAttributeCopiedFromThePrexoTask() throws Exception {
        // Completing 202 with prexo_assessment_version must make the handlers complete 204 and
        // copy the attribute to it, both in the engine and on the server.
        complete(202, new AttributesDto("prexo_assessment_version", "v2", true));
        assertEquals(TaskStatus.COMPLETED, task(204).getStatus());
        assertTrue(task(204).getTaskAttributes().stream().anyMatch(a -> a.getName().equals("prexo_assessment_version") && a.getValue().equals("v2")));
        assertEquals("COMPLETED", served(204).get("status").getAsString());
        assertEquals("v2", served(204).getAsJsonObject("attributes").get("prexo_assessment_version").getAsString());
    }

    @Test
    public void storedImagesAreSentAsTaskAttributesAndClearedWhenTheRunsheetCloses() throws Exception {
        String pod = save("POD_IMAGE", "7001"), assessment = save("ASSESSMENT_IMAGE", "7001"), other = save("POD_IMAGE", "7002");
        // Completing 203 now throws, and 203 stays IN_PROGRESS.
        assertThrows(Exception.class, () -> complete(203));
        assertEquals(TaskStatus.IN_PROGRESS, task(203).getStatus());

        // The captured_images attribute refers to the saved POD image by its reference id.
        complete(201, new AttributesDto("captured_images", "{\"image_details\":[{\"name\":\"POD_IMAGE\",\"value\":\"" + pod + "\"}]}", true));
        complete(202, new AttributesDto("prexo_assessment_version", "v2", true),
                new AttributesDto("assessment_information", "{\"image_details\":[{\"name\":\"img\",\"value\":\"" + assessment + "\"}]}", true));
        // On the server each image reference is replaced by the image data, under the image's type
        // name.
        assertEquals(IMAGE, served(201).getAsJsonObject("attributes").get("POD_IMAGE").getAsString());
        assertEquals(IMAGE, served(202).getAsJsonObject("attributes").get("ASSESSMENT_IMAGE").getAsString());

        // 203 now completes. Afterwards graph 7001 has no stored images left, while graph 7002's
        // image remains.
        complete(203);
        assertEquals("COMPLETED", served(203).get("status").getAsString());
        ImageStorageDto graph = new ImageStorageDto();
        graph.setEntityId("7001");
        assertEquals(Collections.emptyList(), ImageStorageController.getInstance().retrieveImages(graph));
        graph.setEntityId("7002");
        assertEquals(other, ImageStorageController.getInstance().retrieveImages(graph).get(0).getReferenceId());
    }
}
