/*
 * Exposes the meditation catalog held in Firebase Realtime Database as RxJava streams that follow
 * the app's current locale. The constructor builds one shared catalog stream: each locale change
 * from the StateStore becomes a database reference, the previous reference stops syncing while the
 * new one starts, and a locale without data falls back to the default-locale path. Every public
 * lookup is derived from that stream: exercises as a list, a single exercise by id, exercises of a
 * group, and groups or list templates fetched from reference paths that RemoteConfig provides with
 * a ${locale} placeholder. Id maps read with fetchDoubleMap decide which exercises or groups are
 * taken and in what order. loadCurrentUserImage waits for a signed-in user and prefetches exercise
 * images with Picasso.
 */
package app.meditation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.meditation.model.data.Image;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.model.data.MeditationCatalog;
import com.fenrolor.cacao.meditation.model.data.MeditationGroup;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.ui.widget.customlist.VerticalMainAdapter;
import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

import app.firebase.storage.DataFactory;
import app.state.State;
import app.state.StateStore;
import functions.EmptyAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class MeditationRepository2 {

    /**
     * Shared catalog stream: replay(1) hands the latest catalog to each new subscriber, and
     * refCount drops the database listener when the last subscriber leaves and reattaches on the
     * next.
     */
    private final Observable<Data<MeditationCatalog>> meditations;
    private final Context context;
    private final FirebaseDatabase database;
    private final StateStore stateStore;

    /**
     * Catalog pipeline: startWith seeds the default-locale reference so the first locale already
     * forms a pair; for a default of en and a state locale of de the pair is [en, de], en stops
     * syncing and de starts. switchMap drops the listener of the older reference, missing data
     * falls back to the default path, and only the final mapping to MeditationCatalog runs on the
     * given scheduler.
     */
    public MeditationRepository2(
            Scheduler scheduler,
            Context context,
            FirebaseDatabase database,
            StateStore store
    ) {
        this.context = context;
        this.database = database;
        // Resolved once here, so this default path stays fixed for the repository's life even if
        // RemoteConfig later changes.
        String mainRef = "v1/meditation/${locale}".replace("${locale}",
                RemoteConfig.getInstance().getSupportedLocales().defaultLocale());
        stateStore = store;
        // Consecutive locale references come in pairs: the previous one stops syncing, the current one starts
        meditations = store.select(State::getLocale)
                .map(locale -> localeRef(database, locale))
                .startWith(database.getReference(mainRef))
                .buffer(2, 1)
                .doOnNext((localeRef) -> setEnabledFlags(localeRef))
                .map(localeRef -> secondRef(localeRef))
                .switchMap(RxFirebase::observeValue)
                .switchMap(dataSnapshot -> onSnapshot(mainRef, dataSnapshot))
                .observeOn(scheduler)
                .map(snapshot -> toMeditationData(snapshot))
                .replay(1)
                .refCount();
    }

    // Falls back to the default locale reference when the snapshot holds no data
    private Observable<DataSnapshot> ensureLoaded(DataSnapshot data, String mainRef) {
        if (data.exists()) {
            return Observable.just(data);
        }

        Query dbRef = database.getReference(mainRef);

        // Syncing moves from the empty locale reference to the default one, and the returned
        // stream keeps emitting updates of the default path.
        data.getRef().keepSynced(false);
        dbRef.keepSynced(true);

        return RxFirebase.observeValue(dbRef);
    }


    private Observable<List<Data<MeditationCard>>> fetchExercisesFromRef(String name, String exercisesRef) {
        // ${uid} is replaced by the given name; a null map, which getValue yields when the path
        // holds nothing, becomes an empty map, and switchMap re-sorts the exercises each time the
        // id map changes.
        return fetchDoubleMap(exercisesRef.replace("${uid}", name)).map(Optional::ofNullable)
                .map((ids) -> orEmptyMap(ids))
                .switchMap(ids -> withExercises(ids));
    }

    private Observable<List<Data<MeditationGroup>>> fetchExercises(String ref) {
        return fetchDoubleMap(ref).switchMap(ids -> withGroups(ids));
    }

    private static Map toExerciseMap(Data<MeditationCatalog> d) {
        return DataFactory.toDataMap(Data.UriReference.from(Uri.parse("v1/meditation/${locale}/exercises")), d.value().exercises());
    }

    private Observable resolveExercises(MeditationGroup group,
                                        String name,
                                        List<Data<MeditationCard>> exercises) {
        // A non-empty inline id map wins over exercisesRef; with neither present the group
        // resolves to an empty list.
        if (group.exercises() != null && !group.exercises().isEmpty()) {
            return Observable.just(DataFactory.sortDataByKeys(exercises, group.exercises()));
        } else if (!TextUtils.isEmpty(group.exercisesRef())) {
            return fetchExercisesFromRef(name, group.exercisesRef());
        } else {
            return Observable.just(Collections.<Data<MeditationCard>>emptyList());
        }
    }

    private static boolean hasId(String id, Data<MeditationCard> x) {
        return x.ref().id().equals(id);
    }

    /**
     * Returns the first exercise whose reference id equals the given id, or null when none
     * matches, so subscribers of findExercise must handle null.
     */
    private static Data findById(String id, List<Data<MeditationCard>> dataList) {
        return StreamSupport.stream(dataList)
                .filter(x -> hasId(id, x))
                .findFirst()
                .orElse(null);
    }

    private static Map orEmptyMap(Optional<Map<String, Double>> o) {
        return o.orElse(Collections.emptyMap());
    }

    private static List attachExercises(Map x, List<Data<MeditationCard>> y) {
        return DataFactory.sortDataByKeys(y, x);
    }

    private Observable withExercises(Map ids) {
        return getExercises().map(exercises -> attachExercises(ids, exercises));
    }

    private static Map toGroupMap(Data<MeditationCatalog> data) {
        return DataFactory.toDataMap(
                Data.UriReference.from(Uri.parse("v1/meditation/${locale}/groups")),
                data.value()
                        .groups()
        );
    }

    private static List selectGroups(Map x, Map y) {
        return DataFactory.sortValuesByKeys(y, x);
    }

    private Observable withGroups(Map ids) {
        return getMeditationData()
                .map(data -> toGroupMap(data))
                .map(map -> selectGroups(ids, map));
    }

    private Map toDoubleMap(DataSnapshot dataSnapshot) {
        // The anonymous GenericTypeIndicator subclass keeps the Map<String, Double> type at
        // runtime so Firebase can convert the snapshot into it.
        return dataSnapshot.getValue(new GenericTypeIndicator<Map<String, Double>>() {
        });
    }

    private static String withLocale(String input, String locale) {
        return input.replace("${locale}", locale);
    }

    private static String withLocaleCopy(String input, String locale) {
        return input.replace("${locale}", locale);
    }

    private Observable parseChildren(DataSnapshot dataSnapshot) {
        // Each child snapshot becomes one template item, and toList gathers all children of one
        // snapshot into a single emitted list.
        return Observable.from(dataSnapshot.getChildren())
                .map(child -> toAdapterItem(child))
                .toList();
    }

    private static DatabaseReference localeRef(FirebaseDatabase database, String locale) {
        return database.getReference(withLocale(
                "v1" +
                        "/meditation" +
                        "/${locale}",
                locale
        ));
    }

    /**
     * Expects a pair from buffer(2, 1): index 0 is the reference being left and index 1 the one
     * being entered.
     */
    private static void setEnabledFlags(List<DatabaseReference> dbRefs) {
        dbRefs.get(0).keepSynced(false);
        dbRefs.get(1).keepSynced(true);
    }

    private static DatabaseReference secondRef(List<DatabaseReference> localeRef) {
        return localeRef.get(1);
    }

    private Observable<DataSnapshot> onSnapshot(String mainRef, DataSnapshot data) {
        return ensureLoaded(data, mainRef);
    }

    private static Data<MeditationCatalog> toMeditationData(DataSnapshot snapshot) {
        return DataFactory.fromSnapshot(snapshot, MeditationCatalog.class);
    }

    private static void preloadImage(String imageUrl) {
        Picasso.get().load(imageUrl).fetch();
    }

    private static void logPreloadError(Throwable e) {
        timber.log.Timber.e(e, "Error while pre-loading meditation images");
    }

    private static Observable<String> imageAndIconUrls(MeditationCard i) {
        // The image URL is emitted before the icon URL; an absent image or icon becomes an empty
        // string, which loadUserImageUrls filters out.
        String icon = Optional.ofNullable(i.icon()).map(Image::source)
                .map(Image.ImageSource::url)
                .orElse("");

        List<String> items = Arrays.asList(Optional.ofNullable(i.image()).map(Image::source)
                .map(Image.ImageSource::url)
                .orElse(""), icon);

        return Observable.from(items);
    }

    private static Boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    private Observable<String> loadUserImageUrls(FirebaseUser u) {
        // first() takes only the current catalog, so later catalog updates do not trigger another
        // prefetch.
        return getExercises()
                .first()
                .flatMap(Observable::from)
                .map(Data::value)
                .flatMap(MeditationRepository2::imageAndIconUrls)
                .filter(MeditationRepository2::isNotEmpty);
    }

    private Data<VerticalMainAdapter.Template> toAdapterItem(DataSnapshot dataSnapshot) {
        return DataFactory.fromSnapshot(dataSnapshot, VerticalMainAdapter.Template.class);
    }

    public Observable<List<Data<MeditationCard>>> getExercises() {
        return getMeditationData()
                .map(data -> toExerciseMap(data))
                .map(Map::values)
                .map(ArrayList::new);
    }

    public Observable<List<Data<MeditationCard>>> getGroupExercises(String name,
                                                                    @NonNull MeditationGroup group) {
        // switchMap restarts the lookup whenever the catalog changes, cancelling a still-running
        // exercisesRef fetch.
        return getExercises()
                .switchMap(exercises -> resolveExercises(group, name, exercises));
    }

    public MeditationRepository createDetailLoader(String id) {
        return new MeditationRepository(database, id, this, context);
    }

    public Observable<Data<MeditationCard>> findExercise(String id) {
        return getExercises()
                .map(dataList -> findById(id, dataList));
    }

    public Observable<Data<MeditationCatalog>> getMeditationData() {
        return meditations;
    }

    public Observable<Map<String, Double>> fetchDoubleMap(String ref) {
        // orderByValue asks Firebase to order the children by their numeric values, and conversion
        // of the result runs on the IO scheduler.
        return RxFirebase.observeValue(database.getReference(ref).orderByValue())
                .observeOn(Schedulers.io())
                .map(snapshot -> toDoubleMap(snapshot));
    }

    public Observable<List<Data<MeditationGroup>>> loadExercisesByLocale() {
        // The template is read once per call; each locale change then swaps the path and switchMap
        // drops the listener on the previous one.
        String exercisesTemplate = RemoteConfig.getInstance()
                .getMeditationMainListGroups();

        return
                stateStore.select(State::getLocale)
                        .map((locale) -> withLocale(exercisesTemplate, locale))
                        .switchMap((ref) -> fetchExercises(ref));
    }

    public Observable<List<Data<VerticalMainAdapter.Template>>> loadGroupsByLocale() {
        // Same per-locale path swapping as loadExercisesByLocale, but the snapshot's children are
        // parsed straight into adapter templates.
        String groupsTemplate = RemoteConfig.getInstance()
                .getMeditationMainListTemplates();

        return
                stateStore.select(State::getLocale)
                        .map((locale) -> withLocaleCopy(groupsTemplate, locale))
                        .map(database::getReference)
                        .switchMap(RxFirebase::observeValue)
                        .observeOn(Schedulers.io())
                        .flatMap(dataSnapshot -> parseChildren(dataSnapshot));
    }

    public void loadCurrentUserImage() {
        // takeUntil ends the auth stream after the first non-null user is passed on, and filter
        // drops the null emitted while signed out, so one call prefetches at most once; errors are
        // only logged.
        RxFirebase.observeAuthState(FirebaseAuth.getInstance())
                .map(FirebaseAuth::getCurrentUser)
                .takeUntil(EmptyAction::nonNull)
                .filter(EmptyAction::nonNull)
                .flatMap((u) -> loadUserImageUrls(u))
                .subscribe(imageUrl -> preloadImage(imageUrl), e -> logPreloadError(e));
    }
}
