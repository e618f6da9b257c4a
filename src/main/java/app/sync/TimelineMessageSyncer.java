/*
 * Applies server changes to stored timeline messages. Deleted entities are matched by server id
 * and removed, together with their localized descriptions, through the two repositories. Updated
 * entities are then serialized and written in one bulk insert through the content resolver.
 * applySync fixes that order: deletions first, then inserts.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;

import functions.EmptyAction;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.SqliteBatchHelper;
import com.fenrolor.cacao.util.ListUtils;

import java.util.List;
import java.util.Set;

import rx.Observable;

public class TimelineMessageSyncer {

    private Context context;
    private LeafTimelineMessageRepository messageRepository;
    private LeafTimelineMessageDescriptionI18nRepository descriptionRepository;

    TimelineMessageSyncer(Context context,
                          LeafTimelineMessageRepository messageRepository,
                          LeafTimelineMessageDescriptionI18nRepository descriptionRepository) {
        this.context = context;
        this.messageRepository = messageRepository;
        this.descriptionRepository = descriptionRepository;
    }

    private Observable<List<LeafTimelineMessage>> queryMessagesByServerId(DeletedEntity deletedEntity) {
        // first() takes only the first list the query emits, so the chain ends after one lookup
        // per deleted entity.
        return messageRepository.queryWithLocalizations(LeafTimelineMessageRepository.withServerId(deletedEntity.getServerId()))
                .first();
    }

    private Integer deleteMessageAndDescriptions(LeafTimelineMessage message) {
        LeafTimelineMessageDescriptionI18nRepository repo = descriptionRepository;
        // Each description is deleted before its message. The returned count comes from the
        // message delete alone.
        for (LeafTimelineMessageDescriptionI18n leafTimelineMessageDescriptionI18n : message.getI18nDescriptions()) {
            repo.delete(leafTimelineMessageDescriptionI18n);
        }
        return messageRepository.delete(message);
    }

    private void insertSerializedEntities(Set<Entity> messages) {
        // Null or empty input means nothing to write, so the content resolver is not called.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The whole set becomes one string in a single ContentValues row, so bulkInsert gets an
        // array of length one however many messages arrived.
        String serializedMessages = SqliteBatchHelper.serializeEntities(messages);
        ContentValues contentValues = new ContentValues();
        contentValues.put("serialized_entities", serializedMessages);
        context.getContentResolver().bulkInsert(CacaoContract.SerializedEntitiesContract.BATCH_CONTENT_URI, new ContentValues[]{contentValues});
    }

    private void deleteMessages(Set<DeletedEntity> deleted) {
        // nullToEmpty turns a null set into no work. One server id may match several messages;
        // these are flattened into single deletes. Their results are ignored and their errors go
        // to ErrorLogger.
        Observable.from(ListUtils.nullToEmpty(deleted))
                .flatMap(this::queryMessagesByServerId)
                .flatMap(Observable::from)
                .map(this::deleteMessageAndDescriptions)
                .subscribe(EmptyAction::ignore, ErrorLogger.INSTANCE::logError);
    }

    public void applySync(Set<Entity> updated, Set<DeletedEntity> deleted) {
        deleteMessages(deleted);
        insertSerializedEntities(updated);
    }
}
