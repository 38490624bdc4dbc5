/*
 * Exposes Realm-backed local storage through the OrchestratorApi interface, with one shared
 * instance created by initialize. Each interface method obtains a Realm from getRealm and passes
 * it, together with the call's argument, to a static TaskStorageRepository method, then returns
 * that method's result unchanged. getRealm keeps all data in an encrypted file: on first use it
 * copies any older unencrypted file into the encrypted one and deletes the plain one. initialize
 * must run before getInstance, because the constructor reads the key that initialize stores.
 */
package com.alvitor.logistics.taskengine.storage;

import android.content.Context;

import com.alvitor.orchestrator.exception.OrchestratorException;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RelationDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseDefinitionDto;
import com.alvitor.logistics.taskengine.storage.dto.TaskStorageRepository;
import com.alvitor.orchestrator.client.OrchestratorApi;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.List;
import java.util.Set;

public class TaskStorageDatabase implements OrchestratorApi {

    /**
     * Points at the older unencrypted file, which getRealm opens only to move its contents into
     * the encrypted file.
     */
    RealmConfiguration plainConfig;
    /**
     * The encrypted file that every data method ends up using, keyed with the value captured by
     * initialize.
     */
    RealmConfiguration encryptedConfig;
    private static TaskStorageDatabase instance;
    /**
     * Static so that initialize can set it before the constructor reads it; the constructor calls
     * getBytes on it, so a null key fails with a NullPointerException there.
     */
    private static String encryptionKey;

    public TaskStorageDatabase(Context context) {
        // Realm must be initialised with the context before either configuration is built or
        // opened.
        Realm.init(context);

        plainConfig = new RealmConfiguration
                .Builder()
                .name("task_engine.realm")
                .schemaVersion(1)
                .modules(new TaskStorageRealmModule())
                .build();

        // getBytes uses the platform default charset, and Realm accepts only a 64-byte key, so for
        // example a 64-character ASCII string gives a usable key while a shorter one makes build
        // throw.
        encryptedConfig = new RealmConfiguration.Builder()
                .name("task_engine_2.realm")
                .schemaVersion(1)
                .modules(new TaskStorageRealmModule())
                .encryptionKey(encryptionKey.getBytes())
                .build();
    }

    /**
     * Returns null until initialize has been called once.
     */
    public static TaskStorageDatabase getInstance() {
        return instance;
    }

    /**
     * The key is stored first because the constructor reads the static field. On later calls the
     * key field is overwritten, but the existing instance, still configured with the first key, is
     * returned.
     */
    public static TaskStorageDatabase initialize(Context context, String key) {
        encryptionKey = key;
        if (instance == null)
            instance = new TaskStorageDatabase(context);
        return instance;
    }

    /**
     * The override below, and the others that follow, hand a newly obtained Realm to the
     * repository and return its result as is.
     */
    @Override
    public List<TaskDto> searchTasks(SearchTaskDto searchTaskDto) {
        return TaskStorageRepository.searchTask(getRealm(), searchTaskDto);
    }

    @Override
    public List<ExecutionGraphDto> searchExecutionGraphs(SearchExecutionGraphDto searchExecutionGraphDto) throws OrchestratorException {
        return TaskStorageRepository.searchExecutionGraphs(getRealm(), searchExecutionGraphDto);
    }

    @Override
    public List<UseCaseDefinitionDto> fetchUseCaseDefinitions(Set<String> set) throws OrchestratorException {
        return TaskStorageRepository.getUseCaseDefinition(set, getRealm());
    }

    @Override
    public Boolean checkReady() {
        return TaskStorageRepository.deleteAllRules(getRealm());
    }

    @Override
    public List<ContextDto> fetchContexts(List<String> list) throws OrchestratorException {
        return TaskStorageRepository.getContext(list, getRealm());
    }

    @Override
    public Boolean saveExecutionGraph(ExecutionGraphDto executionGraphDto) {
        return TaskStorageRepository.storeExecutionGraph(getRealm(), executionGraphDto);
    }

    @Override
    public List<RuleDetailsDto> fetchRuleDetails() {
        return TaskStorageRepository.getAllRulesDetails(getRealm());
    }

    @Override
    public List<AttributeDefinitionDto> fetchAttributeDefinitions(List<Long> list) {
        return TaskStorageRepository.getAttributeDefinition(list, getRealm());
    }

    @Override
    public Boolean saveRuleDetails(List<RuleDetailsDto> list) {
        return TaskStorageRepository.storeRuleDetails(getRealm(), list);
    }

    @Override
    public Boolean saveUseCaseDefinitions(List<UseCaseDefinitionDto> list) {
        return TaskStorageRepository.storeUseCaseDefinition(getRealm(), list);
    }

    @Override
    public Boolean hasTaskGraph(Long aLong) {
        return TaskStorageRepository.deleteAllTaskInfo(getRealm(), aLong);
    }

    @Override
    public List<RelationDto> fetchRelationsByTaskId(String s) {
        return TaskStorageRepository.getAllRelationsFromTask(getRealm(), s);
    }

    @Override
    public List<RelationDto> fetchRelations(List<String> list) throws OrchestratorException {
        return TaskStorageRepository.getAllRelationsFromTask(getRealm(), list);
    }

    @Override
    public Boolean updateTask(TaskDto taskDto) {
        return TaskStorageRepository.updateTask(getRealm(), taskDto);
    }

    @Override
    public Boolean saveAttributeDefinitions(List<AttributeDefinitionDto> list) {
        return TaskStorageRepository.storeAttributeDefinition(getRealm(), list);
    }

    @Override
    public Boolean checkAvailable() {
        return TaskStorageRepository.deleteAllUseCases(getRealm());
    }

    /**
     * Not part of OrchestratorApi; runs the repository's full task-data wipe through the same
     * Realm access path.
     */
    public boolean deleteAllTaskData() {
        return TaskStorageRepository.deleteAllTaskData(getRealm());
    }

    /**
     * Every data method calls this, so the first call after the plain file exists performs the
     * one-time move to encryption.
     */
    public Realm getRealm() {
        // The existence of the encrypted file is the only migration flag: once it exists, the
        // plain file is never opened again.
        File realmFile = new File(encryptedConfig.getPath());
        if(realmFile.exists()){
            return Realm.getInstance(encryptedConfig);
        }
        else {
            // Realm creates the plain file if it is absent, so a fresh install passes through an
            // empty plain file and ends with an empty encrypted one.
            Realm realmNoEncryption = Realm.getInstance(plainConfig);
            // The copy is attempted only when the target path is free; both configurations share
            // the module and schema version 1, so the encrypted copy opens with the same schema.
            realmNoEncryption.writeEncryptedCopyTo(realmFile, encryptedConfig.getEncryptionKey());
            // Must close before deleteRealm, which refuses to delete a file that still has open
            // instances.
            realmNoEncryption.close();
            Realm.deleteRealm(plainConfig);
            // Delete unencrypted Realm File.
            return Realm.getInstance(encryptedConfig);
        }
    }
}
