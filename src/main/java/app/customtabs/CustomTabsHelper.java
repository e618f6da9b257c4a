/*
 * Chooses which installed package should host a Custom Tab, then builds and launches a Custom Tab
 * for a URL. findCustomTabsPackage probes the package manager with a generic http view intent and
 * keeps only browsers that also expose the Custom Tabs service. It picks one of them and stores
 * the pick in a static field shared by every caller. openUrlWithShare sets the tab's look, can add
 * a share button whose PendingIntent broadcasts to ShareBroadcastReceiver, and hands the intent to
 * CustomTabsLauncher, which calls back into findCustomTabsPackage.
 */
package app.customtabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.fenrolor.cacao.R;

import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.customtabs.ShareBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

import functions.EmptyAction;
public class CustomTabsHelper {

	/**
	 * Holds the result of findCustomTabsPackage for the life of the process. A null value also
	 * means "not yet computed", so when no package qualifies, the whole query runs again on every
	 * call.
	 */
	private static String cachedPackageName = null;

	private static PendingIntent createShareActionPendingIntent(Activity activity) {
		Intent actionIntent = new Intent(activity.getApplicationContext(), ShareBroadcastReceiver.class);
		// FLAG_IMMUTABLE is added only when DeviceUtils.alwaysSupported() returns true. With
		// request code 0 and an intent that has no extras, every call resolves to the same
		// broadcast PendingIntent, and FLAG_UPDATE_CURRENT keeps that one.
		int flags = DeviceUtils.alwaysSupported() ?
			PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
			: PendingIntent.FLAG_UPDATE_CURRENT;
		return PendingIntent.getBroadcast(activity.getApplicationContext(), 0, actionIntent, flags);
	}

	public static String findCustomTabsPackage(Context context) {
		// Returns early once a non-null pick is cached, so a browser installed or removed later is
		// not noticed until the process restarts.
		if (cachedPackageName != null) return cachedPackageName;

		PackageManager pm = context.getPackageManager();
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
		// The system's preferred handler for the probe intent, used only as a tie-breaker when
		// several packages qualify; it stays null when nothing resolves.
		ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(browserIntent, 0);
		String defaultViewHandlerPackageName = null;
		if (defaultViewHandlerInfo != null) {
			defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
		}

		List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(browserIntent, 0);
		List<String> packagesSupportingCustomTabs = new ArrayList<>();
		// A browser candidate is kept only if the same package also answers the Custom Tabs
		// service action, so a browser without that service is dropped.
		for (ResolveInfo info : resolvedActivityList) {
			Intent serviceIntent = new Intent();
			serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
			serviceIntent.setPackage(info.activityInfo.packageName);
			if (pm.resolveService(serviceIntent, 0) != null) {
				packagesSupportingCustomTabs.add(info.activityInfo.packageName);
			}
		}

		// Selection order: none gives null and exactly one wins outright. Next comes the default
		// handler, if it qualifies and no specialized handler exists, then four fixed package
		// names in turn. If none matches, the field stays null because it was null on entry.
		// Example: qualifying [A, B], default B, no specialized handler, so B is returned.
		if (packagesSupportingCustomTabs.isEmpty()) {
			cachedPackageName = null;
		} else if (packagesSupportingCustomTabs.size() == 1) {
			cachedPackageName = packagesSupportingCustomTabs.get(0);
		} else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
				&& !hasSpecializedHandlers(context, browserIntent)
				&& packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
			cachedPackageName = defaultViewHandlerPackageName;
		} else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
			cachedPackageName = "com.android.chrome";
		} else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
			cachedPackageName = "com.chrome.beta";
		} else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
			cachedPackageName = "com.chrome.dev";
		} else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
			cachedPackageName = "com.google.android.apps.chrome";
		}
		return cachedPackageName;
	}

	/**
	 * Returns true when any resolving activity has a resolved IntentFilter with at least one data
	 * authority and at least one data path. GET_RESOLVED_FILTER is what fills info.filter for
	 * these checks.
	 */
	private static boolean hasSpecializedHandlers(Context context, Intent intent) {
		try {
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> handlers = pm.queryIntentActivities(
					intent,
					PackageManager.GET_RESOLVED_FILTER);
			if (handlers != null && handlers.size() != 0) {
				return StreamSupport.stream(handlers)
						.filter(info -> isSpecializedActivity(info))
						.map(info -> getIntentFilter(info))
						.filter(EmptyAction::isNotNull)
						.filter(filter -> hasDataAuthorities(filter))
						.filter(filter -> hasDataPaths(filter))
						.findFirst().isPresent();
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
		}

		return false;
	}

	/**
	 * Requires only a non-null activityInfo; the authority and path filters after it do the real
	 * narrowing.
	 */
	private static boolean isSpecializedActivity(ResolveInfo info) {
		return EmptyAction.isNotNull(info.activityInfo);
	}

	private static IntentFilter getIntentFilter(ResolveInfo info) {
		return info.filter;
	}

	private static boolean hasDataAuthorities(IntentFilter filter) {
		return filter.countDataAuthorities() != 0;
	}

	private static boolean hasDataPaths(IntentFilter filter) {
		return filter.countDataPaths() != 0;
	}

	public static void openUrl(Activity activity, Uri url) {
		openUrlWithShare(activity, url, true);
	}

	/**
	 * When withShare is false, the action button and its PendingIntent are left out. The launch
	 * passes a null fallback, so if no activity can open the URL, the launcher swallows
	 * ActivityNotFoundException and nothing opens.
	 */
	public static void openUrlWithShare(Activity activity, Uri url, boolean withShare) {
		Resources resources = activity.getResources();
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

		// Toolbar colour, close icon and animations are app resource ids
		builder.setShowTitle(true);
		builder.setToolbarColor(resources.getColor(R.color.primary));
		builder.setCloseButtonIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_arrow_back_white_24dp));
		if (withShare) {
			builder.setActionButton(
					BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_share),
					"Share",
					createShareActionPendingIntent(activity));
		}
		builder.setStartAnimations(activity, R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
		builder.setExitAnimations(activity, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

		CustomTabsIntent customTabsIntent = builder.build();

		CustomTabsLauncher.launchCustomTab(activity, customTabsIntent, url, null);
	}

}
