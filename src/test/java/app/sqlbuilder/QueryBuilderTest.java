/*
 * Runs a QueryBuilder query on an SQLite database opened through CacaoDatabaseHelper under
 * Robolectric, so the table is the app's own schema. Rows are inserted with raw SQL, then an OR
 * group, a second where call and a descending order are combined. The cursor is read into a list
 * of ids.
 */
package app.sqlbuilder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.fenrolor.cacao.datasync.provider.CacaoDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryBuilderTest {

    /** Combined conditions reach SQLite with their values bound in order, on the app's own schema. */
    @Test
    public void conditionsSelectRowsWithBoundValuesInOrder() {
        SQLiteDatabase db = new CacaoDatabaseHelper(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        for (String row : new String[] {"1, 'A'", "2, 'B'", "3, 'C'", "4, 'A'"}) {
            // Four rows, with leaf_id 1 and 4 both named A. Each insert also gives modified_tmstp
            // the value 0.
            db.execSQL("INSERT INTO leaf_user_settings (modified_tmstp, leaf_id, name) VALUES (0, " + row + ")");
        }

        // Trace: the OR keeps 1 and 4 by name and 2 and 3 by the list. The second where drops 1,
        // since 1 is not greater than 1. That leaves 2, 3 and 4, which orderByDesc returns as 4,
        // 3, 2. This result holds only if the two where calls are joined with AND.
        Cursor cursor = new QueryBuilder()
                .columns("leaf_id")
                .where(Condition.or(Condition.equal("name", "A"), Condition.in("leaf_id", Arrays.asList(2, 3))))
                .where(Condition.greaterThan("leaf_id", 1))
                .orderByDesc("leaf_id")
                .queryTable(db, "leaf_user_settings");

        List<Integer> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        assertEquals(Arrays.asList(4, 3, 2), ids);
    }
}
