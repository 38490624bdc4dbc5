package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of the rules of one use case and tenant; mirrors RuleDetailsDto. */
@Getter
@Setter
public class RuleDetails extends RealmObject {
  private String useCase;
  private String tenant;
  private RealmList<Rule> rules;
}
