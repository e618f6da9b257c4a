package app.di;

import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.midefen.option.NullableOptionKt;
import org.midefen.option.Option;

import rx.Observable;

/**
 * The Firebase services of the default FirebaseApp, and the signed-in user as it changes.
 */
public class StorageModule {

    FirebaseAuth firebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    FirebaseDatabase firebaseDatabase() {
        return FirebaseDatabase.getInstance();
    }

    FirebaseFirestore firebaseFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * The current user on each auth state change, empty while nobody is signed in.
     */
    Observable<Option<FirebaseUser>> authUserOption(FirebaseAuth auth) {
        return RxFirebase.observeAuthState(auth)
                .map(state -> NullableOptionKt.toOption(state.getCurrentUser()));
    }
}
