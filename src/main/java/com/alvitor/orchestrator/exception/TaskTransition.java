/*
 * Base class for the per-status handlers. Each subclass stands for a task's current status and
 * implements seven abstract methods, one per target status; each method changes the passed task in
 * place and hands it to storage, or throws. mergeAttributes is the shared helper for combining
 * attribute lists.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Encoding how the data is processed depending on (current => update) state transition
public abstract class TaskTransition {

    // attributes of the second list replace those of the first with the same name
    public List<AttributesDto> mergeAttributes(List<AttributesDto> first, List<AttributesDto> second) {
        // Entries are keyed by attribute name, so the last entry for a name wins. For first [a=1,
        // b=2] and second [b=3, c=4], the result holds a=1, b=3 and c=4.
        Map<String, AttributesDto> atts = new HashMap<>();

        if (first != null && !first.isEmpty()) {
            for (AttributesDto at : first) {
                atts.put(at.getName(), at);
            }
        }

        if (second != null && !second.isEmpty()) {
            for (AttributesDto at : second) {
                atts.put(at.getName(), at);
            }
        }

        // Returns a new list, which is empty if both inputs are null or empty. HashMap keeps no
        // order, so the input order of the attributes is lost.
        return new ArrayList<>(atts.values());
    }

    public abstract void transitionToCanceled(TaskDto task, TaskDto update,
                                              Boolean persistChange) throws Exception;

    public abstract void transitionToCancelledAndMerged(TaskDto task, TaskDto update, Boolean persistChange) throws Exception;

    public abstract void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception;

    public abstract void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception;

    public abstract void transitionToIncompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception;

    public abstract void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception;

    public abstract void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception;
}
