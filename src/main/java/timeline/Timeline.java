/*
 * Loads user timeline messages of one type over a date range as a live RxJava stream, adding
 * localized descriptions and dismissal flags. loadMessages pairs the current locale from the
 * StateStore with each emitted message list. For every message it queries the description
 * repository, keeps the descriptions for that locale or the remote default locale, and stores them
 * on the message's leaf message. The resulting list is combined with the newest user config, whose
 * dismissed card ids mark the matching messages as dismissed.
 */
package timeline;

import androidx.core.util.Pair;

import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.RemoteConfig;

import app.state.StateStore;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class Timeline {

    /**
     * Static combiner for the final combineLatest, receiving the latest described list and the
     * latest config.
     */
    private static Func2<List<UserTimelineMessage>, UserConfig, List<UserTimelineMessage>>
            dismissFilter = (messages, config) -> markDismissed(messages, config);
    private StateStore stateStore;
    private UserConfigRepository userConfigRepository;
    private UserTimelineMessageRepository userTimelineRepository;
    private LeafTimelineMessageDescriptionI18nRepository descriptionRepository;

    public Timeline(StateStore stateStore, UserConfigRepository userConfigRepository, UserTimelineMessageRepository userTimelineRepository, LeafTimelineMessageDescriptionI18nRepository
            descriptionRepository) {
        this.stateStore = stateStore;
        this.userConfigRepository = userConfigRepository;
        this.userTimelineRepository = userTimelineRepository;
        this.descriptionRepository = descriptionRepository;
    }

    // flags messages the user dismissed earlier, keeping all of them in the result
    private static List<UserTimelineMessage> markDismissed(final List<UserTimelineMessage> messages, final UserConfig config) {
        List<UserTimelineMessage> clean = new ArrayList<>();
        for (UserTimelineMessage message : messages) {
            if (!isNotDismissed(config, message)) {
                // Sets the flag on the message objects themselves, so the input list's messages
                // change too; a message already flagged is never unflagged here.
                message.setDismissed(true);
            }
            clean.add(message);
        }
        return clean;
    }

    private static boolean matchesLocale(String locale, LeafTimelineMessageDescriptionI18n i18n) {
        return i18n.getLocale().equals(locale);
    }

    private static boolean matchesDefaultLocale(String defaultLocale, LeafTimelineMessageDescriptionI18n i18n) {
        return i18n.getLocale().equals(defaultLocale);
    }

    private List<LeafTimelineMessageDescriptionI18n> pickLocalized(String locale, List<LeafTimelineMessageDescriptionI18n> descriptions) {
        return selectLocalized(locale, descriptions);
    }

    private Observable<UserTimelineMessage> fetchLeafMessage(final Pair<String, List<UserTimelineMessage>> metadata, final UserTimelineMessage message) {
        // The leaf message is filled in as a side effect of loadDescriptions, and the map then
        // returns the outer message.
        return loadDescriptions(message.getLeafTimelineMessage(), metadata.first)
                .map(leafMessage -> message);
    }

    private Observable<List<UserTimelineMessage>> fetchMessages(Pair<String, List<UserTimelineMessage>> metadata) {
        // flatMap merges the per-message streams, so the list order can differ from the input if
        // lookups finish out of order; toList emits once after all of them complete.
        return Observable.from(metadata.second)
                .flatMap(m -> fetchLeafMessage(metadata, m))
                .doOnNext(m -> identity(m))
                .toList();
    }

    private static boolean isNotDismissed(UserConfig config, UserTimelineMessage message) {
        // The dismissed list is loaded again for every message that is checked.
        return !UserMetadataUtils.loadList(config, "dismissedCards", new ArrayList<>()).contains(message.getServerId());
    }

    // falls back to the default locale when nothing matches the requested one
    private List<LeafTimelineMessageDescriptionI18n> selectLocalized(String locale, List<LeafTimelineMessageDescriptionI18n> descriptions) {
        List<LeafTimelineMessageDescriptionI18n> localizations = StreamSupport.stream(descriptions)
                .filter(i18n -> matchesLocale(locale, i18n))
                .collect(Collectors.toList());
        if (localizations.isEmpty()) {
            String defaultLocale = RemoteConfig.getInstance().getSupportedLocales().defaultLocale();
            // Example: with locale de and only en and fr descriptions, a default locale of en
            // selects the en ones; if neither locale matches, an empty list is returned.
            localizations = StreamSupport.stream(descriptions)
                    .filter(i18n -> matchesDefaultLocale(defaultLocale, i18n))
                    .collect(Collectors.toList());
        }

        return localizations;
    }

    private Observable<LeafTimelineMessage> loadDescriptions(LeafTimelineMessage message, final String locale) {
        // first takes only the first result list of the query and then stops listening, so later
        // repository updates do not refresh this message's descriptions.
        return descriptionRepository.query(LeafTimelineMessageDescriptionI18nRepository.byLeafTimelineMessageId(message.getId()))
                .map(descriptions -> pickLocalized(locale, descriptions))
                .doOnNext(descriptions -> message.setI18nDescriptions(descriptions))
                .map(success -> message)
                .first();
    }

    public Observable<List<UserTimelineMessage>> loadMessages(final UserTimelineMessage.LeafMessageType type, final LocalDate start, final
    LocalDate end) {
        Observable<List<UserTimelineMessage>> messages = userTimelineRepository.query(UserTimelineMessageRepository.withTypeForRange(type, start, end));

        // combineLatest emits only after each source has emitted once, and again whenever any
        // source changes, so a new locale or message list reruns all description lookups and a
        // config change reruns the dismissal marking; only the config query is moved to the io
        // scheduler.
        return Observable.combineLatest(Observable.combineLatest(stateStore.select(S -> S.getLocale()), messages, Pair::new)
                        .flatMap(m -> fetchMessages(m)),
                userConfigRepository.get(UserConfigRepository.newestOrDefault(null)).subscribeOn(Schedulers.io()), dismissFilter);
    }

    /**
     * Returns its argument unchanged, so the doOnNext that calls it has no effect on the stream.
     */
    private static UserTimelineMessage identity(UserTimelineMessage message) {
        return message;
    }
}
