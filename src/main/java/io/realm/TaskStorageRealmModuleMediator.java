/*
 * Routes the per-class work that Realm's mediator contract asks for to code paired with each of
 * twenty storage model classes, ExecutionGraph through Relation. A read-only set of those classes
 * is built once when the class loads. Each dispatch method compares the incoming class by exact
 * equality against the same twenty classes in the same order, then calls a static method or
 * constructor of the paired class, or throws the missing-proxy exception when nothing matches. The
 * class set, the expected-schema map and every if-else chain must list the same classes, because a
 * model present in one and absent from another fails only at runtime, in the method that lacks it.
 * Apart from that fixed set, the only state touched is the calling thread's object context, which
 * newInstance fills and clears around a single construction.
 */
package io.realm;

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
import com.alvitor.logistics.taskengine.storage.model.Session;
import com.alvitor.logistics.taskengine.storage.model.Subject;
import com.alvitor.logistics.taskengine.storage.model.SubjectAttribute;
import com.alvitor.logistics.taskengine.storage.model.Task;
import com.alvitor.logistics.taskengine.storage.model.TaskAttribute;
import com.alvitor.logistics.taskengine.storage.model.TaskDefinition;
import com.alvitor.logistics.taskengine.storage.model.TaskGraph;
import com.alvitor.logistics.taskengine.storage.model.TaskLog;
import com.alvitor.logistics.taskengine.storage.model.UseCaseDefinition;
import com.alvitor.logistics.taskengine.storage.model.UseCaseNode;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class declares no instance fields, so an instance keeps nothing between calls; every result
 * comes from the arguments, the static set or the realm passed in.
 */
@RealmModule
class TaskStorageRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the twenty model classes this module serves, and getModelClasses hands out this same
     * object. Each dispatch method below needs a branch for every class in it, or that method
     * throws the missing-proxy exception for a class the set still reports.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 20 makes HashSet round its table up to 32 buckets, with a resize
        // threshold of 24 at the default 0.75 load factor, so the twenty adds below never trigger
        // a rehash; adding a class twice would leave the size unchanged.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(20);
        modelClasses.add(ExecutionGraph.class);
        modelClasses.add(Subject.class);
        modelClasses.add(UseCaseDefinition.class);
        modelClasses.add(RuleDetails.class);
        modelClasses.add(RuleActions.class);
        modelClasses.add(LongRealmModel.class);
        modelClasses.add(Context.class);
        modelClasses.add(TaskAttribute.class);
        modelClasses.add(TaskLog.class);
        modelClasses.add(Task.class);
        modelClasses.add(SubjectAttribute.class);
        modelClasses.add(Attribute.class);
        modelClasses.add(TaskGraph.class);
        modelClasses.add(UseCaseNode.class);
        modelClasses.add(TaskDefinition.class);
        modelClasses.add(Session.class);
        modelClasses.add(AttributeContextMapping.class);
        modelClasses.add(AttributeDefinition.class);
        modelClasses.add(Rule.class);
        modelClasses.add(Relation.class);
        // Only the read-only view is published and the backing set never leaves this block, so the
        // contents are fixed once class initialization ends; a caller's add or remove throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Every branch in this method throws, so it never returns normally: a known class gets the
     * not-embedded exception naming its fully qualified class, and any other class gets the
     * missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E obj, E newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // None of the model classes is embedded, so every known class is rejected
        Class clazz = newObject.getClass().getSuperclass();

        // Matching uses exact Class equality, so a subclass of a model class matches no branch and
        // falls through to the final else; branch order only changes how many comparisons run,
        // since at most one class can be equal.
        if (clazz.equals(ExecutionGraph.class)) {
            // The string is the fully qualified name of the matched class written as a literal, so
            // moving or renaming the model means editing it by hand, because the compiler does not
            // tie it to the class.
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.ExecutionGraph");
        } else if (clazz.equals(Subject.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Subject");
        } else if (clazz.equals(UseCaseDefinition.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.UseCaseDefinition");
        } else if (clazz.equals(RuleDetails.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.RuleDetails");
        } else if (clazz.equals(RuleActions.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.RuleActions");
        } else if (clazz.equals(LongRealmModel.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.LongRealmModel");
        } else if (clazz.equals(Context.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Context");
        } else if (clazz.equals(TaskAttribute.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.TaskAttribute");
        } else if (clazz.equals(TaskLog.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.TaskLog");
        } else if (clazz.equals(Task.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Task");
        } else if (clazz.equals(SubjectAttribute.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.SubjectAttribute");
        } else if (clazz.equals(Attribute.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Attribute");
        } else if (clazz.equals(TaskGraph.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.TaskGraph");
        } else if (clazz.equals(UseCaseNode.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.UseCaseNode");
        } else if (clazz.equals(TaskDefinition.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.TaskDefinition");
        } else if (clazz.equals(Session.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Session");
        } else if (clazz.equals(AttributeContextMapping.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.AttributeContextMapping");
        } else if (clazz.equals(AttributeDefinition.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.AttributeDefinition");
        } else if (clazz.equals(Rule.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Rule");
        } else if (clazz.equals(Relation.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.alvitor.logistics.taskengine.storage.model.Relation");
        } else {
            // Reached when the direct superclass of newObject is none of the twenty model classes;
            // the unmatched class object itself goes to the exception factory.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves the model class, reads that class's column info from the realm's schema, and passes
     * the realm, the column info, the typed object, the update flag, the cache and the import
     * flags to the static method d of the paired class, returning its result after the casts.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a generated proxy, whose superclass is the model class, or the model class itself
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // The schema lookup runs on every call rather than being cached here, and its result is
        // cast to the a_2 type nested in the paired class, so a different kind of column info for
        // this class would throw ClassCastException before d runs.
        if (clazz.equals(ExecutionGraph.class)) {
            // clazz.cast checks at runtime that the returned object is an instance of the model
            // class, and only after that is the unchecked cast to E applied.
            return (E) clazz.cast(y0.d(realm, (y0.a_2) realm.getSchema().getColumnInfo(ExecutionGraph.class), (ExecutionGraph) obj, update, cache, flags));
        } else if (clazz.equals(Subject.class)) {
            return (E) clazz.cast(o1.d(realm, (o1.a_2) realm.getSchema().getColumnInfo(Subject.class), (Subject) obj, update, cache, flags));
        } else if (clazz.equals(UseCaseDefinition.class)) {
            return (E) clazz.cast(a2.d(realm, (a2.a_2) realm.getSchema().getColumnInfo(UseCaseDefinition.class), (UseCaseDefinition) obj, update, cache, flags));
        } else if (clazz.equals(RuleDetails.class)) {
            return (E) clazz.cast(g1.d(realm, (g1.a_2) realm.getSchema().getColumnInfo(RuleDetails.class), (RuleDetails) obj, update, cache, flags));
        } else if (clazz.equals(RuleActions.class)) {
            return (E) clazz.cast(e1.d(realm, (e1.a_2) realm.getSchema().getColumnInfo(RuleActions.class), (RuleActions) obj, update, cache, flags));
        } else if (clazz.equals(LongRealmModel.class)) {
            return (E) clazz.cast(a1.d(realm, (a1.a_2) realm.getSchema().getColumnInfo(LongRealmModel.class), (LongRealmModel) obj, update, cache, flags));
        } else if (clazz.equals(Context.class)) {
            return (E) clazz.cast(w0.d(realm, (w0.a_2) realm.getSchema().getColumnInfo(Context.class), (Context) obj, update, cache, flags));
        } else if (clazz.equals(TaskAttribute.class)) {
            return (E) clazz.cast(q1.d(realm, (q1.a_2) realm.getSchema().getColumnInfo(TaskAttribute.class), (TaskAttribute) obj, update, cache, flags));
        } else if (clazz.equals(TaskLog.class)) {
            return (E) clazz.cast(w1.d(realm, (w1.a_2) realm.getSchema().getColumnInfo(TaskLog.class), (TaskLog) obj, update, cache, flags));
        } else if (clazz.equals(Task.class)) {
            return (E) clazz.cast(y1.d(realm, (y1.a_2) realm.getSchema().getColumnInfo(Task.class), (Task) obj, update, cache, flags));
        } else if (clazz.equals(SubjectAttribute.class)) {
            return (E) clazz.cast(m1.d(realm, (m1.a_2) realm.getSchema().getColumnInfo(SubjectAttribute.class), (SubjectAttribute) obj, update, cache, flags));
        } else if (clazz.equals(Attribute.class)) {
            return (E) clazz.cast(u0.d(realm, (u0.a_2) realm.getSchema().getColumnInfo(Attribute.class), (Attribute) obj, update, cache, flags));
        } else if (clazz.equals(TaskGraph.class)) {
            return (E) clazz.cast(u1.d(realm, (u1.a_2) realm.getSchema().getColumnInfo(TaskGraph.class), (TaskGraph) obj, update, cache, flags));
        } else if (clazz.equals(UseCaseNode.class)) {
            return (E) clazz.cast(c2.d(realm, (c2.a_2) realm.getSchema().getColumnInfo(UseCaseNode.class), (UseCaseNode) obj, update, cache, flags));
        } else if (clazz.equals(TaskDefinition.class)) {
            return (E) clazz.cast(s1.d(realm, (s1.a_2) realm.getSchema().getColumnInfo(TaskDefinition.class), (TaskDefinition) obj, update, cache, flags));
        } else if (clazz.equals(Session.class)) {
            return (E) clazz.cast(k1.d(realm, (k1.a_2) realm.getSchema().getColumnInfo(Session.class), (Session) obj, update, cache, flags));
        } else if (clazz.equals(AttributeContextMapping.class)) {
            return (E) clazz.cast(q0.d(realm, (q0.a_2) realm.getSchema().getColumnInfo(AttributeContextMapping.class), (AttributeContextMapping) obj, update, cache, flags));
        } else if (clazz.equals(AttributeDefinition.class)) {
            return (E) clazz.cast(s0.d(realm, (s0.a_2) realm.getSchema().getColumnInfo(AttributeDefinition.class), (AttributeDefinition) obj, update, cache, flags));
        } else if (clazz.equals(Rule.class)) {
            return (E) clazz.cast(i1.d(realm, (i1.a_2) realm.getSchema().getColumnInfo(Rule.class), (Rule) obj, update, cache, flags));
        } else if (clazz.equals(Relation.class)) {
            return (E) clazz.cast(c1.d(realm, (c1.a_2) realm.getSchema().getColumnInfo(Relation.class), (Relation) obj, update, cache, flags));
        } else {
            // An object whose resolved class is not one of the twenty, for example a plain
            // instance of a subclass of a model, ends here before the realm's schema is read.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves the model class from the object's superclass and calls the static method f of the
     * paired class with the object, a literal 0, the caller's maxDepth and the caller's cache,
     * returning the result cast to the model type.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The literal 0 is the same in every branch, while maxDepth and the cache map come
        // straight from the caller and are neither copied nor checked here.
        if (clazz.equals(ExecutionGraph.class)) {
            return (E) clazz.cast(y0.f((ExecutionGraph) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Subject.class)) {
            return (E) clazz.cast(o1.f((Subject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UseCaseDefinition.class)) {
            return (E) clazz.cast(a2.f((UseCaseDefinition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RuleDetails.class)) {
            return (E) clazz.cast(g1.f((RuleDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RuleActions.class)) {
            return (E) clazz.cast(e1.f((RuleActions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LongRealmModel.class)) {
            return (E) clazz.cast(a1.f((LongRealmModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Context.class)) {
            return (E) clazz.cast(w0.f((Context) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskAttribute.class)) {
            return (E) clazz.cast(q1.f((TaskAttribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskLog.class)) {
            return (E) clazz.cast(w1.f((TaskLog) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Task.class)) {
            return (E) clazz.cast(y1.f((Task) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SubjectAttribute.class)) {
            return (E) clazz.cast(m1.f((SubjectAttribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attribute.class)) {
            return (E) clazz.cast(u0.f((Attribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskGraph.class)) {
            return (E) clazz.cast(u1.f((TaskGraph) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UseCaseNode.class)) {
            return (E) clazz.cast(c2.f((UseCaseNode) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskDefinition.class)) {
            return (E) clazz.cast(s1.f((TaskDefinition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Session.class)) {
            return (E) clazz.cast(k1.f((Session) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttributeContextMapping.class)) {
            return (E) clazz.cast(q0.f((AttributeContextMapping) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttributeDefinition.class)) {
            return (E) clazz.cast(s0.f((AttributeDefinition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Rule.class)) {
            return (E) clazz.cast(i1.f((Rule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Relation.class)) {
            return (E) clazz.cast(c1.f((Relation) realmObject, 0, maxDepth, cache));
        } else {
            // A realmObject whose superclass is not one of the twenty classes, such as a plain
            // model instance that does not extend another model, ends in this exception.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a fresh map on every call, pairing each of the twenty classes with the schema info
     * from the paired class's static method h, so a caller may change the returned map without
     * affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 20 gives 32 buckets and a threshold of 24, so the twenty puts below fit without
        // a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(20);
        // Each class is put once, so no entry overwrites another, and the key set matches
        // MODEL_CLASSES exactly.
        infoMap.put(ExecutionGraph.class, y0.h());
        infoMap.put(Subject.class, o1.h());
        infoMap.put(UseCaseDefinition.class, a2.h());
        infoMap.put(RuleDetails.class, g1.h());
        infoMap.put(RuleActions.class, e1.h());
        infoMap.put(LongRealmModel.class, a1.h());
        infoMap.put(Context.class, w0.h());
        infoMap.put(TaskAttribute.class, q1.h());
        infoMap.put(TaskLog.class, w1.h());
        infoMap.put(Task.class, y1.h());
        infoMap.put(SubjectAttribute.class, m1.h());
        infoMap.put(Attribute.class, u0.h());
        infoMap.put(TaskGraph.class, u1.h());
        infoMap.put(UseCaseNode.class, c2.h());
        infoMap.put(TaskDefinition.class, s1.h());
        infoMap.put(Session.class, k1.h());
        infoMap.put(AttributeContextMapping.class, q0.h());
        infoMap.put(AttributeDefinition.class, s0.h());
        infoMap.put(Rule.class, i1.h());
        infoMap.put(Relation.class, c1.h());
        return infoMap;
    }

    /**
     * Returns the unmodifiable set from the static block, the same instance on every call, so
     * callers cannot change the module's class list through it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps each model class to a string equal to its simple class name; the strings are literals
     * and do not follow a rename of the class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The class check runs before any comparison, and a class that passes it but is not one of
        // the twenty still reaches the missing-proxy exception in the final else.
        RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(ExecutionGraph.class)) {
            return "ExecutionGraph";
        } else if (clazz.equals(Subject.class)) {
            return "Subject";
        } else if (clazz.equals(UseCaseDefinition.class)) {
            return "UseCaseDefinition";
        } else if (clazz.equals(RuleDetails.class)) {
            return "RuleDetails";
        } else if (clazz.equals(RuleActions.class)) {
            return "RuleActions";
        } else if (clazz.equals(LongRealmModel.class)) {
            return "LongRealmModel";
        } else if (clazz.equals(Context.class)) {
            return "Context";
        } else if (clazz.equals(TaskAttribute.class)) {
            return "TaskAttribute";
        } else if (clazz.equals(TaskLog.class)) {
            return "TaskLog";
        } else if (clazz.equals(Task.class)) {
            return "Task";
        } else if (clazz.equals(SubjectAttribute.class)) {
            return "SubjectAttribute";
        } else if (clazz.equals(Attribute.class)) {
            return "Attribute";
        } else if (clazz.equals(TaskGraph.class)) {
            return "TaskGraph";
        } else if (clazz.equals(UseCaseNode.class)) {
            return "UseCaseNode";
        } else if (clazz.equals(TaskDefinition.class)) {
            return "TaskDefinition";
        } else if (clazz.equals(Session.class)) {
            return "Session";
        } else if (clazz.equals(AttributeContextMapping.class)) {
            return "AttributeContextMapping";
        } else if (clazz.equals(AttributeDefinition.class)) {
            return "AttributeDefinition";
        } else if (clazz.equals(Rule.class)) {
            return "Rule";
        } else if (clazz.equals(Relation.class)) {
            return "Relation";
        } else {
            // A class outside the twenty gets no name and throws here instead of returning null.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds column info for one model class by passing the schema info straight to the static
     * method e of the paired class; the parameter called columnInfo is the OsSchemaInfo input, and
     * the ColumnInfo is the return value.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo columnInfo) {
        RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(ExecutionGraph.class)) {
            return y0.e(columnInfo);
        } else if (clazz.equals(Subject.class)) {
            return o1.e(columnInfo);
        } else if (clazz.equals(UseCaseDefinition.class)) {
            return a2.e(columnInfo);
        } else if (clazz.equals(RuleDetails.class)) {
            return g1.e(columnInfo);
        } else if (clazz.equals(RuleActions.class)) {
            return e1.e(columnInfo);
        } else if (clazz.equals(LongRealmModel.class)) {
            return a1.e(columnInfo);
        } else if (clazz.equals(Context.class)) {
            return w0.e(columnInfo);
        } else if (clazz.equals(TaskAttribute.class)) {
            return q1.e(columnInfo);
        } else if (clazz.equals(TaskLog.class)) {
            return w1.e(columnInfo);
        } else if (clazz.equals(Task.class)) {
            return y1.e(columnInfo);
        } else if (clazz.equals(SubjectAttribute.class)) {
            return m1.e(columnInfo);
        } else if (clazz.equals(Attribute.class)) {
            return u0.e(columnInfo);
        } else if (clazz.equals(TaskGraph.class)) {
            return u1.e(columnInfo);
        } else if (clazz.equals(UseCaseNode.class)) {
            return c2.e(columnInfo);
        } else if (clazz.equals(TaskDefinition.class)) {
            return s1.e(columnInfo);
        } else if (clazz.equals(Session.class)) {
            return k1.e(columnInfo);
        } else if (clazz.equals(AttributeContextMapping.class)) {
            return q0.e(columnInfo);
        } else if (clazz.equals(AttributeDefinition.class)) {
            return s0.e(columnInfo);
        } else if (clazz.equals(Rule.class)) {
            return i1.e(columnInfo);
        } else if (clazz.equals(Relation.class)) {
            return c1.e(columnInfo);
        } else {
            // No column info is built for an unknown class; the exception is thrown instead of
            // returning null.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the twenty classes, which agrees with updateEmbeddedObject
     * rejecting all of them. Any other class throws instead of returning false, so this cannot
     * test whether a class belongs to the module. No class check runs first, so a null clazz fails
     * with NullPointerException at the first equals call.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(ExecutionGraph.class)) {
            return false;
        } else if (clazz.equals(Subject.class)) {
            return false;
        } else if (clazz.equals(UseCaseDefinition.class)) {
            return false;
        } else if (clazz.equals(RuleDetails.class)) {
            return false;
        } else if (clazz.equals(RuleActions.class)) {
            return false;
        } else if (clazz.equals(LongRealmModel.class)) {
            return false;
        } else if (clazz.equals(Context.class)) {
            return false;
        } else if (clazz.equals(TaskAttribute.class)) {
            return false;
        } else if (clazz.equals(TaskLog.class)) {
            return false;
        } else if (clazz.equals(Task.class)) {
            return false;
        } else if (clazz.equals(SubjectAttribute.class)) {
            return false;
        } else if (clazz.equals(Attribute.class)) {
            return false;
        } else if (clazz.equals(TaskGraph.class)) {
            return false;
        } else if (clazz.equals(UseCaseNode.class)) {
            return false;
        } else if (clazz.equals(TaskDefinition.class)) {
            return false;
        } else if (clazz.equals(Session.class)) {
            return false;
        } else if (clazz.equals(AttributeContextMapping.class)) {
            return false;
        } else if (clazz.equals(AttributeDefinition.class)) {
            return false;
        } else if (clazz.equals(Rule.class)) {
            return false;
        } else if (clazz.equals(Relation.class)) {
            return false;
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty instance of the paired class for the requested model, with the realm, row,
     * column info, default-value flag and excluded field names placed in the calling thread's
     * object context for the length of the construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Realm's BaseRealm keeps this context per thread, so concurrent calls on different
        // threads do not see each other's values.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filling happens inside the try, so the finally block clears it whether construction
            // succeeds, the class check throws or no branch matches; baseRealm arrives as Object,
            // and this cast throws ClassCastException if it is not a BaseRealm.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(clazz);

            // Each branch calls a no-argument constructor, so the only per-call data reachable
            // during construction is what the context above holds.
            if (clazz.equals(ExecutionGraph.class)) {
                return clazz.cast(new y0());
            } else if (clazz.equals(Subject.class)) {
                return clazz.cast(new o1());
            } else if (clazz.equals(UseCaseDefinition.class)) {
                return clazz.cast(new a2());
            } else if (clazz.equals(RuleDetails.class)) {
                return clazz.cast(new g1());
            } else if (clazz.equals(RuleActions.class)) {
                return clazz.cast(new e1());
            } else if (clazz.equals(LongRealmModel.class)) {
                return clazz.cast(new a1());
            } else if (clazz.equals(Context.class)) {
                return clazz.cast(new w0());
            } else if (clazz.equals(TaskAttribute.class)) {
                return clazz.cast(new q1());
            } else if (clazz.equals(TaskLog.class)) {
                return clazz.cast(new w1());
            } else if (clazz.equals(Task.class)) {
                return clazz.cast(new y1());
            } else if (clazz.equals(SubjectAttribute.class)) {
                return clazz.cast(new m1());
            } else if (clazz.equals(Attribute.class)) {
                return clazz.cast(new u0());
            } else if (clazz.equals(TaskGraph.class)) {
                return clazz.cast(new u1());
            } else if (clazz.equals(UseCaseNode.class)) {
                return clazz.cast(new c2());
            } else if (clazz.equals(TaskDefinition.class)) {
                return clazz.cast(new s1());
            } else if (clazz.equals(Session.class)) {
                return clazz.cast(new k1());
            } else if (clazz.equals(AttributeContextMapping.class)) {
                return clazz.cast(new q0());
            } else if (clazz.equals(AttributeDefinition.class)) {
                return clazz.cast(new s0());
            } else if (clazz.equals(Rule.class)) {
                return clazz.cast(new i1());
            } else if (clazz.equals(Relation.class)) {
                return clazz.cast(new c1());
            } else {
                // An unmatched class throws here, and the finally block still clears the context
                // before the exception leaves the method.
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing after every call, failed ones included, stops this row and realm from
            // lingering in the thread's context when the next object is built on the same thread.
            objectContext.clear();
        }
    }

    /**
     * Returns the constant true, with no condition or state involved.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
