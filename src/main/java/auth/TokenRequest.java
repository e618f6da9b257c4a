/*
 * Immutable request body for the token endpoints, generated by AutoValue and mapped to JSON by
 * Jackson. A null email or password is left out of the JSON, and unknown fields are ignored when
 * reading. Instances are made through builder(); AutoValue's build() fails if clientId, scopes or
 * refreshTokenValidDays was not set.
 */
package auth;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = AutoValue_TokenRequest.Builder.class)
@AutoValue
public abstract class TokenRequest {

    /**
     * AuthManager's Firebase token request uses literals equal to LEAF_APP_CLIENT_ID,
     * SCOPE_FIREBASE and REFRESH_TOKEN_VALID.
     */
    public static final String LEAF_APP_CLIENT_ID = "leaf.app";
    public static final String SCOPE_LEAF_API = "leaf.api.rw";
    public static final String SCOPE_FCM = "fcm.api.rw";
    public static final String SCOPE_FIREBASE = "firebase.api.rw";
    public static final int REFRESH_TOKEN_VALID = 30;

    public static Builder builder() {
        return new AutoValue_TokenRequest.Builder();
    }

    @JsonProperty("clientId")
    public abstract String clientId();

    @JsonProperty("scopes")
    public abstract List<String> scopes();

    /**
     * Lifetime in days; the app's Firebase requests set 30.
     */
    @JsonProperty("refreshTokenValidDays")
    public abstract int refreshTokenValidDays();

    @JsonProperty("email")
    @Nullable
    public abstract String email();

    @JsonProperty("password")
    @Nullable
    public abstract String password();

    /**
     * Copies the values into a builder so a changed request can be derived.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setClientId(String clientId);

        public abstract Builder setScopes(List<String> scopes);

        public abstract Builder setRefreshTokenValidDays(int refreshTokenValidDays);

        public abstract Builder setEmail(@Nullable String email);

        public abstract Builder setPassword(@Nullable String password);

        public abstract TokenRequest build();
    }
}
