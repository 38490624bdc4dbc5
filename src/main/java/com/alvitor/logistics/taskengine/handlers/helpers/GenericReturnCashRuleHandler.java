/*
 * When a task moves from NEW to IN_PROGRESS, this rule collects cash-on-delivery amounts for the
 * task graph's delivered subjects. It writes them onto that task as two JSON attributes. handle
 * stores the services and context through init, checks the use case and that an updated task
 * exists, then dispatches on the previous and new status. addTaskAttributeDetails gathers subject
 * ids from completed DELIVERY and PREXO tasks. getSubjectCashAmount and getSubjectPosAmount each
 * search completed CASH_COLLECT tasks for those subjects and keep only COD ones with the matching
 * payment mode. The updated task is then saved with cash_transactions and pos_transactions
 * attributes.
 */
package com.alvitor.logistics.taskengine.handlers.helpers;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.orchestrator.SubjectAttributeCache;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class GenericReturnCashRuleHandler implements RuleHandler {

    private static final String TAG = "ADMReturnCashRuleHandler";
    private NetworkService networkService;
    private OrchestratorService storageService;
    private String params;
    private RuleEvaluationContext ruleEvaluationContext;
    private List<String> supportedUseCases;

    /**
     * Returns without touching the task when no delivered subjects exist. Otherwise both JSON
     * objects are built before the task is modified, so an exception while building them leaves
     * the attribute list unchanged.
     */
    private void addTaskAttributeDetails() throws Exception {
        String logFormat = "addTaskAttributeDetails " +
                "taskId: " + ruleEvaluationContext.getUpdatedTask().getTaskId();

        List<String> subjectIds = getAllDeliveredSubjects();

        if (CollectionUtils.isEmpty(subjectIds)) {
            AppLogger.info(TAG, logFormat + "No delivered subjects found");
            return;
        }

        // Each object maps a subject external id to its collected amount, for example
        // {"S1":250.0}. An object with no entries is still written and serializes as {}.
        JsonObject cashTransactions = getSubjectCashAmount(subjectIds);
        JsonObject posTransactions = getSubjectPosAmount(subjectIds);

        AppLogger.info(TAG, logFormat + "Adding attribute");

        TaskDto completedTask = ruleEvaluationContext.getUpdatedTask();

        AttributesDto cashTransactionsAttr = new AttributesDto();
        cashTransactionsAttr.setName("cash_transactions");
        cashTransactionsAttr.setValue(cashTransactions.toString());
        cashTransactionsAttr.setIsUpdated(true);

        AttributesDto posTransactionsAttr = new AttributesDto();
        posTransactionsAttr.setName("pos_transactions");
        posTransactionsAttr.setValue(posTransactions.toString());
        posTransactionsAttr.setIsUpdated(true);

        // The two attributes are appended to any existing ones. A null list is replaced with an
        // empty one first so that add has a target.
        if (completedTask.getTaskAttributes() == null)
            completedTask.setTaskAttributes(new ArrayList<AttributesDto>());
        completedTask.getTaskAttributes().add(cashTransactionsAttr);
        completedTask.getTaskAttributes().add(posTransactionsAttr);

        // Update this attribute to the task
        storageService.transitionTask(completedTask, true);

        AppLogger.info(TAG, logFormat + "Successfully added attribute");
    }

    /**
     * The search is not narrowed by subject and covers every completed DELIVERY or PREXO task in
     * the task graph. A subject with several such tasks appears once per task. When nothing is
     * found this returns null instead of an empty list, and addTaskAttributeDetails treats null as
     * empty.
     */
    private List<String> getAllDeliveredSubjects() throws Exception {
        String logFormat = "getAllDeliveredSubjects ";

        AppLogger.info(TAG, logFormat + "Fetching all completed delivery tasks");

        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
        searchTaskDto.setTypes(Arrays.asList(TaskType.DELIVERY.name(), TaskType.PREXO.name()));
        searchTaskDto.setStatus(TaskStatus.COMPLETED);

        List<TaskDto> deliveryTasks = storageService.searchTasks(searchTaskDto);

        if (CollectionUtils.isEmpty(deliveryTasks)) return null;

        AppLogger.info(TAG, logFormat + "Completed fetching delivery tasks");

        List<String> subjects = new ArrayList<String>();

        for (TaskDto task : deliveryTasks) {
            subjects.add(task.getSubject().getExternalId());
        }

        return subjects;
    }

    /**
     * Scans every attribute, so the last payment_mode attribute valued CASH or POS decides the
     * result. Any other value is logged and leaves the current result unchanged; for example, CASH
     * followed by an unrecognised value still yields CASH. With no payment_mode attribute the
     * result is UNKNOWN, which neither caller accepts.
     */
    private String getPaymentMode(TaskDto taskDto) {
        String paymentMode = "UNKNOWN";

        for (AttributesDto attributesDto : taskDto.getTaskAttributes()) {
            if ("payment_mode".equals(attributesDto.getName())) {
                if ("CASH".equals(attributesDto.getValue())) paymentMode = "CASH";
                else if ("POS".equals(attributesDto.getValue())) paymentMode = "POS";
                else
                    AppLogger.error(TAG, "Unsupported payment mode: " + attributesDto.getValue());
            }
        }

        return paymentMode;
    }

    /**
     * Takes the value of the last cod_collected attribute. A string value is parsed, so "250.5"
     * becomes 250.5; any other value is cast to Double. Returns null when the attribute is absent.
     */
    private Double getSubjectAmount(TaskDto task) {
        Double amount = null;
        for (AttributesDto attribute : task.getTaskAttributes()) {
            if ("cod_collected".equals(attribute.getName())) {
                amount = attribute.getValue() instanceof String ?
                        Double.valueOf(Double.parseDouble((String) attribute.getValue())) :
                        (Double) attribute.getValue();
            }
        }
        return amount;
    }

    /**
     * The subject ids from getAllDeliveredSubjects act as a search filter, so only cash collect
     * tasks of delivered subjects are counted.
     */
    private JsonObject getSubjectCashAmount(List<String> subjects) throws Exception {
        String logFormat = "getSubjectCashAmount ";

        AppLogger.info(TAG, logFormat + "Fetching completed cash collect tasks based on subjectIds");

        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
        searchTaskDto.setTypes(Collections.singletonList(TaskType.CASH_COLLECT.name()));
        searchTaskDto.setStatus(TaskStatus.COMPLETED);
        searchTaskDto.setSubjectExternalIds(subjects);

        List<TaskDto> cashTransactionTasks = storageService.searchTasks(searchTaskDto);

        JsonObject cashTransactions = new JsonObject();

        if (CollectionUtils.isEmpty(cashTransactionTasks)) {
            AppLogger.info(TAG, logFormat + "Could not find any completed cash collect tasks");
            return cashTransactions;
        }

        AppLogger.info(TAG, logFormat + "Completed fetching cash collect tasks");

        // A task is kept only when isCOD holds and its payment mode is CASH. If two kept tasks
        // share a subject, the later addProperty replaces the earlier amount, so each subject
        // keeps one value.
        for (TaskDto taskDto : cashTransactionTasks) {
            if (isCOD(taskDto) && "CASH".equals(getPaymentMode(taskDto))) {
                cashTransactions.addProperty(taskDto.getSubject().getExternalId(), getSubjectAmount(taskDto).doubleValue());
            }
        }

        return cashTransactions;
    }

    /**
     * Repeats the same storage search as getSubjectCashAmount as a separate call, and differs only
     * in accepting payment mode POS.
     */
    private JsonObject getSubjectPosAmount(List<String> subjects) throws Exception {
        String logFormat = "getSubjectPosAmount ";

        AppLogger.info(TAG, logFormat + "Fetching completed cash collect tasks based on subjectIds");

        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
        searchTaskDto.setTypes(Collections.singletonList(TaskType.CASH_COLLECT.name()));
        searchTaskDto.setStatus(TaskStatus.COMPLETED);
        searchTaskDto.setSubjectExternalIds(subjects);

        List<TaskDto> cashTransactionTasks = storageService.searchTasks(searchTaskDto);

        JsonObject posTransactions = new JsonObject();

        if (CollectionUtils.isEmpty(cashTransactionTasks)) {
            AppLogger.info(TAG, logFormat + "Could not find any completed cash collect tasks");
            return posTransactions;
        }

        AppLogger.info(TAG, logFormat + "Completed fetching cash collect tasks");

        for (TaskDto taskDto : cashTransactionTasks) {
            if (isCOD(taskDto) && "POS".equals(getPaymentMode(taskDto))) {
                posTransactions.addProperty(taskDto.getSubject().getExternalId(), getSubjectAmount(taskDto).doubleValue());
            }
        }

        return posTransactions;
    }

    /**
     * Every helper reads the fields written here, so handle runs this before validateRequest and
     * before any search.
     */
    private void init(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) {
        this.networkService = networkService;
        this.storageService = storageService;
        this.ruleEvaluationContext = ruleEvaluationContext;
        this.params = params;
        this.supportedUseCases = getSupportedUseCases();
    }

    /**
     * Subject attributes are loaded through SubjectAttributeCache only when the DTO has none. A
     * load failure is logged and rethrown wrapped in a RuntimeException. Returns true only if a
     * payment_info attribute equals "COD".
     */
    private boolean isCOD(TaskDto taskDto) {
        List<AttributesDto> subjectAttributes = taskDto.getSubjectAttributes();
        if (subjectAttributes == null) {
            try {
                new SubjectAttributeCache(this.storageService).populateSubjectAttributes(Collections.singletonList(taskDto));
                subjectAttributes = taskDto.getSubjectAttributes();
            } catch (Exception e) {
                AppLogger.exception(TAG, "Error fetching subject attributes. Error: " + e.getMessage(), e);
                throw new RuntimeException("Error fetching subject attributes", e);
            }
        }

        boolean isCOD = false;
        // The scan stops at the first payment_info attribute equal to COD. A payment_info
        // attribute with any other value does not end the scan.
        for (AttributesDto attribute : subjectAttributes) {
            if ("payment_info".equals(attribute.getName())) {
                if ("COD".equals(attribute.getValue())) {
                    isCOD = true;
                    break;
                }
            }
        }

        return isCOD;
    }

    private void processNewToInprogress() throws Exception {
        AppLogger.info(TAG, "Handling new to in-progress transition");

        addTaskAttributeDetails();
    }

    /**
     * After NEW, only IN_PROGRESS is accepted as the new status. Any other status is logged and
     * thrown.
     */
    private void processTransitionFromNew() throws Exception {
        switch (ruleEvaluationContext.getStatus()) {
            case IN_PROGRESS:
                processNewToInprogress();
                break;
            default:
                String errorMessage = "Transition from " + ruleEvaluationContext.getPreviousStatus() + " to "
                        + ruleEvaluationContext.getStatus() + " not handled by this rule";
                AppLogger.error(TAG, errorMessage);
                throw new Exception(errorMessage);
        }
    }

    private void validateRequest() throws Exception {
        // A null use case list from the subclass counts as unsupported and raises the same
        // exception as a use case missing from the list.
        if (supportedUseCases == null || !supportedUseCases.contains(ruleEvaluationContext.getUseCase())) {
            AppLogger.info(TAG, "Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase());
            throw new Exception("Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase());
        }

        // Only the updated task is required here. addTaskAttributeDetails reads its task id and
        // attribute list.
        if (ruleEvaluationContext.getUpdatedTask() == null) {
            throw new Exception("TaskDto not available");
        }
    }

    @Override
    public void handle(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) throws Exception {
        init(networkService, storageService, ruleEvaluationContext, params);
        validateRequest();

        switch (ruleEvaluationContext.getPreviousStatus()) {
            case NEW:
                processTransitionFromNew();
                break;
            // Any previous status other than NEW is logged, and handle returns without changing
            // any task.
            default:
                String errorMessage = "Transition from the status " + ruleEvaluationContext.getPreviousStatus()
                        + " not handled by this rule";
                AppLogger.error(TAG, errorMessage);
                break;
        }
    }

    /**
     * Subclasses supply the use case names this rule accepts. validateRequest rejects a null
     * return.
     */
    public abstract List<String> getSupportedUseCases();
}
