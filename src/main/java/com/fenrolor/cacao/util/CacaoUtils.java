/*
 * Gathers app-wide helpers for sync control, logout, view fades, styled text, icon and label
 * lookup, and date formatting. Sync requests and the running-sync check both target the Cacao
 * provider authority for the account from AccountUtils. requestSync consults isSyncing to decide
 * whether to expedite. Logout chains a sync cancel, local data deletion, Facebook and Google Fit
 * logout, preference clearing and Firebase sign-out. getEarliestDate queries summaries and events
 * through the content resolver to find the oldest stored date.
 */
package com.fenrolor.cacao.util;

import static java.util.Calendar.FRIDAY;
import static java.util.Calendar.MONDAY;
import static java.util.Calendar.SATURDAY;
import static java.util.Calendar.SUNDAY;
import static java.util.Calendar.THURSDAY;
import static java.util.Calendar.TUESDAY;
import static java.util.Calendar.WEDNESDAY;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.data.processor.models.LeafPosition;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.schedulers.Schedulers;

import googlefit.ActivityScopeHelper;
import functions.EmptyAction;
import logging.Logger2;
import auth.AccountUtils;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;

public class CacaoUtils {
  /**
   * Seeds the generator with the number of whole days since the epoch in UTC. Every call on the
   * same UTC day with the same n therefore yields the same value in 0..n-1, and the value changes
   * at UTC midnight. n must be positive or nextInt throws IllegalArgumentException.
   */
  public static int dailyRandom(int n) {
    Random random = new Random(System.currentTimeMillis() / (24 * 60 * 60 * 1000));
    return random.nextInt(n);
  }

  /**
   * Passing a null account cancels Cacao provider syncs for every account.
   */
  public static void cancelCacaoSync() {
    ContentResolver.cancelSync(null, "com.fenrolor.cacao.datasync.provider.CacaoProvider");
  }

  /**
   * Cancels sync, deletes local data, clears preferences and logs out from Facebook, Google Fit and Firebase
   */
  public static void logout(Context context) {
    CacaoUtils.cancelCacaoSync();
    // A null selection and null arguments remove every row behind SYNC_KEYS.
    context.getContentResolver().delete(CacaoContract.SYNC_KEYS, null, null);
    LoginManager.getInstance().logOut();
    // The Google Fit logout runs asynchronously: the connection is subscribed on the io scheduler,
    // so subscribe returns at once. Preference clearing and Firebase sign-out below may finish
    // before Fit logout does. The connected client is handed to ActivityScopeHelper.logout, and
    // errors and completion are only logged.
    new ActivityScopeHelper.FitPreferenceStore(context).connect()
                                   .doOnNext(res -> handleFitConnected(context, res))
                                   .subscribeOn(Schedulers.io())
                                   .subscribe(EmptyAction::ignore, error -> logFitError(error), () -> logGoogleFitSuccess());


    PreferenceUtils.clearPrefs(context);
    FirebaseAuth.getInstance().signOut();
  }

  private static void handleFitConnected(Context context, GoogleApiClient result) {
    ActivityScopeHelper.logout(context, result);
  }

  private static void logFitError(Throwable error) {
    Logger2.error(error, "Google Fit error on logout attempt");
  }

  private static void logGoogleFitSuccess() {
    Logger2.info("Google Fit logout success");
  }

  /**
   * Does nothing when the view is already VISIBLE. Otherwise it starts a decelerating alpha 0→1
   * animation over duration milliseconds and marks the view VISIBLE right after starting it, so
   * the view shows while animating.
   */
  public static void fadeIn(View fadeInView, int duration) {
    if (fadeInView.getVisibility() != View.VISIBLE) {
      Animation fadeOut = new AlphaAnimation(0, 1);
      fadeOut.setInterpolator(new DecelerateInterpolator());
      fadeOut.setDuration(duration);

      fadeInView.startAnimation(fadeOut);

      fadeInView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Mirrors fadeIn: it acts only on a VISIBLE view, starts an alpha 1→0 animation and then sets
   * the requested visibility straight away.
   */
  private static void fadeOutToVisibility(View fadeOutView, int duration, int visibilityAfterHide) {
    if (fadeOutView.getVisibility() == View.VISIBLE) {
      Animation fadeOut = new AlphaAnimation(1, 0);
      fadeOut.setInterpolator(new DecelerateInterpolator());
      fadeOut.setDuration(duration);

      fadeOutView.startAnimation(fadeOut);

      fadeOutView.setVisibility(visibilityAfterHide);
    }
  }

  /**
   * Leaves the view INVISIBLE, so it keeps its layout space.
   */
  public static void fadeOutAndHide(View fadeOutView, int duration) {
    fadeOutToVisibility(fadeOutView, duration, View.INVISIBLE);
  }

  /**
   * Builds the sync extras and requests a sync of the Cacao provider for the app account. A null
   * params gets a fresh Bundle, and a caller's Bundle is modified in place. MANUAL is always set.
   * EXPEDITED is set only when isSyncing reports no Cacao sync already running. A non-null
   * syncType is passed by its enum name under "sync_type".
   */
  public static void requestSync(Context context, SyncType syncType, @Nullable Bundle params) {
    if (params == null) {
      params = new Bundle();
    }
    if (!isSyncing(context)) {
      params.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    }
    params.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

    if (syncType != null) {
      params.putString("sync_type", syncType.name());
    }

    ContentResolver.requestSync(AccountUtils.getAccount(context), "com.fenrolor.cacao.datasync.provider.CacaoProvider", params);
  }

  /**
   * Builds "<count><suffix>" with the count and the suffix in separate text appearances. The
   * suffix defaults to day_pl. For counts below 4 or above 20, a last digit of 1, 2 or 3 selects
   * day_st, day_nd or day_rd. Examples: 1→day_st, 12→day_pl (inside 4..20), 22→day_nd, 25→day_pl.
   * A negative count such as -1 has remainder -1 and keeps day_pl.
   */
  public static SpannableString spanCountLabel(Context context, int count, int countAppearance, int labelAppearance) {
    String numberStr = String.valueOf(count);
    String label = context.getString(R.string.day_pl);

    if (count < 4 || count > 20) {
      switch (count % 10) {
        case 1:
          label = context.getString(R.string.day_st);
          break;
        case 2:
          label = context.getString(R.string.day_nd);
          break;
        case 3:
          label = context.getString(R.string.day_rd);
          break;
      }
    }

    SpannableString spannableString = new SpannableString(numberStr + label);
    spannableString.setSpan(new TextAppearanceSpan(context, countAppearance), 0, numberStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new TextAppearanceSpan(context, labelAppearance), numberStr.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  /**
   * Concatenates both strings and styles each part with its own appearance. The spans cover [0,
   * firstStr.length) and the rest of the text.
   */
  public static SpannableString spanTwoParts(Context context, String firstStr, String secondStr, int firstAppearance, int secondAppearance) {
    SpannableString spannableString = new SpannableString(firstStr + secondStr);
    spannableString.setSpan(new TextAppearanceSpan(context, firstAppearance), 0, firstStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new TextAppearanceSpan(context, secondAppearance), firstStr.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  /**
   * Falls back to "n/a" when the package manager cannot find this app's own package.
   */
  public static String getAppVersionName(Context context) {
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "n/a";
    }
  }

  /**
   * Maps a durability level to one of five icons, using inclusive upper bounds of 0.2, 0.4, 0.6
   * and 0.8. Examples: 0.2→icon 0, 0.21→icon 1, 0.8→icon 3, 0.81→icon 4. Null counts as 1.0 (icon
   * 4), and values at or below 0 get icon 0.
   */
  @DrawableRes
  public static int getLevelIcon(@Nullable Double level) {
    if (level == null) {
      level = 1.0;
    }

    if (level <= 0.2) {
      return R.drawable.ic_leaf_durability_0;
    } else if (level <= 0.4) {
      return R.drawable.ic_leaf_durability_1;
    } else if (level <= 0.6) {
      return R.drawable.ic_leaf_durability_2;
    } else if (level <= 0.8) {
      return R.drawable.ic_leaf_durability_3;
    } else {
      return R.drawable.ic_leaf_durability_4;
    }
  }

  /**
   * Takes the text after the last '/', or the whole string when there is none, then drops
   * everything from the last '?'. Example: "a/b/photo.jpg?x=1" → "photo.jpg"; "a?b?c" → "a?b".
   */
  public static String getFileName(String path) {
    String name = path.substring(path.lastIndexOf('/') + 1, path.length());

    //strip query string
    int signIndex = name.lastIndexOf('?');
    if (signIndex != -1) {
      name = name.substring(0, signIndex);
    }
    return name;
  }

  /**
   * Null gives "-". Otherwise the relative day is inserted into the synced_prefix string.
   */
  public static String formatDateOrDash(Context context, @Nullable DateTime date) {
    return date == null ? "-" : context.getString(R.string.synced_prefix, DateTimeUtils.formatRelativeDay(context, date));
  }

  /**
   * Null gives the literal "Failed", which is not taken from resources.
   */
  public static String formatDateOrFailed(Context context, @Nullable DateTime date) {
    return date == null ? "Failed" : DateTimeUtils.formatRelativeDay(context, date);
  }

  /**
   * Null is mapped to "UNK" because switching on a null String throws NullPointerException. Any
   * unlisted code gets the same icon as "UNK".
   */
  @DrawableRes
  public static int getLeafIcon(@Nullable String leafType) {
    if (leafType == null) {
      leafType = "UNK";
    }
    switch (leafType) {
      case "LCA":
      case "LCB":
        return R.drawable.ic_leaf_in_holder_a;
      case "LCR":
      case "LCS":
        return R.drawable.ic_leaf_in_holder_pro;
      case "TME":
        return R.drawable.ic_leaf_tme_holder;
      case "LFC":
      case "LFD":
        return R.drawable.ic_leaf_in_holder_fully_clipped;
      case "UNK":
      default:
        return R.drawable.ic_leaf_in_holder_e;
    }
  }

  /**
   * The switch throws NullPointerException for a null position. Positions without a case get
   * unspecified_position.
   */
  public static String getPositionLabel(Context context, LeafPosition leafPosition) {
    switch (leafPosition) {
      case CLIP_PANTS:
        return context.getString(R.string.clipped_pants);
      case CLIP_SHIRT:
        return context.getString(R.string.clipped_shirt);
      case BRACELET:
        return context.getString(R.string.bracelet_wrist);
      case NECKLACE:
        return context.getString(R.string.necklace);
      case DIDNT_WEAR:
        return context.getString(R.string.didnt_wear);
      default:
        return context.getString(R.string.unspecified_position);
    }
  }

  /**
   * Uses the same mapping as getLeafIcon for LCA/LCB, LCR/LCS and TME. Here LFC/LFD map to the
   * urban sync icon, IVY has its own icon, and unknown or null types get the nature sync icon.
   */
  @DrawableRes
  public static int getLeafIconWithIvy(@Nullable String leafType) {
    if (leafType == null) {
      leafType = "UNK";
    }
    switch (leafType) {
      case "LCA":
      case "LCB":
        return R.drawable.ic_leaf_in_holder_a;
      case "LCR":
      case "LCS":
        return R.drawable.ic_leaf_in_holder_pro;
      case "TME":
        return R.drawable.ic_leaf_tme_holder;
      case "LFC":
      case "LFD":
        return R.drawable.ic_sync_urban;
      case "IVY":
        return R.drawable.ic_leaf_ivy_holder;
      case "UNK":
      default:
        return R.drawable.ic_sync_nature;
    }
  }

  /**
   * Returns the earlier of the oldest summary start and the oldest event end date. If only one
   * exists it is returned, and if neither query yields a date the current time is returned. When
   * both are equal the event date wins.
   */
  public static Date getEarliestDate(Context context) {
    Date earliestSummaryDate = null;
    // Each aggregate MIN query is read only from the first row of its cursor. Each cursor is
    // closed before the dates are compared.
    Cursor minSummaryCursor = new QueryBuilder()
            .columns("MIN(start)")
            .query(context.getContentResolver(), CacaoContract.Summaries.CONTENT_URI);
    if (minSummaryCursor.moveToFirst()) {
      earliestSummaryDate = SqlUtils.parseDate(minSummaryCursor.getString(0));
    }
    minSummaryCursor.close();

    Date earliestEventDate = null;
    Cursor minEventDateCursor = new QueryBuilder()
            .columns("MIN(end_date)")
            .query(context.getContentResolver(), CacaoContract.Events.CONTENT_URI);
    if (minEventDateCursor.moveToFirst()) {
      earliestEventDate = SqlUtils.parseDate(minEventDateCursor.getString(0));
    }
    minEventDateCursor.close();

    if (earliestSummaryDate == null && earliestEventDate != null) {
      return earliestEventDate;
    } else if (earliestSummaryDate != null && earliestEventDate == null) {
      return earliestSummaryDate;
    } else if (earliestSummaryDate != null) {
      if (earliestSummaryDate.getTime() < earliestEventDate.getTime()) {
        return earliestSummaryDate;
      } else {
        return earliestEventDate;
      }
    } else {
      return new Date();
    }
  }

  /**
   * Names the file from the current UTC time, with hyphens between the time fields and a literal
   * Z, giving "IMG-yyyy-MM-ddTHH-mm-ssZ.jpg". Two calls within the same second produce the same
   * name.
   */
  public static String newImageFileName() {
    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH-mm-ss'Z");
    return "IMG-" + formatter.print(new DateTime(DateTimeZone.UTC)) + ".jpg";
  }

  /**
   * Seven entries give every_day, and five entries with neither Saturday nor Sunday give weekdays.
   * Otherwise days are listed in Calendar order, Sunday (1) to Saturday (7), each followed by a
   * space, so the result ends with a space. A single day instead uses the once_day template around
   * its on_ string. An empty set gives "", and any value outside 1..7 throws
   * IllegalArgumentException.
   */
  public static String formatWeekdays(Context context, Set<Integer> weekdays) {
    if (weekdays.size() == 7) {
      return context.getString(R.string.every_day);
    } else if (weekdays.size() == 5) {
      boolean weekday = true;
      for (Integer day : weekdays) {
        if (day == SUNDAY || day == SATURDAY) {
          weekday = false;
        }
      }
      if (weekday) {
        return context.getString(R.string.weekdays);
      }
    }
    StringBuilder builder = new StringBuilder();
    // The TreeSet sorts by Calendar constant, which fixes the output order whatever the input
    // set's iteration order.
    for (Integer i : new TreeSet<>(weekdays)) {
      switch (i) {
        case SUNDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_sunday)));
          } else {
            builder.append(context.getString(R.string.sunday));
          }
          break;
        }
        case MONDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_monday)));
          } else {
            builder.append(context.getString(R.string.monday));
          }
          break;
        }
        case TUESDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_tuesday)));
          } else {
            builder.append(context.getString(R.string.tuesday));
          }
          break;
        }
        case WEDNESDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_wednesday)));
          } else {
            builder.append(context.getString(R.string.wednesday));
          }
          break;
        }
        case THURSDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_thursday)));
          } else {
            builder.append(context.getString(R.string.thursday));
          }
          break;
        }
        case FRIDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_friday)));
          } else {
            builder.append(context.getString(R.string.friday));
          }
          break;
        }
        case SATURDAY: {
          if (weekdays.size() == 1) {
            builder.append(String.format(context.getString(R.string.once_day), context.getString(R.string.on_saturday)));
          } else {
            builder.append(context.getString(R.string.saturday));
          }
          break;
        }
        default: {
          throw new IllegalArgumentException(i + " is not supported");
        }
      }
      builder.append(' ');
    }

    return builder.toString();
  }

  /**
   * True for null, for empty text, and for text made only of characters that getTrimmedLength
   * trims (those at or below space).
   */
  public static boolean isBlank(String string) {
    return TextUtils.isEmpty(string) || TextUtils.getTrimmedLength(string) == 0;
  }

  /**
   * Indicates if a sync to the Cacao authority is currently running for the app's account
   */
  public static Boolean isSyncing(Context context) {
    // With no app account there is nothing to match, so the answer is false.
    Account account = AccountUtils.getAccount(context);
    if (account == null) return false;
    // A sync counts only if both its account and its Cacao authority match; syncs for other
    // accounts or authorities are ignored.
    List<SyncInfo> syncs = ContentResolver.getCurrentSyncs();
    for (SyncInfo info : syncs) {
      if (account.equals(info.account)
              && "com.fenrolor.cacao.datasync.provider.CacaoProvider".equals(info.authority)) {
        return true;
      }
    }
    return false;
  }
}
