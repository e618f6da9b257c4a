/*
 * Jackson-mapped statistics for one sync: a timestamp window and five counters. The counters start
 * at zero rather than null, so an instance that is new or only partly filled still writes them,
 * while null timestamps are left out. equals, hashCode and toString cover the same seven fields in
 * declaration order.
 */
package com.fenrolor.cacao.model.sync;

import com.fenrolor.cacao.web.utils.CustomTypeIdResolver;
import com.fenrolor.cacao.web.utils.CustomTypeResolverBuilder;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;
import com.fasterxml.jackson.databind.annotation.JsonTypeResolver;

import java.sql.Timestamp;

/**
 * The type id travels in a JSON property named typeName and, since the id kind is CUSTOM, is
 * mapped by CustomTypeIdResolver. Properties this class does not know are skipped on read.
 */
@JsonTypeInfo(property = "typeName", use = JsonTypeInfo.Id.CUSTOM)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeResolver(CustomTypeResolverBuilder.class)
@JsonTypeIdResolver(CustomTypeIdResolver.class)
public class SyncStats {

  private Timestamp syncFrom;
  private Timestamp syncTo;
  /**
   * A default of 0 stays when the JSON lacks the field; setting a counter to null makes NON_NULL
   * omit it on write.
   */
  private Integer totalCount = 0;
  private Integer deletedCount = 0;
  private Integer changedCount = 0;
  private Integer addedCount = 0;
  private Integer savedCount = 0;

  /**
   * Null-safe field-by-field comparison, so a counter set to null is not equal to one left at 0.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof SyncStats)) {
      return false;
    }

    SyncStats syncStats = (SyncStats) o;

    if (syncFrom != null ? !syncFrom.equals(syncStats.syncFrom) : syncStats.syncFrom != null) {
      return false;
    }
    if (syncTo != null ? !syncTo.equals(syncStats.syncTo) : syncStats.syncTo != null) {
      return false;
    }
    if (totalCount != null ? !totalCount.equals(syncStats.totalCount)
        : syncStats.totalCount != null) {
      return false;
    }
    if (deletedCount != null ? !deletedCount.equals(syncStats.deletedCount)
        : syncStats.deletedCount != null) {
      return false;
    }
    if (changedCount != null ? !changedCount.equals(syncStats.changedCount)
        : syncStats.changedCount != null) {
      return false;
    }
    if (addedCount != null ? !addedCount.equals(syncStats.addedCount)
        : syncStats.addedCount != null) {
      return false;
    }
    if (savedCount != null ? !savedCount.equals(syncStats.savedCount)
        : syncStats.savedCount != null) {
      return false;
    }

    return true;
  }

  public Integer getAddedCount() {
    return addedCount;
  }

  public Integer getChangedCount() {
    return changedCount;
  }

  public Integer getDeletedCount() {
    return deletedCount;
  }

  public Integer getSavedCount() {
    return savedCount;
  }

  public Timestamp getSyncFrom() {
    return syncFrom;
  }

  public Timestamp getSyncTo() {
    return syncTo;
  }

  public Integer getTotalCount() {
    return totalCount;
  }

  /**
   * With both timestamps null and all counters 0, every step yields 0. With only addedCount set to
   * 1, the running value becomes 31*0+1 = 1 at the addedCount step and 31*1+0 = 31 after the
   * savedCount step.
   */
  @Override public int hashCode() {
    int result = syncFrom != null ? syncFrom.hashCode() : 0;
    result = 31 * result + (syncTo != null ? syncTo.hashCode() : 0);
    result = 31 * result + (totalCount != null ? totalCount.hashCode() : 0);
    result = 31 * result + (deletedCount != null ? deletedCount.hashCode() : 0);
    result = 31 * result + (changedCount != null ? changedCount.hashCode() : 0);
    result = 31 * result + (addedCount != null ? addedCount.hashCode() : 0);
    result = 31 * result + (savedCount != null ? savedCount.hashCode() : 0);
    return result;
  }

  public void setAddedCount(Integer addedCount) {
    this.addedCount = addedCount;
  }

  public void setChangedCount(Integer changedCount) {
    this.changedCount = changedCount;
  }

  public void setDeletedCount(Integer deletedCount) {
    this.deletedCount = deletedCount;
  }

  public void setSavedCount(Integer savedCount) {
    this.savedCount = savedCount;
  }

  public void setSyncFrom(Timestamp syncFrom) {
    this.syncFrom = syncFrom;
  }

  public void setSyncTo(Timestamp syncTo) {
    this.syncTo = syncTo;
  }

  public void setTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
  }

  @Override public String toString() {
    return "SyncStats{" +
        "syncFrom=" + syncFrom +
        ", syncTo=" + syncTo +
        ", totalCount=" + totalCount +
        ", deletedCount=" + deletedCount +
        ", changedCount=" + changedCount +
        ", addedCount=" + addedCount +
        ", savedCount=" + savedCount +
        '}';
  }
}
