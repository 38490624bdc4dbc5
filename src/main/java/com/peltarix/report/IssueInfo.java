/*
 * Mutable holder for one user-reported issue: category and description text, snapshot URI strings,
 * and keyed extra details. IssueReporter reads it to build the report files.
 */
package com.peltarix.report;

import java.util.List;
import java.util.Map;

public class IssueInfo {
  private String category;
  private String description;
  /**
   * These are kept as strings; IssueReporter parses each one with Uri.parse and does not validate
   * it.
   */
  private List<String> snapshotUris;
  /**
   * Each entry is written to its own text file, named after its key, inside the report zip.
   */
  private Map<String, Object> additionalDetails;

  public Map<String, Object> getAdditionalDetails() {
    return additionalDetails;
  }

  public String getCategory() {
    return category;
  }

  public String getDescription() {
    return description;
  }

  public List<String> getSnapshotUris() {
    return snapshotUris;
  }

  public void setAdditionalDetails(Map<String, Object> additionalDetails) {
    this.additionalDetails = additionalDetails;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setSnapshotUris(List<String> snapshotUris) {
    this.snapshotUris = snapshotUris;
  }
}
