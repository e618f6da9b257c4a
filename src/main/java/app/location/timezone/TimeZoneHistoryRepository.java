/*
 * Reads and appends per-user time zone change records under a Firebase Realtime Database path
 * keyed by the signed-in user's id. observeLatest runs a one-time query for the newest record at
 * or before a given instant. It turns the children of the resulting snapshot into Data wrappers
 * and emits the last one's value, or the caller's default when there are none. saveTimeZone
 * appends a record under a new push key, and formatOffset is a separate helper that renders an
 * instant's offset.
 */
package app.location.timezone;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.location.model.TimeZoneUpdate;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.firebase.RxFirebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import app.firebase.storage.DataFactory;

import java.text.SimpleDateFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;

public class TimeZoneHistoryRepository {
    private FirebaseDatabase database;

    public TimeZoneHistoryRepository(FirebaseDatabase database) {
        this.database = database;
    }

    // region public functions

    public static String formatOffset(DateTime dateTime) {
        // Gives the default time zone's offset at that instant in SimpleDateFormat's "Z" form, a
        // sign followed by four digits, for example "+0200" for two hours ahead of UTC; because it
        // is taken at that instant, daylight saving in effect then is reflected.
        DateTime instantWithDefaultZone = dateTime.withZone(DateTimeZone.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("Z");
        return format.format(instantWithDefaultZone.toDate());
    }

    // endregion

    @SuppressWarnings ("unchecked")
    private static Data parseSnapshot(DataSnapshot snapshot) {
        // Wraps one child snapshot as Data of TimeZoneUpdate, and lastOrDefault later reads its
        // value().
        return DataFactory.fromSnapshot(snapshot, TimeZoneUpdate.class);

    }

    private TimeZoneUpdate pickLatest(TimeZoneUpdate defaultTimeZoneUpdateModel, List changeHistories) {
        return lastOrDefault(changeHistories, defaultTimeZoneUpdateModel);
    }

    private Observable<TimeZoneUpdate> loadHistory(TimeZoneUpdate defaultTimeZoneUpdateModel, DataSnapshot snapshot) {
        // Children come in the query's order, ascending by changedAt, so the last list element is
        // the newest. toList emits exactly once even when there are no children, so each snapshot
        // produces one result.
        return Observable.from(snapshot.getChildren())
                .map(TimeZoneHistoryRepository::parseSnapshot)
                .toList()
                .map(changeHistories -> pickLatest(defaultTimeZoneUpdateModel, changeHistories));
    }

    private TimeZoneUpdate lastOrDefault(List<Data<TimeZoneUpdate>> changeHistories, TimeZoneUpdate defaultTimeZoneUpdateModel) {
        TimeZoneUpdate timeZoneModel;
        // With no matching record the caller's default is returned unchanged, and that default may
        // itself be null.
        if (changeHistories.isEmpty()) {
            timeZoneModel = defaultTimeZoneUpdateModel;
        } else {
            int lastIndex = changeHistories.size() - 1;
            timeZoneModel = changeHistories.get(lastIndex).value();
        }

        return timeZoneModel;
    }

    public Observable<TimeZoneUpdate> observeLatest(DateTime dateTime, final TimeZoneUpdate defaultTimeZoneUpdateModel) {
        // The user id is read at call time, and the query path is built from it.
        String userId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();

        // Returns at most one record, the newest one whose changedAt is at or before dateTime's
        // millis. It is read once, not observed continuously.
        Query locationTimeZoneUpdateQuery = database
                .getReference("v0/data/location/timezoneUpdates")
                .child(userId)
                .orderByChild("changedAt")
                .endAt(dateTime.getMillis())
                .limitToLast(1);

        return RxFirebase.observeSingleValue(locationTimeZoneUpdateQuery)
                .flatMap(snapshot -> loadHistory(defaultTimeZoneUpdateModel, snapshot));
    }

    public String saveTimeZone(TimeZoneUpdate timeZoneUpdateModel) {
        String userId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();

        DatabaseReference userRef = database
                .getReference("v0/data/location/timezoneUpdates")
                .child(userId);

        // push only generates a new key on the client; the write itself happens two lines below,
        // at that same child.
        DatabaseReference locationTimeZoneUpdateRef = userRef.push();
        String key = locationTimeZoneUpdateRef.getKey();

        userRef.child(key).setValue(JsonMapper.convertToMap(timeZoneUpdateModel));

        // The key is returned once the write is issued; completion of the write is not awaited.
        return key;
    }
}
