package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of one action of a rule; mirrors RuleActionsDto. */
@Getter
@Setter
public class RuleActions extends RealmObject {
  private String basicAction;
  private String actionDetails;
  private Integer sequence;
}
