/*
 * Applies one round of server changes for custom activities to local storage. syncCustomActivities
 * first removes the local activities named by the deleted-entity set, together with their
 * localizations. It then writes the changed entities through the content resolver as a single
 * serialized batch row. Both steps use the context and repositories held in the fields.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.SqliteBatchHelper;
import com.fenrolor.cacao.util.ListUtils;

import java.util.List;
import java.util.Set;

import rx.Observable;

import functions.EmptyAction;
public class CustomActivitySync {

    private Context context;

    private CustomActivityRepository activityRepository;

    private CustomActivityI18NRepository localizationRepository;

    CustomActivitySync(Context context, CustomActivityRepository activityRepository, CustomActivityI18NRepository localizationRepository) {
        this.context = context;
        this.activityRepository = activityRepository;
        this.localizationRepository = localizationRepository;
    }

    /**
     * A null or empty set is skipped. Otherwise the whole set is serialized into one string and
     * sent as a single ContentValues row, so one bulkInsert call covers every entity.
     */
    private void bulkInsertEntities(Set<Entity> entities) {
        if (entities != null && !entities.isEmpty()) {
            String entitiesAsString = SqliteBatchHelper.serializeEntities(entities);

            ContentResolver resolver = context.getContentResolver();

            ContentValues middleTableRow = new ContentValues();
            middleTableRow.put("serialized_entities", entitiesAsString);
            resolver.bulkInsert(CacaoContract.CustomActivityTable.BATCH_CONTENT_URI,
                    new ContentValues[]{middleTableRow}
            );
        }
    }

    private void deleteActivities(Set<DeletedEntity> deletedActivities) {
        // Each deleted entity is looked up by server id, and every match is deleted with its
        // localizations; the delete counts are discarded. The first error is logged and ends the
        // stream.
        Observable.from(ListUtils.nullToEmpty(deletedActivities))
                .flatMap(this::queryDeletedActivity)
                .flatMap(Observable::from)
                .map(this::deleteActivityWithLocalizations)
                .subscribe(EmptyAction::call, ErrorLogger.instance::logError);
    }

    private Integer deleteActivityWithLocalizations(CustomActivity activity) {
        // Localizations are removed before their parent activity.
        for (CustomActivityI18N localization : activity.getLocalizations()) {
            localizationRepository.delete(localization);
        }
        return activityRepository.delete(activity);
    }

    private Observable<List<CustomActivity>> queryDeletedActivity(DeletedEntity deletedA) {
        // first() takes only the first list the query emits, so the lookup ends instead of waiting
        // for later emissions.
        return activityRepository.queryWithLocalizations(CustomActivityRepository.withServerId(deletedA.getServerId()))
                .first();
    }

    public void syncCustomActivities(Set<Entity> localizedActivities, Set<DeletedEntity> deletedActivities) {

        deleteActivities(deletedActivities);

        bulkInsertEntities(localizedActivities);
    }

}
