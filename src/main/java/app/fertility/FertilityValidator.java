/*
 * Checks a new or edited period or pregnancy against the periods and pregnancies in one
 * FertilityStore snapshot and reports the outcome as an integer code, which getErrorMessage turns
 * into a localized string, or null for -1. Each overlap check yields a pair of flags telling
 * whether the start and the end are clear of existing entries, and the first conflicting entry
 * decides the pair. Checks run in a fixed order and the first failure's code is returned.
 */
package app.fertility;

import android.content.Context;

import androidx.core.util.Pair;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.pregnancy.Pregnancy2;

import auth.AccountUtils;

import logging.Logger2;

public class FertilityValidator {
    private Context context;
    private FertilityStore fertilityState;

    public FertilityValidator(Context context, FertilityStore fertilityState) {
        this.context = context;
        this.fertilityState = fertilityState;
    }



    /**
     * The start is invalid when the range helper places it within the previous range, called with
     * its bound argument of 3; the end likewise. A range that strictly encloses the previous one
     * fails both sides even when neither lies inside it: previous D..D+4 and new D-1..D+6 gives
     * (false, false).
     */
    private Pair<Boolean, Boolean> checkOverlapFlags(LocalDate periodStart, LocalDate periodEnd, LocalDate previousStart, LocalDate previousEnd) {
        Boolean validStart = true;
        Boolean validEnd = true;
        if (DateTimeUtils.isInRangeWithBounds(periodStart.toDateTimeAtStartOfDay(), previousStart.toDateTimeAtStartOfDay(), previousEnd.toDateTimeAtStartOfDay(), 3)) validStart = false;
        if (DateTimeUtils.isInRangeWithBounds(periodEnd.toDateTimeAtStartOfDay(), previousStart.toDateTimeAtStartOfDay(), previousEnd.toDateTimeAtStartOfDay(), 3)) validEnd = false;
        if (periodStart.isBefore(previousStart) && periodEnd.isAfter(previousEnd)) validStart = validEnd = false;
        return new Pair<>(validStart, validEnd);
    }

    /**
     * Stops at the first entry that flags either side and returns its pair, so later entries are
     * not checked; an empty list or no conflict gives (true, true).
     */
    private Pair<Boolean, Boolean> checkPeriods(List<Period> previousPeriods, LocalDate start, LocalDate end) {
        for (Period p : previousPeriods) {
            Pair<Boolean, Boolean> validBetween = checkOverlapFlags(start, end, p.getRealOrEstimatedStartDate(), p.getRealOrEstimatedEndDate());
            if (!validBetween.first || !validBetween.second) return validBetween;
        }
        return new Pair<>(true, true);
    }

    private Pair<Boolean, Boolean> checkPregnancies(List<Pregnancy2> previousPregnancies, LocalDate start, LocalDate end) {
        for (Pregnancy2 p : previousPregnancies) {
            Pair<Boolean, Boolean> validBetween = checkOverlapFlags(start, end, p.getStart(), p.getEndDate());
            if (!validBetween.first || !validBetween.second) return validBetween;
        }
        return new Pair<>(true, true);
    }

    /**
     * Flags a pregnancy whose end from resolveEndDate(false) falls less than 22 weeks after its
     * start, recording it in Crashlytics custom keys and the error log before returning true. The
     * overlap check in validatePregnancy uses resolveEndDate(true) instead.
     */
    private boolean reportInvalidPregnancy(Pregnancy2 newPregnancy) {
        if (newPregnancy.getStart().plusWeeks(22).isAfter(newPregnancy.resolveEndDate(false))) {
            FirebaseCrashlytics.getInstance().setCustomKey("invalid_pregnancy_error", newPregnancy.toString());
            FirebaseCrashlytics.getInstance().setCustomKey("invalid_pregnancy_error_uid", AccountUtils.getUserId(context));
            Logger2.error(new IllegalStateException("Invalid pregnancy"), "Pregnancy too short");
            return true;
        }
        return false;
    }

    /**
     * Returns the first failing check: 100 for start after end, 101 for length, 105 to 107 for
     * overlap with other periods, then 102 to 104 for overlap with pregnancies, else -1.
     */
    public int validatePeriod(Period period) {
        LocalDate start = period.getRealOrEstimatedStartDate();
        LocalDate end = period.getRealOrEstimatedEndDate(false);

        if (start.isAfter(end)) {
            return 100;
        }
        // Counted inclusively: start D and end D+14 give 14 + 1 = 15 days and fail, while D+13
        // gives 14 and passes.
        int days = Days.daysBetween(start, end).getDays() + 1;
        if (days > 14) {
            return 101;
        }

        List<Period> previousPeriods = StreamSupport.stream(fertilityState.getPeriods())
                .filter(p -> isOtherPeriod(period, p))
                .collect(Collectors.toList());
        Pair<Boolean, Boolean> validBetweenPeriod = checkPeriods(previousPeriods, start, end);
        int errorCode = periodErrorCode(validBetweenPeriod.first, validBetweenPeriod.second);
        if (errorCode != -1) {
            return errorCode;
        }

        List<Pregnancy2> previousPregnancies = StreamSupport.stream(fertilityState.getPregnancies())
                .filter(p -> isNotSameStart(start, p))
                .collect(Collectors.toList());
        Pair<Boolean, Boolean> validBetweenPregnancy = checkPregnancies(previousPregnancies, start, end);
        return pregnancyErrorCode(validBetweenPregnancy.first, validBetweenPregnancy.second);
    }

    /**
     * Leaves out the stored copy of the same period by id so an edit is not compared with itself;
     * a period without an id is compared with every stored one, since equals on null gives false.
     */
    private static boolean isOtherPeriod(Period period, Period p) {
        return !p.getId().equals(period.getId());
    }

    /**
     * Pregnancies starting on the same day as the period are left out of the overlap check.
     */
    private static boolean isNotSameStart(LocalDate start, Pregnancy2 p) {
        return !p.getStart().equals(start);
    }

    /**
     * Returns 300 for a too-short pregnancy before any overlap check, otherwise 200 to 202 for
     * overlap with another pregnancy, or -1.
     */
    public int validatePregnancy(Pregnancy2 newPregnancy) {
        LocalDate start = newPregnancy.getStart();
        LocalDate end = newPregnancy.resolveEndDate(true);

        // pregnancy must last at least 22 weeks
        if (reportInvalidPregnancy(newPregnancy)) {
            return 300;
        }

        List<Pregnancy2> previousPregnancies = StreamSupport.stream(fertilityState.getPregnancies())
                .filter(p -> isOtherPregnancy(newPregnancy, p))
                .collect(Collectors.toList());
        Pair<Boolean, Boolean> valid = checkPregnancies(previousPregnancies, start, end);
        return ovulationErrorCode(valid.first, valid.second);
    }

    /**
     * Identifies the same pregnancy by its user-state id, so replacing a pregnancy is not checked
     * against itself.
     */
    private static boolean isOtherPregnancy(Pregnancy2 newPregnancy, Pregnancy2 p) {
        return !p.getUserState().getId().equals(newPregnancy.getUserState().getId());
    }

    // codes 100-107 come from period validation, 200-202 and 300 from pregnancy validation, -1 means no error
    public String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 100:
                return context.getString(R.string.period_error_end_before_start);
            case 101:
                // The message is filled with 14, the same limit validatePeriod enforces.
                return context.getString(R.string.period_error_too_long, String.valueOf(14));
            case 102:
                return context.getString(R.string.period_error_overlaps_pregnancy);
            case 103:
                return context.getString(R.string.period_error_start_in_pregnancy);
            case 104:
                return context.getString(R.string.period_error_end_in_pregnancy);
            case 105:
                return context.getString(R.string.period_error_overlaps_period);
            case 106:
                return context.getString(R.string.period_error_start_in_period);
            case 107:
                return context.getString(R.string.period_error_end_in_period);
            case 200:
                return context.getString(R.string.pregnancy_error_message_pregnancy_cant_overlap);
            case 201:
                return context.getString(R.string.pregnancy_error_start_in_pregnancy);
            case 202:
                return context.getString(R.string.pregnancy_error_end_in_pregnancy);
            case 203:
                return context.getString(R.string.pregnancy_error_code_203);
            case 204:
                return context.getString(R.string.pregnancy_error_code_204);
            case 205:
                return context.getString(R.string.pregnancy_error_code_205);
            case 300:
                return context.getString(R.string.meditation_error_unavailable);
            case -1:
                return null;
        }
        // Any code without a case throws, so a new validation code needs a message added here.
        throw new IllegalStateException("Invalid fertility error code");
    }

    /**
     * Maps the flag pair: both invalid gives 105, only the start 106, only the end 107, neither
     * -1. The two methods below keep the same shape with 102 to 104 and 200 to 202.
     */
    private int periodErrorCode(boolean validStart, boolean validEnd) {
        if (!validStart && !validEnd) {
            return 105;
        } else if (!validStart && validEnd) {
            return 106;
        } else if (validStart && !validEnd) {
            return 107;
        }
        return -1;
    }

    private int pregnancyErrorCode(boolean validStart, boolean validEnd) {
        if (!validStart && !validEnd) {
            return 102;
        } else if (!validStart && validEnd) {
            return 103;
        } else if (validStart && !validEnd) {
            return 104;
        }
        return -1;
    }

    private int ovulationErrorCode(boolean validStart, boolean validEnd) {
        if (!validStart && !validEnd) {
            return 200;
        } else if (!validStart && validEnd) {
            return 201;
        } else if (validStart && !validEnd) {
            return 202;
        }
        return -1;
    }
}
