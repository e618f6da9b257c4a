/*
 * Jackson-mapped sync payload holding the changed elements, the deleted elements and the stats of
 * a sync. It is a plain holder whose equality and hash cover all three fields.
 */
package com.fenrolor.cacao.model.sync;

import com.fenrolor.cacao.web.utils.CustomTypeIdResolver;
import com.fenrolor.cacao.web.utils.CustomTypeResolverBuilder;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.fasterxml.jackson.databind.annotation.JsonTypeResolver;

/**
 * On write, null fields are left out; on read, unknown JSON properties are ignored. Type ids are
 * handled by the custom resolver and id-resolver classes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeResolver(CustomTypeResolverBuilder.class)
@JsonTypeIdResolver(CustomTypeIdResolver.class)
public class SyncData {

  private SyncChangeElements changedElements;
  private SyncDeletedElements deletedElements;
  private SyncStats syncStats;

  /**
   * Two instances are equal when each of the three fields is either equal or null in both.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof SyncData)) {
      return false;
    }

    SyncData syncData = (SyncData) o;

    if (syncStats != null ? !syncStats.equals(syncData.syncStats) : syncData.syncStats != null) {
      return false;
    }
    if (changedElements != null ? !changedElements.equals(syncData.changedElements)
        : syncData.changedElements != null) {
      return false;
    }
    if (deletedElements != null ? !deletedElements.equals(syncData.deletedElements)
        : syncData.deletedElements != null) {
      return false;
    }

    return true;
  }

  public SyncChangeElements getChangedElements() {
    return changedElements;
  }

  public SyncDeletedElements getDeletedElements() {
    return deletedElements;
  }

  public SyncStats getSyncStats() {
    return syncStats;
  }

  /**
   * Combines the three hashes with the 31 multiplier, in the same order equals checks them. With
   * all three fields null the result is 0.
   */
  @Override public int hashCode() {
    int result = syncStats != null ? syncStats.hashCode() : 0;
    result = 31 * result + (changedElements != null ? changedElements.hashCode() : 0);
    result = 31 * result + (deletedElements != null ? deletedElements.hashCode() : 0);
    return result;
  }

  public void setChangedElements(SyncChangeElements changedElements) {
    this.changedElements = changedElements;
  }

  public void setDeletedElements(SyncDeletedElements deletedElements) {
    this.deletedElements = deletedElements;
  }

  public void setSyncStats(SyncStats syncStats) {
    this.syncStats = syncStats;
  }

  @Override public String toString() {
    return "SyncData{" +
        "syncStats=" + syncStats +
        ", changedElements=" + changedElements +
        ", m_DeletedElements=" + deletedElements +
        '}';
  }
}
