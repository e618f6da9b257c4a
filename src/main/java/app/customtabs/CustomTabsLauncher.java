/*
 * Launches a prepared Custom Tab pinned to the package chosen by CustomTabsHelper, and uses an
 * optional fallback when no package qualifies or no activity is found.
 */
package app.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsLauncher {
	
	public interface OpenFallback {
		
		void onFallback(Activity activity, Uri url);
	}
	
	public static void launchCustomTab(Activity activity, CustomTabsIntent intent, Uri url, OpenFallback fallback) {
		String packageName = CustomTabsHelper.findCustomTabsPackage(activity);
		
		try {
			// If there is no package and no fallback, setPackage(null) leaves the intent unpinned,
			// so any matching handler may open the URL.
			if (packageName == null && fallback != null) {
				fallback.onFallback(activity, url);
			} else {
				intent.intent.setPackage(packageName);
				intent.launchUrl(activity, url);
			}
		} catch (ActivityNotFoundException e) {
			if (fallback != null) {
				fallback.onFallback(activity, url);
			}
		}
	}
}
