/*
 * Reads and writes the task engine's Realm store: tasks, relations, execution graphs, contexts,
 * attribute definitions, rule details and use-case definitions. Most operations come in pairs: an
 * overload without a Realm parameter opens a Realm (from TaskStorageDatabase, or the default
 * instance in deleteAllRules), calls the overload that takes a Realm, and closes it in a finally
 * block; the write wrappers also run that call inside executeTransaction. The Realm-taking
 * overloads let a caller chain several steps in one Realm or one transaction it already holds.
 * Reads detach results with copyFromRealm before mapping them to DTOs with BeanMappers or a Gson
 * JSON round trip, so returned lists stay readable after the Realm closes. Writes turn DTOs into
 * Realm models through a Gson JSON round trip and store them with insertOrUpdate.
 */
package com.alvitor.logistics.taskengine.storage.dto;

import com.alvitor.util.mapper.BeanMappers;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RelationDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseDefinitionDto;
import com.alvitor.citylogistics.orchestrator.enums.SortOrder;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.logistics.taskengine.storage.TaskStorageDatabase;
import com.alvitor.logistics.taskengine.storage.model.Attribute;
import com.alvitor.logistics.taskengine.storage.model.AttributeContextMapping;
import com.alvitor.logistics.taskengine.storage.model.AttributeDefinition;
import com.alvitor.logistics.taskengine.storage.model.Context;
import com.alvitor.logistics.taskengine.storage.model.ExecutionGraph;
import com.alvitor.logistics.taskengine.storage.model.LongRealmModel;
import com.alvitor.logistics.taskengine.storage.model.Relation;
import com.alvitor.logistics.taskengine.storage.model.Rule;
import com.alvitor.logistics.taskengine.storage.model.RuleActions;
import com.alvitor.logistics.taskengine.storage.model.RuleDetails;
import com.alvitor.logistics.taskengine.storage.model.Subject;
import com.alvitor.logistics.taskengine.storage.model.Task;
import com.alvitor.logistics.taskengine.storage.model.TaskDefinition;
import com.alvitor.logistics.taskengine.storage.model.TaskGraph;
import com.alvitor.logistics.taskengine.storage.model.UseCaseDefinition;
import com.alvitor.logistics.taskengine.storage.model.UseCaseNode;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

import com.alvitor.appkit.logging.AppLogger;

/**
 * All members are static, and the only state is the log tag.
 */
@Instrumented
public class TaskStorageRepository {

    /**
     * Log tag, used only by the error log in storeUseCaseDefinition.
     */
    private static final String TAG = "TaskStorageRepository";

    /**
     * The Realm is closed in finally even when the query throws; the returned DTOs are built from
     * unmanaged copies, so they stay readable after the close.
     */
    public static List<TaskDto> searchTask(SearchTaskDto searchDto){
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return searchTask(instance, searchDto);

        } finally {
            if(instance!=null)
                instance.close();
        }
    }

    /**
     * Builds a Task query with a fixed precedence: a non-empty id list wins, else a non-null
     * taskId, else the remaining filters are ANDed together. For example, ids=["a","b"] with a
     * status set matches tasks a and b in any status, because status is read only in the last
     * branch. Results are optionally sorted, then detached and mapped to TaskDto.
     */
    public static List<TaskDto> searchTask(Realm instance, SearchTaskDto searchDto) {
        RealmQuery<Task> query =  instance.where(Task.class);
        if (CollectionUtils.isNotEmpty(searchDto.getIds())) {
            // A single id uses equalTo; two or more use an in over the id array.
            if (CollectionUtils.size(searchDto.getIds())==1) {
                query.equalTo("id", searchDto.getIds().get(0));
            } else {
                query.in("id", searchDto.getIds().toArray(new String[0]));
            }
        } else if(searchDto.getTaskId()!=null){
            query.equalTo("taskId", searchDto.getTaskId());
        }else{
            // Each filter below applies only when its value is present, so a DTO with every field
            // unset matches every task.
            if(searchDto.getTaskGraphId()!=null)
                query.equalTo("taskGraphId", searchDto.getTaskGraphId());

            // Status is stored as the enum's name string, so the filter compares against name().
            if(searchDto.getStatus()!=null)
                query.equalTo("status", searchDto.getStatus().name());

            if(CollectionUtils.isNotEmpty(searchDto.getTypes()))
                query.in("type", searchDto.getTypes().toArray(new String[0]));

            if(searchDto.getTenant()!=null)
                query.equalTo("tenant", searchDto.getTenant());

            // When isOrphan is TRUE, tasks with no parent are selected and any parents list is
            // ignored; the parents filter is applied only when isOrphan is not TRUE.
            if(Boolean.TRUE==searchDto.getIsOrphan()) {
                query.isNull("parent");
            } else if (searchDto.getParents()!=null) {
                query.in("parent", searchDto.getParents().toArray(new Long[searchDto.getParents().size()]));
            }

            if(searchDto.getDependencyValue()!=null)
                query.equalTo("dependencyValue", searchDto.getDependencyValue());

            // Filters through the linked subject's externalId field.
            if(CollectionUtils.isNotEmpty(searchDto.getSubjectExternalIds()))
                query.in("subject.externalId",searchDto.getSubjectExternalIds().toArray(new String[0]));

            if (searchDto.getUseCaseNodeId()!=null) {
                query.equalTo("useCaseNodeId", searchDto.getUseCaseNodeId());
            }
        }

        RealmResults<Task> sortedQuery;
        // sortOn is a field name sorted in Realm's default ascending order; without it, the order
        // is whatever findAll yields.
        if (searchDto.getSortOn() != null) {
            sortedQuery = query.sort(searchDto.getSortOn()).findAll();
        } else {
            sortedQuery = query.findAll();
        }

        // copyFromRealm makes unmanaged copies, which BeanMappers turns into TaskDto objects that
        // outlive the Realm.
        return BeanMappers.mapList(instance.copyFromRealm(sortedQuery), TaskDto.class);
    }


    public static List<UseCaseDefinitionDto> getUseCaseDefinition(){
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return getUseCaseDefinition(instance);

        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Returns every use-case definition ordered by id, detached and mapped; the raw List cast only
     * adjusts the generic type.
     */
    public static List<UseCaseDefinitionDto> getUseCaseDefinition(Realm instance) {
        RealmResults<UseCaseDefinition> use = instance.where(UseCaseDefinition.class).sort("id").findAll();
        new GsonFactory().createRealmGson();
        return (List) BeanMappers.mapList(instance.copyFromRealm(use), UseCaseDefinitionDto.class);

    }


    /**
     * Removes every object of every model class in this Realm, not just task data. The caller must
     * already be in a write transaction, and the result is always true.
     */
    public static boolean deleteAllTaskData(Realm realm) {
        realm.deleteAll();
        return true;
    }

    /**
     * Clears the seven task-side classes (execution graphs, task graphs, tasks, subjects,
     * relations, contexts, attributes) and leaves rules and use-case definitions in place. Needs
     * an open write transaction and always returns true.
     */
    public static boolean deleteAllTaskInfo(Realm realm) {
        realm.delete(ExecutionGraph.class);
        realm.delete(TaskGraph.class);
        realm.delete(Task.class);
        realm.delete(Subject.class);
        realm.delete(Relation.class);
        realm.delete(Context.class);
        realm.delete(Attribute.class);
        return true;
    }

    /**
     * Persists rule details in a transaction of its own. Any exception, including one from the
     * insert, is printed and reported as FALSE, and executeTransaction rolls back the uncommitted
     * writes.
     */
    public static Boolean storeRuleDetails(final List<RuleDetailsDto> ruleDetails) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TaskStorageRepository.storeRuleDetails(realm, ruleDetails);
                }
            });
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            if (instance != null) {
                instance.close();
            }

        }
    }

    /**
     * Serialises the DTOs with the plain Gson and parses that JSON into RuleDetails models with
     * the Realm-aware Gson, then upserts the whole list. Must run inside a write transaction.
     */
    public static Boolean storeRuleDetails(Realm realm, List<RuleDetailsDto> ruleDetails) {
        // The anonymous TypeToken captures List<RuleDetails>, so Gson knows which element class to
        // build.
        Type listType = new TypeToken<List<RuleDetails>>() {
        }.getType();
        Gson gson = new GsonFactory().createRealmGson();
        List<RuleDetails> rules = gson.fromJson(GsonFactory.plainGson.toJson(ruleDetails), listType);
        realm.insertOrUpdate(rules);
        return Boolean.TRUE;
    }


    public static List<RuleDetailsDto> getAllRulesDetails() {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return getAllRulesDetails(instance);

        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Mirrors the store path: detached RuleDetails are written to JSON with the Realm-aware Gson
     * and read back as RuleDetailsDto with the plain Gson.
     */
    public static List<RuleDetailsDto> getAllRulesDetails(Realm instance) {
        RealmResults<RuleDetails> ruleDetails =
                instance.where(RuleDetails.class).findAll();
        Gson gson = new GsonFactory().createRealmGson();
        List<RuleDetails> rulesDetails = (List)instance.copyFromRealm(ruleDetails);
        Type type = (new TypeToken<List<RuleDetailsDto>>() {
        }).getType();
        return (List)GsonFactory.plainGson.fromJson(gson.toJson(rulesDetails), type);
    }


    /**
     * Opens the default Realm instance. Exceptions are not caught here, so they reach the caller
     * after finally closes the Realm.
     */
    public static Boolean deleteAllRules() {
        Realm instance = null;
        try {
            instance = Realm.getDefaultInstance();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteAllRules(realm);
                }
            });
            return Boolean.TRUE;
        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Deletes every RuleDetails, Rule and RuleActions row; needs an open write transaction.
     */
    public static Boolean deleteAllRules(Realm realm) {
        realm.delete(RuleDetails.class);
        realm.delete(Rule.class);
        realm.delete(RuleActions.class);
        return Boolean.TRUE;
    }


    /**
     * Same transaction wrapper as storeRuleDetails, but a failure is logged through AppLogger with
     * TAG and the exception before FALSE is returned.
     */
    public static Boolean storeUseCaseDefinition(final List<UseCaseDefinitionDto> records) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    storeUseCaseDefinition(realm, records);
                }
            });
            return Boolean.TRUE;
        } catch (Exception e) {
            AppLogger.error(TAG, "Error while storing use-case definition. Error: " + e.getMessage(), e);
            return Boolean.FALSE;
        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Same DTO-to-model JSON round trip as storeRuleDetails, this time building UseCaseDefinition
     * models, followed by an upsert of the list. Needs an open write transaction.
     */
    public static boolean storeUseCaseDefinition(Realm realm, List<UseCaseDefinitionDto> records) {
        Gson gson = new GsonFactory().createRealmGson();
        List<UseCaseDefinition> useCase =
                (List)gson.fromJson(GsonFactory.plainGson.toJson(records), (new TypeToken<List<UseCaseDefinition>>() {
        }).getType());
        realm.insertOrUpdate(useCase);
        return true;
    }

    /**
     * Loads only the definitions whose name is in the given set and orders them by id, so the
     * set's iteration order does not affect the result order.
     */
    public static List<UseCaseDefinitionDto> getUseCaseDefinition(Set<String> names, Realm instance) {
        RealmResults<UseCaseDefinition> use = instance.where(UseCaseDefinition.class).in("name", names.toArray(new String[names.size()])).sort("id").findAll();
        return (List) BeanMappers.mapList(instance.copyFromRealm(use), UseCaseDefinitionDto.class);

    }


    /**
     * No catch here: exceptions propagate after the Realm is closed, so TRUE is returned only when
     * the delete has committed.
     */
    public static Boolean deleteAllUseCases() {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteAllUseCases(realm);
                }
            });
            return Boolean.TRUE;
        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Clears the use-case side: UseCaseDefinition, UseCaseNode, LongRealmModel,
     * AttributeContextMapping, TaskDefinition and AttributeDefinition rows. Needs an open write
     * transaction.
     */
    public static Boolean deleteAllUseCases(Realm realm) {
        realm.delete(UseCaseDefinition.class);
        realm.delete(UseCaseNode.class);
        realm.delete(LongRealmModel.class);
        realm.delete(AttributeContextMapping.class);
        realm.delete(TaskDefinition.class);
        realm.delete(AttributeDefinition.class);
        return Boolean.TRUE;
    }

    /**
     * Upserts one task in a transaction of its own; exceptions are not caught and reach the
     * caller.
     */
    public static Boolean updateTask(final TaskDto task) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    updateTask(realm, task);
                }
            });
            return Boolean.TRUE;

        } finally {
            if(instance!=null)
                instance.close();
        }
    }

    /**
     * Converts the DTO into a Task model through a plain-Gson JSON round trip and upserts it with
     * insertOrUpdate. Needs an open write transaction.
     */
    public static Boolean updateTask(Realm realm, TaskDto task) {
        Gson gson = GsonFactory.plainGson;
        Task taskModel = gson.fromJson(gson.toJson(task), Task.class);
        realm.insertOrUpdate(taskModel);
        return Boolean.TRUE;
    }

    /**
     * The argument is matched against Relation.sourceTaskId, so the result is the relations that
     * start from that task.
     */
    public static List<RelationDto> getAllRelationsFromTask(String relation) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return getAllRelationsFromTask(instance, relation);
        } finally {
            if(instance!=null)
                instance.close();
        }
    }

    public static List<RelationDto> getAllRelationsFromTask(Realm instance, String parentTaskId) {
        RealmQuery<Relation> query = instance.where(Relation.class).equalTo("sourceTaskId", parentTaskId);
        RealmResults<Relation> relations = query.findAll();
        return BeanMappers.mapList(instance.copyFromRealm(relations), RelationDto.class);
    }

    /**
     * Stores one execution graph in a transaction of its own; a failure is printed and reported as
     * FALSE.
     */
    public static Boolean storeExecutionGraph(final ExecutionGraphDto executionGraphDto) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    storeExecutionGraph(realm, executionGraphDto);
                }
            });
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Plain-Gson round trip from the DTO to an ExecutionGraph model, then an upsert. Needs an open
     * write transaction.
     */
    public static Boolean storeExecutionGraph(Realm realm, ExecutionGraphDto executionGraphDto){
        Gson gson = GsonFactory.plainGson;
        ExecutionGraph executionGraph = gson.fromJson(gson.toJson(executionGraphDto), ExecutionGraph.class);

        realm.insertOrUpdate(executionGraph);
        return Boolean.TRUE;
    }

    /**
     * The anonymous Transaction captures taskGraphId, so the parameter must stay effectively
     * final.
     */
    public static Boolean deleteAllTaskInfo(Long taskGraphId) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    deleteAllTaskInfo(realm, taskGraphId);
                }
            });
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            if (instance != null)
                instance.close();
        }

    }

    /**
     * With a taskGraphId, only that graph's ExecutionGraph rows are deleted, and tasks and the
     * other classes stay untouched. For example, 42 removes the execution graphs whose taskGraphId
     * is 42 and nothing else. With null, it clears the same seven classes as
     * deleteAllTaskInfo(Realm).
     */
    public static Boolean deleteAllTaskInfo(Realm realm, Long taskGraphId) {
        if(taskGraphId!=null){
            realm.where(ExecutionGraph.class).equalTo("taskGraphId",taskGraphId).findAll().deleteAllFromRealm();

        }else {
            realm.delete(ExecutionGraph.class);
            realm.delete(TaskGraph.class);
            realm.delete(Task.class);
            realm.delete(Subject.class);
            realm.delete(Relation.class);
            realm.delete(Context.class);
            realm.delete(Attribute.class);
        }
        return Boolean.TRUE;
    }

    /**
     * Batch form of the relation lookup: returns relations whose sourceTaskId is any of the given
     * ids, in the order findAll yields.
     */
    public static List<RelationDto> getAllRelationsFromTask(Realm instance, List<String> parents) {
        RealmQuery<Relation> query = instance.where(Relation.class).in("sourceTaskId", parents.toArray(new String[0]));
        RealmResults<Relation> relations = query.findAll();
        return BeanMappers.mapList(instance.copyFromRealm(relations), RelationDto.class);
    }

    public static List<TaskDto> getTaskWithNoDependency(){
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return getTaskWithNoDependency(instance);

        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Selects tasks whose dependencyValue is exactly 0 and whose stored status name is not
     * IN_PROGRESS, ordered by id.
     */
    public static List<TaskDto> getTaskWithNoDependency(Realm realm){
        RealmResults<Task> tasks = realm.where(Task.class).equalTo("dependencyValue", 0).notEqualTo("status", TaskStatus.IN_PROGRESS.name()).sort("id").findAll();
        return BeanMappers.mapList(realm.copyFromRealm(tasks), TaskDto.class);
    }

    public static List<AttributeDefinitionDto> getAttributeDefinition(){
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return getAttributeDefinition(instance);
        } finally {
            if(instance!=null)
                instance.close();
        }
    }

    /**
     * All attribute definitions, ordered by id, detached and mapped to DTOs.
     */
    public static List<AttributeDefinitionDto> getAttributeDefinition(Realm realm){
        RealmResults<AttributeDefinition> attributes = realm.where(AttributeDefinition.class).sort("id").findAll();
        return BeanMappers.mapList(realm.copyFromRealm(attributes), AttributeDefinitionDto.class);
    }

    public static Boolean storeAttributeDefinition(final List<AttributeDefinitionDto> attributeDefinitions) {
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    storeAttributeDefinition(realm, attributeDefinitions);
                }
            });
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Unlike storeRuleDetails, the plain Gson is used for both serialising and parsing here.
     */
    public static Boolean storeAttributeDefinition(Realm realm, List<AttributeDefinitionDto> attributeDefinitions) {
        Type listType = new TypeToken<List<AttributeDefinition>>() {}.getType();
        Gson gson = GsonFactory.plainGson;
        List<AttributeDefinition> attributes = gson.fromJson(gson.toJson(attributeDefinitions), listType);
        realm.insertOrUpdate(attributes);
        return Boolean.TRUE;
    }

    /**
     * Filters by the given ids and sorts by id. A repeated id in the list still yields each stored
     * row once, because the query returns matching rows rather than one row per argument.
     */
    public static List<AttributeDefinitionDto> getAttributeDefinition(List<Long> ids, Realm realm){
        RealmResults<AttributeDefinition> attributes = realm.where(AttributeDefinition.class).in("id", ids.toArray(new Long[ids.size()])).sort("id").findAll();
        return BeanMappers.mapList(realm.copyFromRealm(attributes), AttributeDefinitionDto.class);
    }

    /**
     * Contexts whose refId is in the list, in the order findAll yields, detached and mapped to
     * ContextDto.
     */
    public static List<ContextDto> getContext(List<String> refIds, Realm realm) {
        return BeanMappers.mapList(realm.copyFromRealm(realm.where(Context.class).in("refId", refIds.toArray(new String[refIds.size()])).findAll()), ContextDto.class);
    }

    /**
     * Unlike the other read wrappers, any exception is printed and the method returns null instead
     * of throwing, so callers must handle a null list.
     */
    public static List<ContextDto> getAllContext(){
        Realm realm = null;
        try {
            realm = TaskStorageDatabase.getInstance().getRealm();
            return getAllContext(realm);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null)
                realm.close();
        }
        return null;
    }

    public static List<ContextDto> getAllContext(Realm realm){
        return BeanMappers.mapList(realm.copyFromRealm(realm.where(Context.class).findAll()), ContextDto.class);
    }

    public static List<ExecutionGraphDto> searchExecutionGraphs(final SearchExecutionGraphDto searchExecutionGraphDto){
        Realm instance = null;
        try {
            instance = TaskStorageDatabase.getInstance().getRealm();
            return searchExecutionGraphs(instance, searchExecutionGraphDto);

        } finally {
            if (instance != null)
                instance.close();
        }
    }

    /**
     * Applies the optional taskGraphId and status filters, with status compared as the enum name,
     * and sorts by creation time. The order defaults to DESCENDING, so a null search DTO returns
     * every graph, newest first.
     */
    public static List<ExecutionGraphDto> searchExecutionGraphs(Realm instance, SearchExecutionGraphDto searchExecutionGraphDto){
        RealmQuery<ExecutionGraph> realmQuery = instance.where(ExecutionGraph.class);
        SortOrder orderBy = SortOrder.DESCENDING;
        if(searchExecutionGraphDto!=null){
            if(searchExecutionGraphDto.getTaskGraphId()!=null)
                realmQuery.equalTo(ExecutionGraph.ColumnNames.TASK_GRAPH_ID.value, searchExecutionGraphDto.getTaskGraphId());
            if(searchExecutionGraphDto.getTaskGraphStatus()!=null)
                realmQuery.equalTo(ExecutionGraph.ColumnNames.TASK_GRAPH_STATUS.value, searchExecutionGraphDto.getTaskGraphStatus().name());
            if(searchExecutionGraphDto.getSortOrder()!=null)
                orderBy = searchExecutionGraphDto.getSortOrder();
        }

        RealmResults<ExecutionGraph> executionGraphDtos;
        // A sortOrder that is neither ASCENDING nor DESCENDING leaves the results unsorted.
        if(SortOrder.ASCENDING==orderBy)
            executionGraphDtos = realmQuery.sort(ExecutionGraph.ColumnNames.CREATED_AT.value, Sort.ASCENDING).findAll();
        else if(SortOrder.DESCENDING==orderBy)
            executionGraphDtos = realmQuery.sort(ExecutionGraph.ColumnNames.CREATED_AT.value, Sort.DESCENDING).findAll();
        else
            executionGraphDtos = realmQuery.findAll();
        // Detached models are mapped to DTOs through a plain-Gson JSON round trip rather than
        // BeanMappers.
        Type listType = new TypeToken<List<ExecutionGraphDto>>() {}.getType();
        Gson gson = GsonFactory.plainGson;
        return gson.fromJson(gson.toJson(instance.copyFromRealm(executionGraphDtos)), listType);
    }

}
