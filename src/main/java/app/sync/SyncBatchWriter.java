/*
 * Serializes a set of entities into one string and passes it to the content resolver as a single
 * row of a bulk insert at the batch URI.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.repository.SqliteBatchHelper;

import java.util.Set;

public class SyncBatchWriter {
    private Context context;

    SyncBatchWriter(Context context) {
        this.context = context;
    }

    public void writeEntities(Set<Entity> entities) {
        // Null or empty input returns early, so no insert reaches the provider.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        String serializedEntities = SqliteBatchHelper.serializeEntities(entities);

        ContentValues values = new ContentValues();
        values.put("serialized_entities", serializedEntities);

        // The whole set travels as one ContentValues row under the "serialized_entities" key.
        context.getContentResolver().bulkInsert(CacaoContract.LeafFwSettingsContract.BATCH_CONTENT_URI, new ContentValues[]{values});
    }
}
