/*
 * Decides whether to show the correction dialog. It must be at least 6 in the morning, the stored
 * dismissal must not be from today, and no non-awake sleep summary may end between
 * SleepDayAggregator.previousEveningBoundary and sleepWindowStart for now.
 */
package com.fenrolor.cacao.sleep.model;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;

import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;

import java.util.Date;

import org.joda.time.DateTime;

public class CorrectionDialogPolicy {

  private final Context context;

  public CorrectionDialogPolicy(Context context) {
    this.context = context;
  }

  private boolean hasNoSleepToday() {
    DateTime now = new DateTime();

    Date beginOfDay = SleepDayAggregator.previousEveningBoundary(now).toDate();
    Date endOfDay = SleepDayAggregator.sleepWindowStart(now).toDate();

    Cursor cursor = new QueryBuilder()
        .where(Condition.notEqual("value", "AWAKE"))
        .where(Condition.equal("type", "SLEEP"))
        .where(Condition.and(
            Condition.greaterThanOrEqual("end", SqlUtils.formatDateValue(beginOfDay)),
            Condition.lessThan("end", SqlUtils.formatDateValue(endOfDay))))
        .query(context.getContentResolver(), CacaoContract.SleepDaySummary.CONTENT_URI);

    // Only the row count is needed, so the cursor is closed right away.
    boolean hasNoSleepToday = cursor.getCount() <= 0;
    cursor.close();
    return hasNoSleepToday;
  }

  private boolean isDismissalExpired() {
    // With nothing stored, the default is 1 ms after the epoch, which is never today, so the
    // dialog counts as not dismissed.
    Date dismissalDate = UserMetadataUtils.loadSqlDate(context, "userDismissedCorrectionDialog", new java.sql.Date(1L));
    return !DateUtils.isToday(dismissalDate.getTime());
  }

  private boolean isAfterSixAm() {
    return DateTime.now().getHourOfDay() >= 6;
  }

  public boolean shouldShowCorrectionDialog() {
    // The && order runs the two cheap checks first; the content provider query runs only when both
    // pass.
    return isAfterSixAm() && isDismissalExpired() && hasNoSleepToday();
  }
}
