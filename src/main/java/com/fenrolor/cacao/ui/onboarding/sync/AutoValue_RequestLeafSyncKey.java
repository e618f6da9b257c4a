/*
 * Immutable key carrying a primitive leaf id, compared and hashed by that id only.
 * OnBoardingSyncPresenter hands one to Flow to request the sync step.
 */
package com.fenrolor.cacao.ui.onboarding.sync;

import com.fenrolor.cacao.ui.onboarding.sync.OnBoardingSyncScreen.RequestLeafSyncKey;

final class AutoValue_RequestLeafSyncKey extends RequestLeafSyncKey {

  private final long leafId;

  AutoValue_RequestLeafSyncKey(
      long leafId) {
    this.leafId = leafId;
  }

  @Override
  public long getLeafId() {
    return leafId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RequestLeafSyncKey) {
      RequestLeafSyncKey that = (RequestLeafSyncKey) o;
      return (this.leafId == that.getLeafId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into the hash by XOR of its high and low halves, and the compound
    // assignment narrows the result back to int. For example, id 5 gives 1000003 ^ 5 = 1000006.
    h ^= (leafId >>> 32) ^ leafId;
    return h;
  }

  @Override
  public String toString() {
    return "RequestLeafSyncKey{"
        + "leafId=" + leafId
        + "}";
  }

}
