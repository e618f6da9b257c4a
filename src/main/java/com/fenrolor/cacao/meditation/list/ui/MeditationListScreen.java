/*
 * Builds the meditation list screen: a serializable Flow key that creates its dependency
 * component, and a presenter that loads meditation groups, turns each group's cards into adapter
 * rows and routes row taps to the next screen. On load, the presenter subscribes to the
 * repository's groups on the io scheduler. It reads the user's leaves to decide whether rows are
 * locked, then takes one snapshot of the group templates and of each group's cards. It hands the
 * finished list of sections to the view on the main thread. Every card turned into a row is stored
 * by id in dataById, so onItemClick can map a tapped item back to its data.
 */
package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationScreen;
import com.fenrolor.cacao.meditation.model.data.Image;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.model.data.MeditationGroup;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.ui.widget.customlist.VerticalMainAdapter;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import app.meditation.MeditationRepository2;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
/**
 * With no properties, AutoValue makes any two instances of this key compare equal, so every
 * created list screen is the same Flow key.
 */
@AutoValue
public abstract class MeditationListScreen implements Serializable {

    public static MeditationListScreen create() {
        return new AutoValue_MeditationListScreen();
    }

    /**
     * The component's mvp() yields the presenter and view that ViewModule links together.
     */
    public Component component(ScreenComponentFactory component) {
        return component
                .createMeditationListComponent(new ViewModule());
    }

    /**
     * Inner, non-static module, so it can only be created from a MeditationListScreen instance, as
     * component does.
     */
    public class ViewModule {

        public Link<Presenter, MeditationsListView> providePresenter(Presenter presenter, MeditationsListView view) {
            return Link.create(presenter, view);
        }

        public MeditationsListView provideView(Context context) {
            // The cast requires the root of view_meditation_list to be a MeditationsListView; no
            // parent is given, so the view is not attached here.
            return (MeditationsListView) View.inflate(context, R.layout.view_meditation_list, null);
        }
    }

    public interface Component {
        Link<Presenter, MeditationsListView> mvp();
    }

    public static class Presenter extends BasePresenter<MeditationsListView> {
        private final Context context;
        private final MeditationRepository2 meditations;
        private final LeafService leafService;
        /**
         * Synchronized because rows are stored while the rx chain runs off the main thread, while
         * onItemClick reads on the main thread. Entries are never removed; a rebuild overwrites
         * entries with the same id.
         */
        private Map<String, Data<MeditationCard>> dataById = Collections.synchronizedMap(new HashMap<>());
        private Subscription subscription;

        public Presenter(Context context, MeditationRepository2 meditations, LeafService leafService) {
            this.context = context;
            this.meditations = meditations;
            this.leafService = leafService;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Releases the subscription created in onLoad, which stops any rebuild still in
            // flight.
            subscription.unsubscribe();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            subscription = subscribeToExercises();
            getView().setTitle(R.string.meditation_list_title);
            AnalyticsTracker.getInstance(context).trackScreen("meditation_exercise_list");
        }

        private Subscription subscribeToExercises() {
            // The locale is read once per subscription, so a later locale change does not affect
            // sections built by this chain.
            String locale = CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getLocale();
            // Each emission of exercise groups rebuilds the whole section list and replaces what
            // the view shows. An error is only logged and ends the subscription, leaving the last
            // sections on screen.
            return meditations.loadExercisesByLocale()
                    .flatMap(it -> loadSectionsFor(locale, it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showSections, Presenter::logError);
        }

        private void showSections(List<VerticalMainAdapter.Section> sections) {
            getView().setSections(sections);
        }

        private Observable<List<VerticalMainAdapter.Section>> loadSectionsFor(String locale, List<Data<MeditationGroup>> it) {
            return loadSections(locale, it);
        }

        /**
         * Lock state depends on which leaves the user owns, so sections are derived from the
         * leaves returned by getAllSorted.
         */
        private Observable<List<VerticalMainAdapter.Section>> loadSections(String locale, List<Data<MeditationGroup>> exercises) {
            return leafService.getAllSorted()
                    .flatMap(leaves -> sectionsFromLeaves(locale, exercises, leaves));
        }

        private Observable<List<VerticalMainAdapter.Section>> sectionsFromLeaves(String locale, List<Data<MeditationGroup>> exercises, List<Leaf> leaves) {
            // Example: leaves [Time, Ivy] give a count of 0, so hasOtherLeaves is false and rows
            // are locked. Leaves [Time, any other type] give 1, so rows are unlocked.
            boolean hasOtherLeaves = StreamSupport.stream(leaves)
                    .filter(Presenter::isOtherLeaf)
                    .count() > 0;

            return sectionsFor(locale, exercises, hasOtherLeaves);
        }

        private static boolean isOtherLeaf(Leaf it) {
            return !it.isTypeTime() && !it.isTypeIvy();
        }

        private static VerticalMainAdapter.Template toAdapterItem(Data<VerticalMainAdapter.Template> it) {
            return it != null ? it.value() : null;
        }

        private static boolean isSameExercise(Data<MeditationGroup> exercise, Data<VerticalMainAdapter.Template> comparableItem) {
            return comparableItem.ref().id().equals(exercise.ref().id());
        }

        private static void logError(Throwable error) {
            Logger2.error(error, "Error while observing audio exercises");
        }

        private Observable<List<VerticalMainAdapter.Section>> sectionsFor(String locale, List<Data<MeditationGroup>> exercisesData, boolean hasOtherLeaves) {
            // Items are locked unless the user owns a leaf other than Time or Ivy
            boolean leavesLimited = !hasOtherLeaves;

            // first() takes only the current template list, so later template changes do not emit
            // again for this build.
            return meditations
                    .loadGroupsByLocale()
                    .first()
                    .flatMap(groups -> toSections(exercisesData, locale, leavesLimited, groups));
        }

        private Observable<List<VerticalMainAdapter.Section>> toSections(List<Data<MeditationGroup>> exercises, String locale, boolean leavesLimited, List<Data<VerticalMainAdapter.Template>> groups) {
            // concatMap keeps sections in the same order as the groups. Groups without cards are
            // dropped in toSectionItems, so the result can be shorter than exercises.
            return Observable.from(exercises)
                    .concatMap(exercise -> toSectionItems(locale, leavesLimited, groups, exercise))
                    .toList();
        }

        private Observable<VerticalMainAdapter.Section> toSectionItems(String locale, boolean leavesLimited, List<Data<VerticalMainAdapter.Template>> groups, Data<MeditationGroup> exercises) {
            // Takes one snapshot of the group's cards. Example: with three groups where the second
            // has no cards, the empty list fails isNotEmpty and only two sections are emitted.
            return meditations
                    .getGroupExercises(locale, exercises.value())
                    .first()
                    .flatMap(Observable::from)
                    .map(it -> rowItemFor(leavesLimited, it))
                    .toList()
                    .filter(Presenter::isNotEmpty)
                    .map(it -> toSection(groups, exercises, it));
        }

        private VerticalMainAdapter.Section toSection(List<Data<VerticalMainAdapter.Template>> groups, Data<MeditationGroup> exercises, List<VerticalMainAdapter.Item> rowItems) {
            return toSectionRow(groups, exercises, rowItems);
        }

        private static Boolean isNotEmpty(List it) {
            return !it.isEmpty();
        }

        private VerticalMainAdapter.Item rowItemFor(boolean leavesLimited, Data<MeditationCard> it) {
            return toRowItem(it, leavesLimited);
        }

        /**
         * Besides building the row, this records the card in dataById under the same id the row
         * carries, which onItemClick depends on.
         */
        private VerticalMainAdapter.Item toRowItem(Data<MeditationCard> meditationData, boolean locked) {
            MeditationCard it = meditationData.value();
            boolean isBreathing = it.isType("leaf_guided_breathing");

            dataById.put(meditationData.ref().id(), meditationData);

            // The locked flag goes on every row, but only breathing cards get the small padlock
            // drawable; other rows get no lock resource.
            return VerticalMainAdapter.Item.builder()
                    .setId(meditationData.ref().id())
                    .setDecoratedStartText(it.decoratedStartText())
                    .setTitle(it.title())
                    .setSubtitle(it.subtitle())
                    .setImageUrl(Optional.ofNullable(it.image())
                            .map(Image::source)
                            .map(Image.ImageSource::url)
                            .orElse(""))
                    .setIconUrl(Optional.ofNullable(it.icon())
                            .map(Image::source)
                            .map(Image.ImageSource::url)
                            .orElse(""))
                    .setPrimaryColor(it.primaryColor())
                    .setSummary(it.summary())
                    .setLocked(locked)
                    .setLockedResId(locked && isBreathing ? R.drawable.ic_padlock_small : null)
                    .build();
        }

        @NonNull
        private VerticalMainAdapter.Section toSectionRow(List<Data<VerticalMainAdapter.Template>> groups, Data<MeditationGroup> groupData, List<VerticalMainAdapter.Item> rowItems) {
            MeditationGroup it = groupData.value();
            // Picks the first template whose ref id matches the group's ref id. If there is no
            // match, or the match holds a null value, the default template is used.
            VerticalMainAdapter.Template template = StreamSupport.stream(groups)
                    .filter(groupItem -> isSameExercise(groupData, groupItem))
                    .findFirst()
                    .map(Presenter::toAdapterItem)
                    .orElse(VerticalMainAdapter.Template.createDefault());

            return VerticalMainAdapter.Section.create(it.name(), template, rowItems);
        }

        /**
         * Routes by card type: manual cards open the manual entry screen and breathing cards open
         * the breathing exercise. Any other type opens the general exercise screen. The lock flag
         * is consulted only for breathing cards, sending locked ones to the unleash screen with
         * type 2.
         */
        void onItemClick(VerticalMainAdapter.Item item) {
            // The item id must have been stored by toRowItem during the current or an earlier
            // build.
            Data<MeditationCard> exerciseData = dataById.get(item.getId());
            MeditationCard exercise = exerciseData.value();
            if (exercise.isType("manual")) {
                Flow.get(context).set(AddManualMeditationScreen.of(exerciseData));
            } else if (exercise.isType("leaf_guided_breathing")) {
                if (item.isLocked()) {
                    Flow.get(context).set(UnleashLeafScreen.create(2));
                } else {
                    Flow.get(context).set(BreathingExercise.create(exerciseData));
                }
            } else {
                Flow.get(context).set(MeditationExerciseScreen.create(exerciseData));
            }
        }

        public void onBackPressed() {
            // The history holds the finish key below the list, so going back from the list reaches
            // that key and the activity finishes.
            Flow.get(context).goBack();
        }
    }
}
