/*
 * Wraps a list of integer event codes, keeping the given list reference rather than a copy.
 */
package com.alvitor.app.sync.module.model;

import java.util.List;

import lombok.Data;

@Data
public class SyncEventModel {
    List<Integer> eventList;

    public SyncEventModel(List<Integer> eventList) {
        this.eventList = eventList;
    }
}
