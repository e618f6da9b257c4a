/*
 * An immutable value for the key that ends the device selection flow, holding an optional Leaf.
 * Equality and hashing depend only on that leaf, so two keys are equal when their leaves are equal
 * or both are null.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.Leaf;

final class AutoValue_DeviceSelectionFlowActivity_FinishFlowSuccessKey extends DeviceSelectionFlowActivity.FinishFlowSuccessKey {

  private final Leaf leaf;

  AutoValue_DeviceSelectionFlowActivity_FinishFlowSuccessKey(
      @Nullable Leaf leaf) {
    this.leaf = leaf;
  }

  @Nullable
  @Override
  public Leaf leaf() {
    return leaf;
  }

  @Override
  public String toString() {
    return "FinishFlowSuccessKey{"
         + "leaf=" + leaf
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceSelectionFlowActivity.FinishFlowSuccessKey) {
      DeviceSelectionFlowActivity.FinishFlowSuccessKey that = (DeviceSelectionFlowActivity.FinishFlowSuccessKey) o;
      // This is a null-safe comparison: a null leaf matches only another null leaf.
      return ((this.leaf == null) ? (that.leaf() == null) : this.leaf.equals(that.leaf()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // A null leaf contributes 0, so a key without a leaf hashes to exactly 1000003.
    h ^= (leaf == null) ? 0 : leaf.hashCode();
    return h;
  }

}
