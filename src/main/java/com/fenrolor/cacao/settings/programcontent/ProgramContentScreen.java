/*
 * Settings screen for picking programs, or dietary preferences and restrictions when the screen's
 * flag is true. The screen value builds an inner module bound to itself, so the presenter that
 * module creates carries the same flag. The presenter loads two categories from the questionnaire
 * repository, pairs each found program with the user's stored selections and hands it to the view.
 * The view calls the save methods back when the user checks rows. A remote config flag chooses
 * between separate main and secondary selection lists and one combined list, both for loading here
 * and for saving from the view.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.data.model.MainListDisplay;
import com.fenrolor.cacao.data.model.ProgramWithId;
import com.fenrolor.cacao.data.model.ProgramsIdentity;
import com.fenrolor.cacao.data.repository.QuestionnaireRepository;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import web.UriScreen;

@AutoValue
public abstract class ProgramContentScreen implements Serializable {

    /**
     * true selects dietary preferences and restrictions; false selects main and secondary
     * programs.
     */
    public static ProgramContentScreen create(boolean booleanDietContent) {
        return new AutoValue_ProgramContentScreen(booleanDietContent);
    }

    public abstract boolean isDietContent();

    public ProgramContentComponent component(ScreenComponentFactory factory) {
        // A new module is built on each call, tied to this screen so that createMvp reads this
        // screen's isDietContent().
        return factory.createProgramContentComponent(new ProgramContentModule());
    }

    /**
     * Non-static inner class: it can only exist for a ProgramContentScreen and reads that screen's
     * flag.
     */
    public class ProgramContentModule {

        public Link<Presenter, ProgramContentView> createMvp(ProgramContentPresenterFactory presenterFactory, ProgramContentView view) {
            return Link.create(presenterFactory.createPresenter(isDietContent()), view);
        }

        public ProgramContentView createView(Context context) {
            // Inflated with no parent; the cast needs the layout's root to be a
            // ProgramContentView, whose onFinishInflate binds its child views during this call.
            return (ProgramContentView) View.inflate(context, R.layout.screen_program_content, null);
        }
    }

    public static class Presenter extends BasePresenter<ProgramContentView> {

        public enum Type {
            MAIN_PROGRAM,
            SECONDARY_PROGRAM,
            DIETARY_PREFERENCES,
            DIETARY_RESTRICTIONS
        }

        private final QuestionnaireRepository repository;
        /**
         * Holds every load subscription so that onDestroy can cancel them together.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private Context context;
        /**
         * Latest selection list received from the repository; it stays null until the first load
         * emits, a case saveSelectedPrograms handles.
         */
        private List<String> selectedIds;
        /**
         * Ids of every program handed to the view, added on each emission and never cleared, so an
         * id can appear more than once.
         */
        private List<String> loadedIds = new ArrayList<>();
        private boolean dietContent;

        public Presenter(boolean booleanDietContent, Context context) {
            this.context = context;
            // The repository comes from the application component, not from the constructor, so
            // the application holder must be set up before a presenter is built.
            this.repository = CacaoApplication.CacaoApplicationHolder.getComponent().questionnaireRepository();
            this.dietContent = booleanDietContent;
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Titles are set before the loads start, so the headings match the mode before any row
            // arrives.
            getView().setTitles(dietContent);
            if (dietContent) {
                // Diet mode fills the main section with preferences and the supportive section
                // with restrictions, each through its own subscription.
                subscriptions.add(loadProgramType(Type.DIETARY_PREFERENCES));
                subscriptions.add(loadProgramType(Type.DIETARY_RESTRICTIONS));
                AnalyticsTracker.getInstance(context).trackScreen("settings_dietary");
            } else {
                subscriptions.add(loadProgramType(Type.MAIN_PROGRAM));
                subscriptions.add(loadProgramType(Type.SECONDARY_PROGRAM));
                AnalyticsTracker.getInstance(context).trackScreen("settings_programs");
            }
        }

        @Override
        protected void onDestroy() {
            subscriptions.clear();
            super.onDestroy();
        }

        /**
         * Builds and starts the load for one category. The remote flag is read on every call and
         * decides which repository stream supplies the content and how stored selections are
         * fetched. Errors are only logged, and under Rx rules an error ends that category's
         * subscription.
         */
        private Subscription loadProgramType(Type type) {
            boolean isPersonalized = RemoteConfig.getInstance().isPersonalizedProgramsV1();
            Observable<MainListDisplay> mainListObservable;

            // Each type maps to one content stream; default shares MAIN_PROGRAM's stream.
            switch (type) {
                case MAIN_PROGRAM:
                default:
                    mainListObservable = repository.observePersonalizedContent(isPersonalized);
                    break;
                case SECONDARY_PROGRAM:
                    mainListObservable = repository.observeRevisedPersonalizedContent(isPersonalized);
                    break;
                case DIETARY_PREFERENCES:
                    mainListObservable = repository.observePersonalizedContentPrimary(isPersonalized);
                    break;
                case DIETARY_RESTRICTIONS:
                    mainListObservable = repository.observeAlternatePersonalizedContent(isPersonalized);
                    break;
            }

            if (isPersonalized) {
                // Main and secondary selections are stored separately and merged when a program is loaded
                Observable<List<String>> selectedMain;
                Observable<List<String>> selectedSecondary;
                // Diet mode reads preferences and restrictions, while program mode reads the main
                // and secondary selections, all for the current user id.
                selectedMain = dietContent ? repository.observeDietaryPreferences(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()) : repository.observeSelectedProgramsMain(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
                selectedSecondary = dietContent ? repository.observeDietaryRestrictions(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()) : repository.observeSelectedProgramsSecondary(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());

                // combineLatest waits until both selection lists have emitted, then emits again
                // whenever either changes. switchMap drops the program load still running for the
                // old pair and starts a new one, so each change delivers the programs again with
                // the new selections. Work runs on the io scheduler, and addLoadedPrograms is
                // called on the main thread.
                return Observable.combineLatest(selectedMain, selectedSecondary, Presenter::pairLists)
                        .switchMap((pairedLists) -> loadProgramsFor(mainListObservable, pairedLists))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((triple) -> addLoadedPrograms(type, triple),
                                error -> logTypeLoadError(type, error));
            } else {
                // Each program found is paired with the latest combined selection list.
                // combineLatest keeps only the last value of each side, so a new selection list is
                // paired with the last program emitted, not with all of them. Selections come from
                // observeSelectedPrograms in both modes.
                return Observable.combineLatest(mainListObservable
                                        .flatMap(Presenter.this::selectDisplayItems)
                                        .flatMap(Presenter.this::searchPrograms)
                                        .map(Presenter::toProgramWithId),
                                repository.observeSelectedPrograms(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()),
                                (Pair::create)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((programPair) -> addLoadedProgram(type, programPair),
                                error -> showTypeLoadError(type, error));
            }
        }

        /**
         * Raw types: the first list becomes Pair.first and the second Pair.second, which toTriple
         * reads back in that order.
         */
        private static Pair pairLists(List listLeftInverse, List listRightDiet) {
            return new Pair(listLeftInverse, listRightDiet);
        }

        /**
         * Expands one content list into its item strings, looks up each string, and turns every
         * found identity into a Triple carrying both selection lists.
         */
        private Observable<Triple<ProgramWithId, List<String>, List<String>>> loadProgramsFor(Observable<MainListDisplay> listObservable, Pair pairedLists) {
            return listObservable
                    .flatMap(Presenter.this::selectDisplayItemsAlt)
                    .flatMap(Presenter.this::searchProgramsPartial)
                    .map(identityProgram -> Presenter.toTriple(pairedLists, identityProgram));
        }

        private static Triple<ProgramWithId, List<String>, List<String>> toTriple(Pair mainAndSecondaryLists, ProgramsIdentity identityProgram) {
            // The program starts unselected; addLoadedPrograms sets its real state from the two
            // lists.
            return new Triple(new ProgramWithId(identityProgram.ref().id(), false, identityProgram.value()),
                    mainAndSecondaryLists.first, mainAndSecondaryLists.second);
        }

        private Observable<String> selectDisplayItemsAlt(MainListDisplay mainListDisplay) {
            // Diet mode reads the diets list and program mode reads the programs list, emitting
            // each string separately.
            return Observable.from(dietContent ? mainListDisplay.getDiets() : mainListDisplay.getPrograms());
        }

        private static ProgramWithId toProgramWithId(ProgramsIdentity identityProgram) {
            return new ProgramWithId(identityProgram.ref().id(), false, identityProgram.value());
        }

        private Observable<String> selectDisplayItems(MainListDisplay mainListDisplay) {
            // Same choice as selectDisplayItemsAlt, used by the single-list path.
            return Observable.from(dietContent ? mainListDisplay.getDiets() : mainListDisplay.getPrograms());
        }

        private Observable<ProgramsIdentity> searchProgramsPartial(String matching) {
            // Lookups here pass true and searchPrograms passes false; diet mode uses
            // observeProgramIdentity and program mode uses observeProgramIdentityAlt.
            return dietContent ? repository.observeProgramIdentity(matching, true) : repository.observeProgramIdentityAlt(matching, true);
        }

        private Observable<ProgramsIdentity> searchPrograms(String matching) {
            return dietContent ? repository.observeProgramIdentity(matching, false) : repository.observeProgramIdentityAlt(matching, false);
        }

        /**
         * Single-list path: selectedIds takes the received list itself, not a copy, and a program
         * is marked selected when its id is in that list.
         */
        private void addLoadedProgram(Type type, Pair<ProgramWithId, List<String>> programPair) {
            ProgramWithId program = programPair.first;
            selectedIds = programPair.second;
            // A null program is skipped, but its selection list is still kept.
            if (program != null) {
                loadedIds.add(program.getId());
                if (selectedIds.contains(program.getId())) {
                    program.setSelected(true);
                } else {
                    program.setSelected(false);
                }
                getView().addProgram(program, type);
            }
        }

        /**
         * selectedIds becomes a copy of the second list with the third appended, so a program counts
         * as selected if it is in either list.
         */
        private void addLoadedPrograms(Type type, Triple<ProgramWithId, List<String>, List<String>> programPair) {
            ProgramWithId program = programPair.getFirst();
            selectedIds = new ArrayList<>(programPair.getSecond());
            selectedIds.addAll(programPair.getThird());
            // Example: second [a] and third [c] give selectedIds [a, c], so program c is marked
            // selected.
            if (program != null) {
                loadedIds.add(program.getId());
                if (selectedIds.contains(program.getId())) {
                    program.setSelected(true);
                } else {
                    program.setSelected(false);
                }
                getView().addProgram(program, type);
            }
        }

        /**
         * Only logs through Timber at error level with the type's name; nothing reaches the view.
         */
        private static void showTypeLoadError(Type type, Throwable error) {
            timber.log.Timber.e(error, "Error while loading program type: %s", type.name());
        }

        private static void logTypeLoadError(Type type, Throwable error) {
            timber.log.Timber.e(error, "Error while loading program type: %s", type.name());
        }

        /**
         * Used by the single-list path. Every id this screen loaded is removed from the last
         * stored list, then the checked ids are added, so ids not shown here are kept. Example:
         * stored [a, x], loaded [a, b] and checked [b] give [x, b]. With no stored list yet, only
         * the checked ids are saved; otherwise the stored list is changed in place.
         */
        void saveSelectedPrograms(List<String> selectedProgramIds) {
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.removeAll(loadedIds);
            }
            selectedIds.addAll(selectedProgramIds);
            repository.saveSelectedPrograms(selectedIds, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        void saveMainProgram(List<String> mainProgramIds) {
            // This method and the three below it write the given ids as they are for the current
            // user, with no merging.
            repository.saveSelectedProgramsMain(mainProgramIds, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        void saveSecondaryProgram(List<String> secondaryProgramIds) {
            repository.saveSelectedProgramsSecondary(secondaryProgramIds, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        void saveDietaryPreferences(List<String> selectedPreferenceIds) {
            repository.saveSelectedDietaryPreferences(selectedPreferenceIds, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        void saveDietaryRestrictions(List<String> dietaryRestrictionsIds) {
            repository.saveSelectedDietaryRestrictions(dietaryRestrictionsIds, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        }

        public void onUpPressed() {
            // Pops the current screen from the Flow history attached to the stored context.
            Flow.get(context).goBack();
        }

        public void openReadMore() {
            // Pushes a UriScreen built from the URL held in a string resource.
            Flow.get(context).set(UriScreen.of(Uri.parse(context.getString(R.string.program_content_read_more_url))));
        }
    }

    /**
     * Component that hands out the linked presenter and view for this screen.
     */
    public interface ProgramContentComponent {
        Link<Presenter, ProgramContentView> mvp();
    }
}
