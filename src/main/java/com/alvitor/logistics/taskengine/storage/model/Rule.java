package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of one rule: a JEXL constraint, its phase and its actions; mirrors RuleDto. */
@Getter
@Setter
public class Rule extends RealmObject {
  private Long ruleId;
  private String constraints;
  private RealmList<RuleActions> actions;
  private String ruleType;
}
