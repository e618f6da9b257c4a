/*
 * Brings user timeline messages from the server into local storage. sync() asks the server for
 * changes after the stored newest timestamp, upserts each changed message whose linked leaf
 * message already exists locally, deletes the ones the server reports removed, and moves the
 * stored timestamp forward. applyChanges runs the same apply steps on sets it is given but leaves
 * the timestamp alone. Each set is handled by a subscribed Observable chain.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.web.service.SyncWebService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import functions.EmptyAction;

public class UserTimelineSyncer {

    /**
     * Preference key holding the modified time of the newest applied message.
     */
    public static final String KEY_TIMELINE_NEWEST_TMSTP = "key_timeline_newest_tmstp";

    private UserRepository userRepository;
    private LeafTimelineMessageRepository leafTimelineMessageRepository;
    private UserTimelineMessageRepository userTimelineMessageRepository;
    private SyncWebService syncWebService;
    private Context context;

    UserTimelineSyncer(Context context,
                       UserRepository userRepository,
                       LeafTimelineMessageRepository leafTimelineMessageRepository,
                       UserTimelineMessageRepository userTimelineMessageRepository,
                       SyncWebService syncWebService) {
        this.context = context;
        this.userRepository = userRepository;
        this.leafTimelineMessageRepository = leafTimelineMessageRepository;
        this.userTimelineMessageRepository = userTimelineMessageRepository;
        this.syncWebService = syncWebService;
    }

    // sync changes

    @NonNull
    private Observable<UserTimelineMessage> syncUserTimelineMessage(
            Long newestTmstp, UserTimelineMessage userTimelineMessage) {
        // Resolves the linked leaf message by its server id; when no local row matches, the null
        // result is filtered out and the user message is skipped, since saving it needs the leaf
        // message's local id.
        return leafTimelineMessageRepository
                .get(LeafTimelineMessageRepository.byIdOrDefault(userTimelineMessage.getLeafTimelineMessage().getServerId(), null))
                .first()
                .filter(UserTimelineSyncer::isLeafMessagePresent)
                .map(LeafTimelineMessage::getId)
                .flatMap(leafMessageId ->
                        saveUserTimelineMessage(newestTmstp, userTimelineMessage, leafMessageId));
    }

    /**
     * Looks up the local copy by server id and hands it, or null, to upsertUserTimelineMessage as
     * a side effect; the value emitted downstream is that looked-up copy, not the incoming
     * message.
     */
    private Observable<UserTimelineMessage> saveUserTimelineMessage(Long newestTmstp,
                                                                    UserTimelineMessage userTimelineMessage,
                                                                    Long leafMessageId) {
        return userTimelineMessageRepository
                .get(UserTimelineMessageRepository.byIdOrDefault(userTimelineMessage.getServerId(), null))
                .first()
                .doOnNext(existingUserTimelineMessage ->
                        upsertUserTimelineMessage(
                                userTimelineMessage, leafMessageId,
                                newestTmstp, existingUserTimelineMessage)
                );
    }

    private static Boolean isLeafMessagePresent(LeafTimelineMessage leafTimelineMessage) {
        return leafTimelineMessage != null;
    }

    private void upsertUserTimelineMessage(UserTimelineMessage userTimelineMessage,
                                           Long leafMessageId, Long newestTmstp,
                                           UserTimelineMessage existingUserTimelineMessage) {
        long userId = userRepository.getLoggedInUserId();

        // A null lookup result means the message is new and is inserted; otherwise the local row
        // is updated. Both paths save it as SYNCED under the logged-in user with the local leaf
        // id.
        if (existingUserTimelineMessage == null) {
            userTimelineMessageRepository.insert(userTimelineMessage, CacaoContract.SyncStatus.SYNCED,
                    userId, leafMessageId);
        } else {
            userTimelineMessageRepository.update(
                    userTimelineMessage, CacaoContract.SyncStatus.SYNCED,
                    userId, leafMessageId);
        }

        advanceNewestTmstp(newestTmstp, userTimelineMessage);
    }

    private static Boolean hasLeafTimelineMessage(UserTimelineMessage userTimelineMessage) {
        return userTimelineMessage.getLeafTimelineMessage() != null;
    }

    private Observable syncWithLeaf(Long newestTmstp, UserTimelineMessage userTimelineMessage) {
        return syncUserTimelineMessage(newestTmstp, userTimelineMessage);
    }

    private Observable<UserTimelineMessage> loadDeletedMessage(DeletedEntity deletedEntity) {
        return userTimelineMessageRepository
                .get(UserTimelineMessageRepository.byIdOrDefault(deletedEntity.getServerId(), null))
                .first();
    }

    private void deleteUserTimelineMessage(UserTimelineMessage userTimelineMessage) {
        userTimelineMessageRepository.delete(userTimelineMessage);
    }

    /**
     * A null set becomes empty, every element is cast to UserTimelineMessage, so the set must hold
     * only that type, and messages without a leaf message are skipped.
     */
    private void syncChangedMessages(Long newestTmstp, Set<Entity> changedElements) {
        Observable.from(ListUtils.nullToEmpty(changedElements))
                .cast(UserTimelineMessage.class)
                .filter(UserTimelineSyncer::hasLeafTimelineMessage)
                .flatMap(userTimelineMessage -> syncWithLeaf(newestTmstp, userTimelineMessage))
                .subscribe();
    }

    /**
     * Loads the local message for each deleted server id; ids with no local copy give null and are
     * filtered out before the delete.
     */
    private void deleteRemovedMessages(Set<DeletedEntity> deletedIds) {
        Observable.from(ListUtils.nullToEmpty(deletedIds))
                .flatMap(this::loadDeletedMessage)
                .filter(EmptyAction::isNotNull)
                .doOnNext(this::deleteUserTimelineMessage)
                .subscribe();
    }

    /**
     * A null newestTmstp, which is the applyChanges path, skips tracking. Otherwise the larger of
     * the run's starting timestamp and the message's modified time is offered to storeNewestTmstp:
     * with a start of 1000 and a message at 1500, 1500 is stored.
     */
    private void advanceNewestTmstp(Long newestTmstp, UserTimelineMessage userTimelineMessage) {
        if (newestTmstp == null) {
            return;
        }
        long messageTmstp = userTimelineMessage.getModifiedTmstp().getTime();
        if (newestTmstp < messageTmstp) {
            storeNewestTmstp(messageTmstp);
        } else {
            storeNewestTmstp(newestTmstp);
        }
    }

    /**
     * Returns 0 when nothing is stored, so the first sync asks for changes after 1.
     */
    @VisibleForTesting
    public Long getNewestTmstp() {
        return PreferenceUtils.getLongWithDefault(context, KEY_TIMELINE_NEWEST_TMSTP, 0L);
    }

    public void sync() throws IOException, HttpException {

        Long newestTmstp = getNewestTmstp();
        List<String> syncableModelNames =
                Collections.singletonList("user-timeline-message");

        // The lower bound is one past the stored time, which is the modified time of a message
        // already applied.
        SyncData syncData =
                HttpUtils.executeBody(
                        syncWebService.sync(newestTmstp + 1, syncableModelNames)
                );

        // The raw Set casts type the generic element sets as Entity and DeletedEntity; a missing
        // key gives null, which the helpers turn into an empty list.
        Set<Entity> changedUserTimelineMessages = (Set) syncData.getChangedElements().getElements()
                .get("user-timeline-message");

        // Changes are applied before deletions here, while applyChanges deletes first.
        syncChangedMessages(newestTmstp, changedUserTimelineMessages);

        Set<DeletedEntity> deletedUserTimelineMessages =
                (Set) syncData.getDeletedElements().getDeletedIds().get("user-timeline-message");

        deleteRemovedMessages(deletedUserTimelineMessages);
    }

    /**
     * Applies sets received from elsewhere without a server call; passing null for newestTmstp
     * leaves the stored timestamp unchanged.
     */
    public void applyChanges(Set<Entity> changedElements, Set<DeletedEntity> deletedIds) {
        deleteRemovedMessages(deletedIds);
        syncChangedMessages(null, changedElements);
    }


    /**
     * Called once per applied message, so over a run the key ends at the largest modified time
     * seen: with 1500 stored, an offer of 1200 leaves 1500.
     */
    @VisibleForTesting
    public void storeNewestTmstp(Long newTmstp) {
        // store newest tmmp only if newer
        Long previousTmstp = PreferenceUtils.getLong2(context, KEY_TIMELINE_NEWEST_TMSTP);
        if (previousTmstp < newTmstp) {
            PreferenceUtils.putLong2(context, KEY_TIMELINE_NEWEST_TMSTP, newTmstp);
        }
    }
}
