// Stand-in for play-services-fitness (not served here): the data types an app asks access to,
// as the sign-in extension the served GoogleSignIn takes.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> scopes;

    private FitnessOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return Collections.unmodifiableList(scopes);
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    public static final class Builder {
        private final List<Scope> scopes = new ArrayList<>();

        public Builder addDataType(DataType dataType) {
            return addDataType(dataType, ACCESS_READ);
        }

        public Builder addDataType(DataType dataType, int accessType) {
            // Scope is picked by type name: step or activity gives the activity scope, any other
            // name the nutrition scope; the library maps each data type to its own category.
            String scope = dataType.getName().contains("step") || dataType.getName().contains("activity")
                    ? "https://www.googleapis.com/auth/fitness.activity" : "https://www.googleapis.com/auth/fitness.nutrition";
            Scope s = new Scope(scope + (accessType == ACCESS_WRITE ? ".write" : ".read"));
            if (!scopes.contains(s)) scopes.add(s);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new ArrayList<>(scopes));
        }
    }
}
