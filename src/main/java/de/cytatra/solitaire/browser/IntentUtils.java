/*
 * Launches store pages, web links and system settings screens, and reports whether each launch
 * worked. Every launcher builds an Intent and calls startActivity inside a try block, so a missing
 * handler ends as a false result or a printed stack trace rather than an exception.
 * isChromeCustomTabsAvailable launches nothing; it only asks the package manager whether Chrome
 * offers the Custom Tabs service.
 */
package de.cytatra.solitaire.browser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class IntentUtils {

    private IntentUtils() {}

    private static final String MARKET_URL_PREFIX = "market://details?id=";
    private static final String CHROME_PACKAGE = "com.android.chrome";
    private static final String CUSTOM_TABS_ACTION = "android.support.customtabs.action.CustomTabsService";

    public static boolean openMarketApp(Context context, String packageName) {

        try {
            // No target package is set, so whichever installed app handles market: links opens the
            // page. NO_HISTORY drops it from the back stack once the user leaves, and from
            // Lollipop on NEW_DOCUMENT is added as well.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(MARKET_URL_PREFIX + packageName));
            intent.addFlags(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?

                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK :

                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openPlayStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The intent is pinned to the Play Store package, so if that app is absent
            // startActivity throws and false is returned. NEW_TASK allows starting from a
            // non-Activity context.
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(MARKET_URL_PREFIX + packageName));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean openPlayStoreWithReferrer(Context context, String packageName, String source) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(MARKET_URL_PREFIX + packageName + "&referrer=utm_source%3D" + source));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any app that handles the URL's scheme may open it. When none does, startActivity
            // throws and false is returned.
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;

    }

    public static void openFingerprintSettings(Context context) {

        // Candidate settings screens, tried in order until one can be started
        List<ComponentName> fingerprintSettings = new ArrayList<ComponentName>() {{
            add(new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintSettingsActivity"));
            add(new ComponentName("com.coloros.fingerprint", "com.coloros.fingerprint.FingerLockActivity"));
            add(new ComponentName("com.android.settings", "com.android.settings.Settings$FingerprintEnrollSuggestionActivity"));
            add(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        }};

        // If every candidate throws, the method returns with nothing opened and each failure
        // printed.
        for (ComponentName componentName : fingerprintSettings) {

            try {
                Intent openCustomComponent = new Intent(Intent.ACTION_VIEW);
                openCustomComponent.setComponent(componentName);
                context.startActivity(openCustomComponent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isChromeCustomTabsAvailable(Context context) {

        Intent serviceIntent = new Intent(CUSTOM_TABS_ACTION);
        serviceIntent.setPackage(CHROME_PACKAGE);

        // Only the Chrome package is checked. A non-empty list means it exposes the Custom Tabs
        // service; other browsers are not counted.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);

        return resolveInfos != null && !resolveInfos.isEmpty();
    }


    public static void openAccessibilitySettings(Context context){
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity. The arguments (0, 0) open the
            // settings without an animation, while other contexts get the default transition.
            if(context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
