/*
 * Collects TaskAttributesContextDto entries in a list created with the object, so adding never
 * hits null; the getter returns that same list, so changes made through it change this object.
 */
package com.alvitor.logistics.taskengine.storage.dto;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskAttributesContextListDto {
    private List<TaskAttributesContextDto> context_list = new ArrayList<>();

    public void addTaskAttributeContext(TaskAttributesContextDto taskAttributesContextDto) {
        context_list.add(taskAttributesContextDto);
    }

    public List<TaskAttributesContextDto> getContext_list() {
        return context_list;
    }
}
