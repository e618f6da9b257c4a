/*
 * Holds the share Intent and chooser title of a tell-a-friend request as an immutable
 * SettingsFlowActivity.ChooserRequest. The constructor rejects null for both fields, so the
 * getters, equals and hashCode never meet null. TellFriendsKeyParcel adds the Parcelable part.
 */
package com.fenrolor.cacao.settings;

import android.content.Intent;

abstract class TellFriendsKey extends SettingsFlowActivity.ChooserRequest {
    private final Intent share;
    private final String title;

    TellFriendsKey(Intent share, String title) {
        if (share == null) {
            throw new NullPointerException("Null share");
        }
        this.share = share;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
    }

    @Override
    public Intent getIntent() {
        return share;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "TellFriendsKey{" +
                "share=" + share +
                ", " +
                "title=" + title +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any ChooserRequest, not only this class, and compares intent and title
        // through the interface getters.
        if (o instanceof SettingsFlowActivity.ChooserRequest) {
            SettingsFlowActivity.ChooserRequest that = (SettingsFlowActivity.ChooserRequest) o;
            return (this.share.equals(that.getIntent()))
                    && (this.title.equals(that.getTitle()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes by multiply-then-XOR; int overflow in the multiplications
        // simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.share.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        return h;
    }
}
