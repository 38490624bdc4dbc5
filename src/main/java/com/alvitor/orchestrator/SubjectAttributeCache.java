/*
 * Keeps a JSON tree of context values, keyed by refId, then refType, then name. It fetches missing
 * contexts, use-case definitions and attribute names from OrchestratorService, then fills each
 * task's attributes by resolving the context mapping paths of its use-case node.
 * populateSubjectAttributes is the entry point; clear and reset drop the definitions and the tree
 * separately, so either one can be refreshed while the other is kept.
 */
package com.alvitor.orchestrator;

import com.alvitor.citylogistics.orchestrator.dtos.AttributeContextMappingDto;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseNodeDto;
import com.alvitor.citylogistics.orchestrator.enums.ContextValueType;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.util.jsonpath.TokenFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the subject and task attributes of tasks from the context values of their graph and
 * subject. Each attribute of a task's use-case node names a context mapping path such as
 * "${subjectId}.SHIPMENT.amount" or "${taskGraphId}.TASKGRAPH.stops[${taskId}.TASK.index]", which
 * is read from a tree of the context values keyed by ref id, ref type and name.
 */
public class SubjectAttributeCache {
    private final OrchestratorService service;
    /**
     * Not final because reset swaps in a new tree; node creates nested entries on demand.
     */
    private JSONObject contexts = new JSONObject();
    private final Map<String, UseCaseDefinitionDto> useCases = new HashMap<>();
    /**
     * Attribute definition id to name; a mapping whose id has no entry here is skipped.
     */
    private final Map<Long, String> attributeNames = new HashMap<>();

    public SubjectAttributeCache(OrchestratorService service) {
        this.service = service;
    }

    /** Forgets the use-case and attribute definitions. */
    public void clear() {
        useCases.clear();
        attributeNames.clear();
    }

    /** Forgets the context values. */
    public void reset() {
        contexts = new JSONObject();
    }

    public void loadContexts(List<ContextDto> contextDtos) {
        if (contextDtos == null)
            return;
        for (ContextDto context : contextDtos) {
            // A context without a value type is parsed as STR, and a later context with the same
            // refId, refType and name overwrites the earlier one; for example, refId 42, refType
            // TASKGRAPH, name stops lands at contexts[42][TASKGRAPH][stops].
            ContextValueType type = context.getValueType() == null ? ContextValueType.STR : context.getValueType();
            node(node(contexts, context.getRefId()), context.getRefType()).put(context.getName(), type.parse(context.getValue()));
        }
    }

    public void loadTaskAttributes(List<TaskDto> tasks) {
        for (TaskDto task : tasks) {
            if (task.getTaskAttributes() == null)
                continue;
            // Task attributes go under the task id with ref type TASK, where paths such as
            // ${taskId}.TASK.index read them; tasks with no attributes add nothing.
            JSONObject taskNode = node(node(contexts, task.getTaskIdAsString()), "TASK");
            for (AttributesDto attribute : task.getTaskAttributes())
                taskNode.put(attribute.getName(), attribute.getValue());
        }
    }

    public void loadSubjectAttributes(List<TaskDto> tasks) throws Exception {
        populateSubjectAttributes(tasks);
    }

    public void populateSubjectAttributes(List<TaskDto> tasks) throws Exception {
        // Contexts and definitions are fetched first and task attributes loaded second, so a path
        // that reads a task attribute finds it; attributes this pass adds to a task are not put
        // back into the tree.
        loadDefinitions(tasks);
        loadTaskAttributes(tasks);
        for (TaskDto task : tasks) {
            UseCaseDefinitionDto useCase = useCases.get(task.getUseCase());
            // A task whose use case is still unknown keeps its subject attributes unchanged.
            if (useCase == null)
                continue;
            List<AttributesDto> subjectAttributes = new ArrayList<>();
            for (UseCaseNodeDto node : useCase.getTaskGraph()) {
                if (node.getId() == null || !node.getId().equals(task.getUseCaseNodeId()) || node.getAttributes() == null)
                    continue;
                for (AttributeContextMappingDto mapping : node.getAttributes()) {
                    String name = attributeNames.get(mapping.getAttrDefId());
                    Object value = resolve(task, mapping.getContextMappingPath());
                    // The path is resolved even when the name is unknown, and either a missing
                    // name or a missing value drops the mapping.
                    if (name == null || value == null)
                        continue;
                    // Nested objects and arrays are turned into their JSON text before being
                    // stored as an attribute value.
                    if (value instanceof JSONObject || value instanceof JSONArray)
                        value = value.toString();
                    // Subject-context mappings go into a fresh list; the others join the task
                    // attributes unless one with the same name is already there.
                    if (mapping.isSubjectContext())
                        subjectAttributes.add(new AttributesDto(name, value, Boolean.FALSE));
                    else
                        addIfAbsent(task, new AttributesDto(name, value, Boolean.FALSE));
                }
            }
            // Replaces the subject attributes wholesale, with an empty list when no mapping
            // resolved.
            task.setSubjectAttributes(subjectAttributes);
        }
    }

    /**
     * Reads the use-case definitions, attribute definitions and context values the tasks need and
     * that are not held yet.
     */
    private void loadDefinitions(List<TaskDto> tasks) throws Exception {
        Set<String> missingUseCases = new HashSet<>();
        Set<String> missingRefs = new HashSet<>();
        for (TaskDto task : tasks) {
            if (task.getUseCase() != null && !useCases.containsKey(task.getUseCase()))
                missingUseCases.add(task.getUseCase());
            // A ref counts as held once any context under it is in the tree, so a ref for which
            // the server returns nothing is requested again on every call.
            if (task.getTaskGraphId() != null && !contexts.has("" + task.getTaskGraphId()))
                missingRefs.add("" + task.getTaskGraphId());
            if (task.getSubject() != null && task.getSubject().getExternalId() != null
                    && !contexts.has(task.getSubject().getExternalId()))
                missingRefs.add(task.getSubject().getExternalId());
        }
        if (!missingRefs.isEmpty())
            loadContexts(service.getContexts(new ArrayList<>(missingRefs)));
        if (missingUseCases.isEmpty())
            return;
        Set<Long> attributeIds = new HashSet<>();
        for (UseCaseDefinitionDto useCase : service.getUseCaseDefinitions(missingUseCases)) {
            UseCaseDefinitionDto held = useCases.get(useCase.getName());
            // Only a newer version replaces a held definition, but attribute ids are gathered from
            // every returned definition, whether kept or not.
            if (held == null || held.getVersion() < useCase.getVersion())
                useCases.put(useCase.getName(), useCase);
            for (UseCaseNodeDto node : useCase.getTaskGraph()) {
                if (node.getAttributes() != null)
                    for (AttributeContextMappingDto mapping : node.getAttributes())
                        attributeIds.add(mapping.getAttrDefId());
            }
        }
        attributeIds.removeAll(attributeNames.keySet());
        if (!attributeIds.isEmpty()) {
            for (AttributeDefinitionDto definition : service.getAttributeDefinitions(new ArrayList<>(attributeIds)))
                attributeNames.put(definition.getId(), definition.getName());
        }
    }

    /** The value at the path for this task, or null where the path leads nowhere. */
    private Object resolve(TaskDto task, String path) {
        JSONObject parameters = new JSONObject();
        // Ids are passed as text, so a task with no graph id sends the string null.
        parameters.put("taskGraphId", "" + task.getTaskGraphId());
        parameters.put("taskId", task.getTaskIdAsString());
        if (task.getSubject() != null && task.getSubject().getExternalId() != null)
            parameters.put("subjectId", task.getSubject().getExternalId());
        try {
            Object value = TokenFactory.evaluate(contexts, path, parameters);
            // JSON null and any RuntimeException raised while evaluating the path both become
            // null, which the caller treats as no value.
            return JSONObject.NULL.equals(value) ? null : value;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void addIfAbsent(TaskDto task, AttributesDto attribute) {
        if (task.getTaskAttributes() == null)
            task.setTaskAttributes(new ArrayList<AttributesDto>());
        for (AttributesDto held : task.getTaskAttributes()) {
            // Names must match exactly, so an attribute already on the task keeps its value; the
            // new name is never null, because unnamed mappings are skipped earlier.
            if (attribute.getName().equals(held.getName()))
                return;
        }
        task.getTaskAttributes().add(attribute);
    }

    private static JSONObject node(JSONObject parent, String key) {
        // optJSONObject also returns null when the key holds a non-object value, and that value is
        // then replaced by an empty object.
        JSONObject child = parent.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            parent.put(key, child);
        }
        return child;
    }
}
