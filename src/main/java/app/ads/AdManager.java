/*
 * Manages the app's ads from one shared instance: a resizing banner, a start interstitial, an exit
 * interstitial and named interstitials tied to in-app actions. Calling getInstance first is what
 * initialises MobileCore; initAds then preloads the exit ad and builds the action list from
 * string-array resources, and runAction, showStartAd and showExitAd read that state. Each ad spot
 * tries Facebook first, falls back to AdMob or MobileCore, and skips MobileCore whenever its
 * configured hash string is "0". Outcomes of action ads are reported through the optional
 * AdActionListener, and both exit paths end by finishing the current activity.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.mysounds.bestringtones2015.R;

import java.util.ArrayList;

public class AdManager {
    /**
     * Lazily created by getInstance; every later call reuses it but repoints activity at the
     * caller.
     */
    private static AdManager instance;
    AdActionListener listener;
    InterstitialAd exitAd;
    Activity activity;
    /**
     * Set by showStartAd and cleared once the start ad shows or fails, or by clearStartPending, so
     * an ad that finishes loading after the user has moved on is not shown.
     */
    boolean startPending = false;
    /**
     * Never reset, so the exit ad gets at most three reloads over the lifetime of this instance.
     */
    int exitAttempts = 0;

    /**
     * Filled once by initAds and searched by name in runAction; it stays empty if the resource
     * arrays are inconsistent.
     */
    ArrayList<ActionItem> actions = new ArrayList<ActionItem>();

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized so two activities cannot each create an instance; MobileCore.init runs only
     * when the instance is first created.
     */
    public static synchronized AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager(activity);
            if (!activity.getString(R.string.mobileCore_devHash).equalsIgnoreCase("0")) {
                MobileCore.init(activity, activity.getString(R.string.mobileCore_devHash), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
            }
        }
        instance.activity = activity;
        return instance;
    }

    public void clearStartPending() {
        this.startPending = false;
    }

    /**
     * Puts a Facebook banner into the container first and keeps an AdMob banner ready to swap in;
     * the two listeners below move whichever one loaded into the single child slot.
     */
    public void showBanner(final ViewGroup container) {

        if (container != null && activity.getString(R.string.showBanner).equalsIgnoreCase("YES")) {
            container.removeAllViews();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // screen diagonal in inches
            double x = metrics.widthPixels * metrics.widthPixels;
            double y = metrics.heightPixels * metrics.heightPixels;
            double screenInches = Math.sqrt(x + y) / metrics.densityDpi;

            final com.google.android.gms.ads.AdView adMobBanner = new com.google.android.gms.ads.AdView(activity);
            adMobBanner.setAdUnitId(activity.getString(R.string.banner_adMob));
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

            final AdView facebookBanner;
            // For example, a 1080x1920 screen at 480 dpi gives sqrt(1166400 + 3686400) / 480,
            // about 4.6 inches, so it gets the 50-pixel-high banner.
            if (screenInches > 6.0) {
                facebookBanner = new AdView(activity, activity.getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_90);
            } else {
                facebookBanner = new AdView(activity, activity.getString(R.string.banner_facebook), AdSize.BANNER_HEIGHT_50);
            }
            facebookBanner.setAdListener(new AdListener() {
                // Counts consecutive failures for this one banner; a successful load sets it back
                // to zero.
                int failureCount = 0;

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {

                    if (error != null) {
                        // Network errors are ignored here: they neither start the AdMob fallback
                        // nor count toward destroying the banner.
                        if (error.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                            // fall back to the AdMob banner while the Facebook banner is still shown
                            if (container != null && container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView && adMobBanner != null) {
                                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();

                                        // Checked again because the Facebook banner may have
                                        // loaded and taken the slot while AdMob was still loading.
                                        if (container != null && container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView && adMobBanner != null) {
                                            container.removeAllViews();
                                            container.addView(adMobBanner);
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {

                                        super.onAdFailedToLoad(errorCode);

                                    }
                                });
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adMobBanner.loadAd(adRequest);
                            }
                            failureCount++;
                            // On the fourth non-network error in a row the Facebook banner stops
                            // refreshing and is destroyed, leaving AdMob in place if it loaded.
                            if (failureCount > 3 && facebookBanner != null) {
                                facebookBanner.disableAutoRefresh();
                                facebookBanner.destroy();
                            }
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    failureCount = 0;
                    // Swaps back to Facebook only when AdMob currently fills the slot, and pauses
                    // the AdMob banner since it is no longer visible.
                    if (container != null && container.getChildCount() == 1 && container.getChildAt(0) instanceof com.google.android.gms.ads.AdView && facebookBanner != null) {
                        container.removeAllViews();
                        container.addView(facebookBanner);
                        if (adMobBanner != null)
                            adMobBanner.pause();
                    }
                }
            });
            if (container != null) {
                container.addView(facebookBanner);
            }
            facebookBanner.loadAd();
        }

    }

    /**
     * Uses the first action whose name matches case-insensitively; an unknown name shows a toast
     * and returns false, as does an action that declines to show.
     */
    public boolean runAction(String name) {
        boolean shown = false;
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).actionName.equalsIgnoreCase(name)) {
                shown = actions.get(i).tryShow();
                return shown;
            }
        }
        Toast.makeText(activity, "Akcija ne postoji!", Toast.LENGTH_LONG).show();
        return shown;
    }

    /**
     * Safe to call repeatedly: the exit ad is built only while exitAd is null and actions only
     * while the list is empty, so a failed setup is retried on the next call.
     */
    public void initAds() {
        if (!activity.getString(R.string.mobileCore_devHash).equalsIgnoreCase("0")) {
            MobileCore.refreshOffers();
        }
        if (exitAd == null) {
            exitAd = new InterstitialAd(activity, activity.getString(R.string.appExit_facebook));
            exitAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // retry loading up to three times
                    exitAttempts++;
                    if (exitAttempts < 4 && exitAd != null) {
                        exitAd.loadAd();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Finishes the activity as soon as the exit ad appears, so closing the ad
                    // leaves the app instead of returning to the screen.
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }
            });
            exitAd.loadAd();
        }
        if (actions.size() == 0) {
            String[] actionName = activity.getResources().getStringArray(R.array.actionNames);
            String[] actionFacebook = activity.getResources().getStringArray(R.array.actionFacebook);
            String[] actionAdMob = activity.getResources().getStringArray(R.array.actionAdMob);
            String[] actionFire = activity.getResources().getStringArray(R.array.actionFire);
            // The four arrays are parallel, one entry per action; if any length differs, no action
            // is created.
            if (actionName.length == actionFacebook.length &&
                    actionName.length == actionAdMob.length &&
                    actionName.length == actionFire.length
                    ) {
                for (int i = 0; i < actionName.length; i++) {
                    // Each actionFire entry must be an integer string, since Integer.valueOf
                    // throws NumberFormatException otherwise.
                    actions.add(new ActionItem(actionName[i], actionFacebook[i], actionAdMob[i], Integer.valueOf(actionFire[i])));
                }
            } else {
                Toast.makeText(activity, "Podesavanja za akcije nisu ispravna!", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Shows the preloaded Facebook exit ad if ready, else a MobileCore exit interstitial, else
     * nothing; in every branch the activity is finished, directly or from an ad callback.
     */
    public void showExitAd() {
        if (activity.getString(R.string.showAppExit).equalsIgnoreCase("YES")) {
            if (exitAd != null && exitAd.isAdLoaded()) {
                try {
                    exitAd.show();
                } catch (Exception ex) {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            } else if (!activity.getString(R.string.mobileCore_devHash).equalsIgnoreCase("0")) {
                MobileCore.showInterstitial(activity,
                        MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT,
                        new CallbackResponse() {
                            @Override
                            public void onConfirmation(TYPE type) {
                                if (activity != null) {
                                    if (!activity.isFinishing()) {
                                        activity.finish();
                                    }
                                }
                            }
                        });
            } else if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } else {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Inner class so each action shares the manager's activity and listener; both networks'
     * interstitials are preloaded in the constructor so tryShow only shows ads already loaded.
     */
    public class ActionItem {
        InterstitialAd facebookAd;
        com.google.android.gms.ads.InterstitialAd adMobAd;
        String actionName;
        int interval;
        int tapCount = 0;
        /**
         * Each network retries a failed load while its counter is below four, and the counter is
         * reset after an ad is closed.
         */
        int facebookFailures = 0;
        int adMobFailures = 0;

        public ActionItem(final String actionName, String actionFacebook, String actionAdMob, int interval) {
            this.actionName = actionName;
            this.interval = interval;
            facebookAd = new InterstitialAd(activity, actionFacebook);
            facebookAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    facebookFailures++;
                    if (facebookFailures < 4 && facebookAd != null) {
                        facebookAd.loadAd();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the ad reports the action as skipped, after it was reported as
                    // shown, then preloads the next ad for this action.
                    if (listener != null) {
                        listener.onActionSkipped(actionName);
                    }
                    facebookFailures = 0;
                    if (facebookAd != null)
                        facebookAd.loadAd();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }
            });
            facebookAd.loadAd();

            adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
            adMobAd.setAdUnitId(actionAdMob);
            adMobAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onActionSkipped(actionName);
                    }
                    adMobFailures = 0;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    if (adMobAd != null)
                        adMobAd.loadAd(adRequest);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adMobFailures++;
                    if (adMobFailures < 4 && adMobAd != null) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adMobAd.loadAd(adRequest);
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobAd.loadAd(adRequest);
        }

        // shows an ad on every interval-th call, trying Facebook, then AdMob, then MobileCore
        public boolean tryShow() {
            boolean shown = true;
            if (interval != 0) {
                tapCount++;
                // For example, with an interval of 3, calls one and two return false and call
                // three attempts an ad; an interval of 0 never shows anything.
                if (tapCount % interval == 0) {
                    if (facebookAd != null && facebookAd.isAdLoaded()) {

                        try {
                            facebookAd.show();
                            if (listener != null) {
                                listener.onActionShown(actionName);
                            }
                        } catch (Exception ex) {
                            shown = false;
                        }
                    } else if (adMobAd != null && adMobAd.isLoaded()) {
                        adMobAd.show();
                        if (listener != null) {
                            listener.onActionShown(actionName);
                        }
                    } else if (!activity.getString(R.string.mobileCore_devHash).equalsIgnoreCase("0")) {
                        // Shown is reported at once here, because MobileCore reports back only
                        // through onConfirmation, which is then passed on as a skip.
                        MobileCore.showInterstitial(activity,
                                MobileCore.AD_UNIT_SHOW_TRIGGER.CUSTOM,
                                new CallbackResponse() {

                                    @Override
                                    public void onConfirmation(TYPE type) {
                                        if (listener != null) {
                                            listener.onActionSkipped(actionName);
                                        }
                                    }
                                });

                        if (listener != null) {
                            listener.onActionShown(actionName);
                        }
                    } else {
                        shown = false;
                    }
                } else {
                    shown = false;
                }
            } else {
                shown = false;
            }

            return shown;
        }
    }

    public interface AdActionListener {
        public void onActionSkipped(String actionName);

        public void onActionShown(String actionName);
    }


    /**
     * Builds a fresh Facebook interstitial on each call and shows it as soon as it loads, provided
     * startPending is still set.
     */
    public void showStartAd() {
        if (this.activity.getString(R.string.showAppStart).equalsIgnoreCase("YES")) {
            this.startPending = true;
            final InterstitialAd startAd = new InterstitialAd(this.activity, this.activity.getString(R.string.appStart_facebook));
            startAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // A load error falls back to a MobileCore start interstitial, but only while
                    // the start is still pending.
                    if (startPending) {
                        if (!activity.getString(R.string.mobileCore_devHash).equalsIgnoreCase("0")) {
                            MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
                        }
                        startPending = false;
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (startPending) {
                        if (startAd != null) {
                            try {
                                startAd.show();
                            } catch (Exception ex) {
                            }
                        }
                        startPending = false;
                    }
                }
            });
            startAd.loadAd();
        }
    }
}
