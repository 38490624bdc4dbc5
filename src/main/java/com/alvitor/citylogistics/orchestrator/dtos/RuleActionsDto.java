/*
 * One action of a rule, sortable by its sequence.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.Data;

@Data
public class RuleActionsDto implements Comparable<RuleActionsDto> {
    private String basicAction;
    private String actionDetails;
    private Integer sequence;

    @Override
    public int compareTo(RuleActionsDto other) {
        // Sorts in ascending order: sequence 2 against 5 gives -3, so 2 comes first.
        return this.sequence - other.sequence;
    }
}
