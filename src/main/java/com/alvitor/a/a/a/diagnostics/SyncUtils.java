/*
 * Plans which active sync tasks are sent in which cycle, sends each task over HTTP and records the
 * outcome on the task. planSyncCycles chains groupTasks, limitGroups, groupByPriority and
 * buildSyncCycles to turn active tasks into ordered cycles holding at most one task per group.
 * sendRequest first refreshes an expired access token through refreshTokenIfExpired, then builds
 * the call with buildRequestCall, executes it, and turns the result or any exception into a
 * ServerResponseModel. updateTaskFromResponse then maps that model onto the task's status. The
 * token methods and buildPostCall share the class lock, so only one check-and-refresh runs at a
 * time.
 */
package com.alvitor.a.a.a.diagnostics;

import android.text.TextUtils;
import android.util.Base64;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.enums.SyncResponse;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncCycle;
import com.alvitor.app.sync.module.model.SyncGroup;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.service.SyncConfig;
import com.alvitor.app.sync.module.service.SyncEventPublisher;
import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.sync.network.ApiService;
import com.alvitor.sync.network.ServiceProvider;
import com.alvitor.sync.tasks.SyncTaskQueries;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncUtils {
    /**
     * A success marks the task COMPLETE. A failed BLOCKING or LOCATION_PING task becomes DISABLED
     * and any other failed task becomes ERROR. getActiveTasks asks for ERROR but not for DISABLED,
     * so only ERROR tasks are requested again.
     */
    public static void updateTaskFromResponse(SyncTask task, ServerResponseModel response) {
        Objects.requireNonNull(task, "task is marked @NonNull but is null");
        Objects.requireNonNull(response, "response is marked @NonNull but is null");

        int responseCode = response.getCode();

        if (response.isSuccessful()) {
            task.setResponseType(SyncResponse.SUCCESS);
            task.setStatus(SyncStatus.COMPLETE);

        } else {
            // The test is on the decimal text, so 404 gives SYNC_ERROR, while 500 or the 2000 and
            // 2001 codes from buildErrorResponse give NETWORK_RESPONSE.
            if (String.valueOf(responseCode).startsWith("4")) {
                task.setResponseType(SyncResponse.SYNC_ERROR);
            } else {
                task.setResponseType(SyncResponse.NETWORK_RESPONSE);
            }
            if (SyncPriority.BLOCKING == task.getPriority() || "LOCATION_PING".equals(task.getType())) {
                task.setStatus(SyncStatus.DISABLED);
            } else {
                task.setStatus(SyncStatus.ERROR);
            }
        }

        task.setResponseCode(responseCode);
        task.setResponse(response.getContent());
    }

    /**
     * Copies the current access and refresh ids from SyncManager's request headers into the task's
     * own header map, in place, and always sets the device type. A task with a null header map is
     * left untouched. A blank id from SyncManager leaves whatever value the task already carries.
     */
    public static void addAuthHeaders(SyncTask task) {
        if (task.getHeaders() != null) {
            Map<String, String> headerMap = SyncManager.getInstance().buildRequestHeaders(null);
            String accessId = headerMap.get("X-ACCESS-ID");
            String refreshId = headerMap.get("X-REFRESH-ID");

            Map<String, String> taskHeaders = task.getHeaders();

            if (!TextUtils.isEmpty(accessId)) {
                taskHeaders.put("X-ACCESS-ID", accessId);
            }

            if (!TextUtils.isEmpty(refreshId)) {
                taskHeaders.put("X-REFRESH-ID", refreshId);
            }

            taskHeaders.put("X-DEVICE-TYPE", "APP");

            task.setHeaders(taskHeaders);
        }
    }

    /**
     * Turns a Retrofit response into the model, reading the success body or the error body
     * depending on the outcome. For 204 no body is read, so content, type and length stay unset.
     */
    private static ServerResponseModel parseResponse(Response<ResponseBody> response) throws IOException {
        ServerResponseModel responseModel = new ServerResponseModel();

        responseModel.setCode(response.code());
        responseModel.setMessage(response.message());
        responseModel.setSuccessful(response.isSuccessful());

        ResponseBody responseBody = null;

        if (response.isSuccessful()) {
            responseBody = response.body();
        } else {
            responseBody = response.errorBody();
        }

        if (response.code() != 204) {
            // Reads the whole body into a string, which consumes it, so it cannot be read a second
            // time.
            responseModel.setContent(responseBody.string());
            responseModel.setContentType(responseBody.contentType() != null ? responseBody.contentType().toString() : null);
            responseModel.setContentLength(responseBody.contentLength());
        }

        // Prepare a map from headers
        // Names are matched without case, as HTTP header names are.
        Map<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Headers headers = response.headers();

        for (String headerName : headers.names()) {
            // Repeated headers collapse to one value per name.
            String headerValue = headers.get(headerName);
            headerMap.put(headerName, headerValue);
        }

        responseModel.setHeaders(headerMap);

        return responseModel;
    }

    /**
     * Builds the failure model used when no HTTP response exists, with the exception's message as
     * content. Code 2001 is used when the connection could not be made and 2000 for anything else.
     * Both lie outside 200 to 599, so isSuccessCode and isErrorCode reject them and
     * updateTaskFromResponse files them as NETWORK_RESPONSE.
     */
    private static ServerResponseModel buildErrorResponse(Exception e) {
        ServerResponseModel responseModel = new ServerResponseModel();
        responseModel.setSuccessful(false);
        responseModel.setContent(e.getLocalizedMessage());

        if (e instanceof ConnectException) {
            responseModel.setCode(2001);
            responseModel.setMessage("There seems to be an issue with internet connection." +
                    " Please enable internet connection and then retry!!");
        } else {
            responseModel.setCode(2000);
            responseModel.setMessage("Unknown error. Please retry in sometime!!");
        }

        return responseModel;
    }

    // Spreads the non-blocking groups over cycles; a cycle holds at most batchSize distinct groups
    private static List<SyncCycle> buildSyncCycles(Map<SyncPriority, List<SyncGroup>> groupsMap, SyncConfig config) {


        // cycleGroupsIdMap mirrors each cycle's group ids for the fullness and membership tests,
        // and finalSyncCycles holds the cycles by index. Each task of a group is tried from its
        // previous task's cycle onward, so a group's tasks land in successive cycles in list
        // order. Example with batchSize 2 and maxRetryCount 3: group A (a1, a2) creates cycle 0
        // [A] and cycle 1 [A]. B (b1) then joins cycle 0, which is now full. C (c1) skips cycle 0
        // and joins cycle 1.
        Map<Integer, List<String>> cycleGroupsIdMap = new HashMap<>();
        Map<Integer, SyncCycle> finalSyncCycles = new HashMap<>();
        boolean breakLoop = false;

        // Only these two priorities are scheduled here; groups under any other priority key, such
        // as BLOCKING, are not placed in cycles.
        List<SyncPriority> priorityList = Arrays.asList(SyncPriority.NON_BLOCKING_HIGH,
                SyncPriority.NON_BLOCKING_NORMAL
        );

        for (SyncPriority priority : priorityList) {
            if (breakLoop == true) {
                AppLogger.info("TESTINGSYNCUTILS", "SYNC PRIORITY: BREAKING");
                break;
            } else {
                AppLogger.info("TESTINGSYNCUTILS", "SYNC PRIORITY: NOT BREAKING");
            }
            if (!groupsMap.containsKey(priority)) {
                continue;
            }

            List<SyncGroup> syncGroups = groupsMap.get(priority);

            int batchSize = config.getBatchSize();

            for (SyncGroup syncGroup : syncGroups) {

                if (breakLoop == true) {
                    AppLogger.info("TESTINGSYNCUTILS", "SYNC GROUP: BREAKING");
                    break;
                } else {
                    AppLogger.info("TESTINGSYNCUTILS", "SYNC GROUP: NOT BREAKING");
                }

                // Reset for each group, so a group's first task may go into cycle 0 again.
                int cycleId = 0;
                String groupId = syncGroup.getGroupId();

                List<SyncTask> tasks = syncGroup.getSyncTaskList();

                for (SyncTask task : tasks) {
                    if (breakLoop == true) {
                        AppLogger.info("TESTINGSYNCUTILS", "SYNC TASK: BREAKING");
                        break;
                    } else {
                        AppLogger.info("TESTINGSYNCUTILS", "SYNC TASK: NOT BREAKING");
                    }

                    // Cycles are indexed 0 to maxRetryCount - 1. A task that finds no open cycle
                    // before the loop ends is not placed; with a limit of 3, that is the case for
                    // a group's fourth task.
                    int cycleLimit = config.getMaxRetryCount();

                    for (int retryCount = cycleId; retryCount < cycleLimit; retryCount++) {
                        // Reaching a full last cycle ends planning for every remaining task, group
                        // and priority.
                        if (retryCount == cycleLimit-1  && cycleGroupsIdMap.get(retryCount)!=null && cycleGroupsIdMap.get(retryCount).size() == batchSize) {
                            AppLogger.info("TESTINGSYNCUTILS", "End processing");
                            breakLoop = true;
                            break;
                        }


                        AppLogger.info("TESTINGSYNCUTILS", "Processing elements");
                        if (cycleGroupsIdMap.containsKey(retryCount) && cycleGroupsIdMap.get(retryCount) != null) {

                            // A cycle that is full or already holds this group is passed over, and
                            // the next index is tried.
                            if (cycleGroupsIdMap.get(retryCount).size() != batchSize && !cycleGroupsIdMap.get(retryCount).contains(groupId)) {

                                SyncCycle cycle = finalSyncCycles.get(retryCount);
                                cycle.getGroupIds().add(groupId);
                                cycle.getSyncTaskList().add(task);

                                cycleGroupsIdMap.get(retryCount).add(groupId);
                                finalSyncCycles.put(retryCount, cycle);

                                cycleId = cycle.getId();

                                break;
                            }

                        } else {
                            // A missing index is always the lowest unused one, because the loop
                            // passes every lower cycle first, so ids stay contiguous from 0.
                            SyncCycle cycle = new SyncCycle();
                            cycle.setId(retryCount);
                            cycle.setGroupIds(new ArrayList<>(Arrays.asList(groupId)));
                            cycle.setSyncTaskList(new ArrayList<>(Arrays.asList(task)));
                            cycleGroupsIdMap.put(retryCount, new ArrayList<>(Arrays.asList(groupId)));
                            finalSyncCycles.put(retryCount, cycle);

                            cycleId = cycle.getId();

                            break;
                        }
                    }
                }
            }
        }

        List<SyncCycle> syncCycles = new ArrayList<>();
        // Because ids are contiguous, counting up to the map size collects every cycle in id
        // order.
        for (int i = 0; i < finalSyncCycles.size(); i++) {
            if (finalSyncCycles.containsKey(i) && finalSyncCycles.get(i) != null) {
                syncCycles.add(finalSyncCycles.get(i));
            }
        }

        return syncCycles;
    }

    /**
     * Uses the same three statuses as getActiveTasks plus a retry limit; how the limit filters is
     * decided by SyncTaskQueries.
     */
    private static List<SyncTask> getActiveTasksLimit(int retryLimit) {
        List<SyncTask> syncTasks = SyncTaskQueries.getTasksByStatusAndRetry(
                new String[]{
                        SyncStatus.QUEUED.name(),
                        SyncStatus.SYNCING.name(),
                        SyncStatus.ERROR.name()}, retryLimit
        );
        return syncTasks;
    }

    /**
     * Uses the secondary service for LOCATION_PING tasks and the main one otherwise, and sends a
     * null body as an empty JSON-typed string. A method other than POST, PUT, GET or DELETE leaves
     * the call null. apiCall.execute() then throws in sendRequest, and the request comes back as
     * error code 2000.
     */
    public static Call<ResponseBody> buildRequestCall(SyncTask task) {

        ApiService apiService;
        if (!TextUtils.isEmpty(task.getType()) && task.getType().equals("LOCATION_PING")) {
            apiService = ServiceProvider.getInstance().getSecondaryService();
        } else {
            apiService = ServiceProvider.getInstance().getService();
        }

        String body = task.getBody() == null ? "" : task.getBody();
        RequestBody newRequestBody = RequestBody.create(
                MediaType.parse("application/json"),
                body);
        SyncMethod method = task.getMethod();
        Call<ResponseBody> apiCall = null;

        // Runs before the switch, so every method sends the latest ids.
        addAuthHeaders(task);

        switch (method) {
            case POST:
                apiCall = apiService.post(task.getUrl(), newRequestBody, task.getHeaders());
                break;
            case PUT:
                apiCall = apiService.put(task.getUrl(), newRequestBody, task.getHeaders());
                break;
            case GET:
                apiCall = apiService.get(task.getUrl(), task.getHeaders());
                break;
            case DELETE:
                apiCall = apiService.delete(task.getUrl(), task.getHeaders());
                break;
            default:
                break;
        }

        return apiCall;
    }

    /**
     * Builds an empty-body POST on the main service with the caller's headers; any other method
     * yields null. As a static synchronized method, it shares the class lock with the token
     * methods.
     */
    public synchronized static Call<ResponseBody> buildPostCall(SyncMethod method, String url, Map<String, String> headerMap) {
        ApiService apiService = ServiceProvider.getInstance().getService();
        RequestBody newRequestBody = RequestBody.create(
                MediaType.parse("application/json"),
                "");
        Call<ResponseBody> apiCall = null;

        switch (method) {
            case POST:
                apiCall = apiService.post(url, newRequestBody, headerMap);
                break;
            default:
                break;
        }

        return apiCall;
    }

    /**
     * Loads active tasks after resetStaleRetries may have lowered their retry counts, then groups
     * them by group id. With the retry limit on, a task at or above maxItems retries bars its
     * group: later tasks of that group are skipped, though tasks already added stay. Each task
     * with no group id gets its own key, UNGROUPED_1, UNGROUPED_2 and so on, and such a task over
     * the limit is simply dropped.
     */
    private static Map<String, SyncGroup> groupTasks(SyncConfig config) {

        resetStaleRetries(config);

        List<SyncTask> tasks = getActiveTasks();

        Map<String, SyncGroup> groupsMap = new HashMap<String, SyncGroup>();

        boolean limitRetry = config.getOptions().isEnabled();
        int maxAttempts = config.getOptions().getMaxItems();

        List<String> limitedGroups = new ArrayList<>();

        int groupId = 1;
        for (SyncTask task : tasks) {

            String groupKey = task.getGroupId();

            if (limitedGroups.contains(groupKey)) {
                continue;
            }

            if (limitRetry && task.getRetryCount() >= maxAttempts) {
                if(groupKey != null) {
                limitedGroups.add(groupKey);
                }
                continue;
            }

            if (groupKey == null) {
                groupKey = "UNGROUPED_" + groupId;
                groupId++;
            }

            SyncGroup syncGroup;
            if (groupsMap.containsKey(groupKey)) {
                syncGroup = groupsMap.get(groupKey);
            } else {
                // The first task seen fixes the group's first priority and its first retry count,
                // which limitGroups later sorts by.
                syncGroup = new SyncGroup();
                syncGroup.setFirstPriority(task.getPriority());
                syncGroup.setFirstTaskRetryCount(task.getRetryCount());
                syncGroup.setHighestPriority(task.getPriority());
            }

            if (syncGroup.getSyncTaskList() == null) {
                syncGroup.setSyncTaskList(new ArrayList<>());
            }

            syncGroup.setGroupId(groupKey);
            // Raises the group's priority to the highest among its tasks. It can never remain
            // null, because two nulls resolve to NON_BLOCKING_NORMAL.
            syncGroup.setHighestPriority(higherPriority(syncGroup.getHighestPriority(), task.getPriority()));
            syncGroup.getSyncTaskList().add(task);

            groupsMap.put(groupKey, syncGroup);
        }
        return groupsMap;
    }

    /**
     * The larger value wins and a tie returns priority2. A null on one side yields the other, and
     * two nulls give NON_BLOCKING_NORMAL.
     */
    private static SyncPriority higherPriority(SyncPriority priority1, SyncPriority priority2) {
        if (priority1 == null && priority2 == null) {
            return SyncPriority.NON_BLOCKING_NORMAL;
        }
        if (priority1 == null) {
            return priority2;
        }
        if (priority2 == null) {
            return priority1;
        }
        if (priority1.value > priority2.value) {
            return priority1;
        } else {
            return priority2;
        }
    }

    /**
     * Groups inside each bucket keep the input list's order. planSyncCycles builds that list from
     * HashMap values, so the order is not the query order.
     */
    private static Map<SyncPriority, List<SyncGroup>> groupByPriority(List<SyncGroup> groupList) {
        Map<SyncPriority, List<SyncGroup>> priorityGroupMap = new HashMap<>();

        for (SyncGroup group : groupList) {
            SyncPriority priority = group.getHighestPriority();
            List<SyncGroup> priorityGroups;
            if (priorityGroupMap.containsKey(priority)) {
                priorityGroups = priorityGroupMap.get(priority);
                priorityGroups.add(group);
            } else {
                priorityGroups = new ArrayList<>(Arrays.asList(group));
                priorityGroupMap.put(priority, priorityGroups);
            }
        }
        return priorityGroupMap;
    }

    private static int countTasks(List<SyncGroup> syncGroups) {
        int taskCount = 0;

        for (SyncGroup group : syncGroups) {
            taskCount += group.getSyncTaskList().size();
        }

        return taskCount;
    }

    /**
     * Matches the number of slots buildSyncCycles can fill: for example, 3 cycles times a batch of
     * 2 gives 6 tasks.
     */
    private static int getMaxTaskLimit(SyncConfig config) {
        return config.getMaxRetryCount() * config.getBatchSize();
    }

    /**
     * Asks for tasks in QUEUED, SYNCING and ERROR; the COMPLETE and DISABLED statuses set by
     * updateTaskFromResponse are not among them.
     */
    public static List<SyncTask> getActiveTasks() {
        List<SyncTask> allTasks = SyncTaskQueries.getTasksByStatus(
                new String[]{
                        SyncStatus.QUEUED.name(),
                        SyncStatus.SYNCING.name(),
                        SyncStatus.ERROR.name()}
        );
        return allTasks;
    }

    /**
     * Reads the token as a JWT. The second dot-separated part is base64url-decoded into JSON, and
     * its exp claim, in seconds, is compared with the current time in milliseconds. For example,
     * exp 100 becomes 100000 ms, and the token counts as expired only once the clock is strictly
     * past that. A token with no second part, bad JSON or no exp throws, which sendRequest turns
     * into error code 2000.
     */
    private static boolean isTokenExpired(String accessToken) throws UnsupportedEncodingException, JSONException {

        int pos = 1;

        String decodeData = accessToken.split("\\.")[pos];

        //decode the token body
        byte[] decodedBytes = Base64.decode(decodeData, Base64.URL_SAFE);

        String tokenBody = new String(decodedBytes, "UTF-8");

        JSONObject jObj = new JSONObject(tokenBody);

        String exp = jObj.get("exp").toString();
        long du = Long.valueOf(exp);

        long expTimeStamp = (du * 1000);
        long currentTime = new Date().getTime();

        AppLogger.debug("ND:ValidateATRT", "Expiry Time from AT is String " + exp);
        AppLogger.debug("ND:ValidateATRT", "Expiry Time from AT is " + expTimeStamp);
        AppLogger.debug("ND:ValidateATRT", "Current Timestamp is " + currentTime);

        return currentTime > expTimeStamp;
    }

    /**
     * Sends a BLOCKING GET to the health-check path through the normal sendRequest flow, records
     * the result on a one-off task and publishes it. Because the task is BLOCKING, a failed check
     * marks it DISABLED.
     */
    public static boolean checkHealth() {
        SyncTask task = new SyncTask(
                null,
                "HEALTH_CHECK",
                "/__metrics/healthcheck",
                SyncMethod.GET,
                new HashMap<>(),
                null,
                SyncPriority.BLOCKING
        );

        ServerResponseModel response = sendRequest(task);
        updateTaskFromResponse(task, response);

        SyncEventPublisher.getInstance().publish(task);

        return (response != null && response.isSuccessful());
    }

    /**
     * Only exactly 401 counts; the 2000-range codes from buildErrorResponse never do.
     */
    public static boolean isUnauthorized(ServerResponseModel response) {
        return (response != null && response.getCode() == 401);
    }

    /**
     * groupTasks resets stale retries and builds the groups, then limitGroups trims them by retry
     * count before groupByPriority and buildSyncCycles place what remains.
     */
    public static List<SyncCycle> planSyncCycles(SyncConfig config) {
        Map<String, SyncGroup> map = groupTasks(config);
        List<SyncGroup> groups = new ArrayList<>(map.values());

        List<SyncGroup> limitedGroups = limitGroups(groups, config);

        Map<SyncPriority, List<SyncGroup>> groupsMap = groupByPriority(limitedGroups);
        List<SyncCycle> cycles = buildSyncCycles(groupsMap, config);
        return cycles;
    }

    /**
     * With the option on, takes the last task the limited query returns and adds intervalSeconds
     * to its update time. Once the current time is past that, every returned task gets a retry
     * count of maxItems minus the option's priority and is saved. Example: maxItems 5 and priority
     * 2 set each count to 3, below the limit of 5 checked in groupTasks, so those groups are
     * scheduled again.
     */
    private static void resetStaleRetries(SyncConfig config) {
        SyncConfig.Options options = config.getOptions();

        if (options.isEnabled()) {
            int maxRetries = options.getMaxItems();

            List<SyncTask> tasks = getActiveTasksLimit(maxRetries);

            if (tasks != null && tasks.size() > 0) {
                SyncTask last = tasks.get(tasks.size() - 1);

                Date lastUpdateTime = last.getUpdateTime();

                Calendar cal = Calendar.getInstance();
                cal.setTime(lastUpdateTime);
                cal.add(Calendar.SECOND, options.getIntervalSeconds());
                Date earliestReDate = cal.getTime();

                Date currentDate = new Date();

                if (currentDate.after(earliestReDate)) {
                    int priority = options.getPriority();
                    for (SyncTask task : tasks) {
                        task.setRetryCount(maxRetries - priority);
                    }
                    SyncTaskQueries.updateTasks(tasks);
                }
            }
        }

    }

    /**
     * Exchanges tokens in two steps: it POSTs the current ids to the refresh endpoint and reads
     * new ids from the response headers, then POSTs those to the acknowledge endpoint. The header
     * objects and SyncManager are updated only after both steps succeed. A 4xx or 5xx at either
     * step throws, while a code outside 200 to 599 ends the method with the old tokens and no
     * exception. Any failure is logged and rethrown as a plain Exception carrying only the
     * message.
     */
    private synchronized static void refreshTokens(SyncHeader aTHeader, SyncHeader rTHeader) throws Exception {
        Response<ResponseBody> refreshResponse = null;
        Response<ResponseBody> ackResponse = null;
        try {
            Map<String, String> headerMap = SyncManager.getInstance().getHeaderMap(false);
            headerMap.put("X-ACCESS-ID", aTHeader.getValue());
            headerMap.put("X-REFRESH-ID", rTHeader.getValue());

            refreshResponse = SyncUtils.buildPostCall(SyncMethod.POST, "/v1/refreshTokens", headerMap).execute();
            ServerResponseModel smsResponse = SyncUtils.parseResponse(refreshResponse);

            if (isSuccessCode(smsResponse.getCode())) {
                Map<String, String> resHeaderMap = smsResponse.getHeaders();

                // Copies into a case-insensitive map so the id names match whatever casing the
                // server used.
                Map<String, String> ipHeaderMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                ipHeaderMap.putAll(resHeaderMap);

                String newAT = ipHeaderMap.get("X-ACCESS-ID");
                String newRT = ipHeaderMap.get("X-REFRESH-ID");

                Map<String, String> refreshHeaderMap = SyncManager.getInstance().getHeaderMap(false);
                refreshHeaderMap.put("X-ACCESS-ID", newAT);
                refreshHeaderMap.put("X-REFRESH-ID", newRT);

                ackResponse = SyncUtils.buildPostCall(SyncMethod.POST, "/v1/acknowledgeATRT", refreshHeaderMap).execute();
                smsResponse = SyncUtils.parseResponse(ackResponse);

                if (isSuccessCode(smsResponse.getCode())) {
                    AppLogger.debug("BeforeUpdatedATRT ", "Updating access and refresh tokens");
                    aTHeader.setValue(newAT);
                    rTHeader.setValue(newRT);

                    AppLogger.debug("UpdatedATRT ", "Access and refresh tokens updated");

                    SyncManager.getInstance().setHeaders(Arrays.asList(aTHeader, rTHeader));

                } else if (isErrorCode(smsResponse.getCode())) {
                    AppLogger.warn("SyncUtils", "Non 2xx response for AT and RT Ack");
                    throw new Exception("Non 2XX from SAL for Ack AT-RT");
                }

            } else if (isErrorCode(smsResponse.getCode())) {

                AppLogger.warn("SyncUtils", "Non 2xx response for AT and RT Refresh");
                throw new Exception("Non 2XX from SAL for Refresh AT-RT ");
            }

        } catch (Exception e) {
            AppLogger.error("SyncUtils", "Failed to perform Refresh Token request. Error: " + e.getMessage(), e);
            throw new Exception(e.getMessage());
        } finally {
            // Closes both bodies whether the exchange succeeded or threw.
            if (refreshResponse != null && refreshResponse.body() != null)
                refreshResponse.body().close();

            if (ackResponse != null && ackResponse.body() != null)
                ackResponse.body().close();
        }
    }


    /**
     * When the tasks exceed getMaxTaskLimit, keeps whole buckets of groups, keyed by their first
     * task's retry count, lowest first, until the total reaches the limit; the last bucket may
     * overshoot. Example with limit 6 and buckets 0 (4 tasks), 1 (3) and 2 (5): buckets 0 and 1
     * are kept, giving 7 tasks, and bucket 2 is dropped. With a single retry bucket there is
     * nothing to prefer, so every group is kept.
     */
    private static List<SyncGroup> limitGroups(List<SyncGroup> groupList, SyncConfig config) {
        List<SyncGroup> limitedGroups = new ArrayList<>();

        int maxTasks = getMaxTaskLimit(config);

        int totalTasks = countTasks(groupList);

        if (totalTasks <= maxTasks) {
            return groupList;
        }

        List<Integer> retries = new ArrayList<Integer>();
        Map<Integer, List<SyncGroup>> retryGroupMap = new HashMap<>();
        for (SyncGroup group : groupList) {
            int retry = group.getFirstTaskRetryCount();
            if (retryGroupMap.containsKey(retry)) {
                retryGroupMap.get(retry).add(group);
            } else {
                retries.add(retry);
                retryGroupMap.put(retry, new ArrayList<>(Arrays.asList(group)));
            }
        }

        if (retryGroupMap.size() < 2) {
            return groupList;
        }

        Collections.sort(retries);

        int taskCount = 0;

        for (int retryCount : retries) {
            List<SyncGroup> ps = retryGroupMap.get(retryCount);
            taskCount += countTasks(ps);
            limitedGroups.addAll(ps);
            if (taskCount >= maxTasks) {
                break;
            }
        }

        return limitedGroups;
    }


    /**
     * Never returns null. A failed token check, or any exception while building, executing or
     * parsing the call, becomes a buildErrorResponse model. After a token failure the task's
     * request is not sent at all.
     */
    public static ServerResponseModel sendRequest(SyncTask task) {
        AppLogger.debug("ND:sendRequest ID", task.getId() + ", Type :" + task.getType());

        AppLogger.debug("ThreadNumber", "Thread No. " + Thread.currentThread().getId() + " exec" + " " + task.getUrl());
        try {
            refreshTokenIfExpired();
        } catch (UnsupportedEncodingException e) {
            return SyncUtils.buildErrorResponse(e);
        }catch (Exception e) {
            return SyncUtils.buildErrorResponse(e);
        }
        ServerResponseModel responseModel = null;
        Response<ResponseBody> response = null;

        try {
            Call<ResponseBody> apiCall = SyncUtils.buildRequestCall(task);

            response = apiCall.execute();

            responseModel = SyncUtils.parseResponse(response);

        } catch (Exception e) {
            AppLogger.error("SyncUtils", "Failed to perform sync request. Error: " + e.getMessage(), e);
            //Exception in the call
            responseModel = SyncUtils.buildErrorResponse(e);

        } finally {
            // Releases the body even when parsing threw.
            if (response != null && response.body() != null)
                response.body().close();
        }
        return responseModel;
    }

    /**
     * Checks only that both ids exist and are non-empty; expiry is judged separately by
     * isTokenExpired.
     */
    private static boolean hasValidTokens(SyncHeader aTHeader, SyncHeader rTHeader) throws UnsupportedEncodingException {

        return (aTHeader != null) && (rTHeader != null) &&
                (aTHeader.getValue() != null && rTHeader.getValue() != null) &&
                (!rTHeader.getValue().isEmpty() && !aTHeader.getValue().isEmpty());
    }

    /**
     * Does nothing when either id is missing or empty; otherwise refreshes only if the access id
     * has expired. Concurrent sendRequest calls run this check one at a time, and refreshTokens,
     * called while the lock is held, re-enters the same lock.
     */
    public synchronized static void refreshTokenIfExpired() throws UnsupportedEncodingException,Exception {

        SyncHeader aTHeader = SyncManager.getInstance().getAccessHeader();
        SyncHeader rTHeader = SyncManager.getInstance().getRefreshHeader();

        if(hasValidTokens(aTHeader, rTHeader)) {

            boolean isExpired;

            isExpired = SyncUtils.isTokenExpired(aTHeader.getValue());

            if (isExpired) {
                SyncUtils.refreshTokens(aTHeader, rTHeader);
            }

        }
    }

    private static boolean isSuccessCode(int code) {
        return (code >= 200 && code < 300);
    }

    /**
     * Codes 100 to 199, 300 to 399 and the 2000 range fall in neither range, and refreshTokens
     * treats them as no failure.
     */
    private static boolean isErrorCode(int code) {
        return (code >= 400 && code < 600);
    }
}
