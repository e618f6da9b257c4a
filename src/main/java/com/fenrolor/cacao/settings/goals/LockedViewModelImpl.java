/*
 * Immutable value that describes a locked state with three resource ids: an icon drawable, a title
 * string and a description string. Instances come only from BuilderImpl, whose build checks that
 * every property was set before it calls the private constructor. equals matches any
 * LockedViewModel with the same three ids, and hashCode combines the same three fields in the same
 * order.
 */
package com.fenrolor.cacao.settings.goals;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

final class LockedViewModelImpl extends GoalSelectionView.LockedViewModel {

  private final int iconId;
  private final int title;
  private final int description;

  @Override
  @StringRes
  public int getDescription() {
    return description;
  }

  @Override
  @DrawableRes
  public int getIconId() {
    return iconId;
  }

  @Override
  @StringRes
  public int getTitle() {
    return title;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoalSelectionView.LockedViewModel) {
      GoalSelectionView.LockedViewModel that = (GoalSelectionView.LockedViewModel) o;
      return iconId == that.getIconId() && title == that.getTitle() && description == that.getDescription();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines iconId, then title, then description, multiplying by the same constant at each
    // step; int overflow wraps silently.
    return ((iconId ^ 1000003) * 1000003 ^ title) * 1000003 ^ description;
  }

  @Override
  public String toString() {
    return "LockedViewModel{iconId=" + iconId + ", title=" + title + ", description=" + description + "}";
  }

  private LockedViewModelImpl(int iconId, int title, int description) {
    this.iconId = iconId;
    this.title = title;
    this.description = description;
  }

  static final class BuilderImpl implements GoalSelectionView.LockedViewModel.Builder {
    /**
     * The boxed Integer fields start as null, which is how build tells an unset property from one
     * set to 0.
     */
    private Integer iconId;
    private Integer title;
    private Integer description;

    @Override
    public GoalSelectionView.LockedViewModel.Builder setIconId(int iconId) {
      this.iconId = iconId;
      return this;
    }

    @Override
    public GoalSelectionView.LockedViewModel.Builder setDescription(int description) {
      this.description = description;
      return this;
    }

    @Override
    public GoalSelectionView.LockedViewModel build() {
      // Every missing name is collected before the throw, so with only setTitle called the message
      // is "Missing required properties: iconId description".
      String missing = "";
      if (iconId == null) {
        missing += " iconId";
      }
      if (title == null) {
        missing += " title";
      }
      if (description == null) {
        missing += " description";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The checks above guarantee that all three fields are non-null when they are unboxed here.
      return new LockedViewModelImpl(iconId, title, description);
    }

    @Override
    public GoalSelectionView.LockedViewModel.Builder setTitle(int title) {
      this.title = title;
      return this;
    }
  }
}
