/*
 * Runs once a consent form has loaded and decides whether to show it. When the shared consent
 * status is not 2 and showing was not forced, it logs the GDPR and ad state and reports to the
 * callback without any UI. Otherwise it marks the form as showing and displays it, handing the
 * outcome to a LicenseCheckAction.
 */
package app.core;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.util.Log;

public final class ConsentFormListener implements FormLoadListener, ConsentListener {
   public final boolean showForm;
   public final Activity activity;
   public final ConsentCallback callback;

   /**
    * The two constructors differ only in parameter order; this one accepts a ConsentHolder and
    * stores it as the ConsentCallback.
    */
   public ConsentFormListener(Activity activity, ConsentHolder callback, boolean showForm) {
      this.activity = activity;
      this.callback = callback;
      this.showForm = showForm;
   }

   @Override
   public final void onConsentFormLoadSuccess(LoadedConsentForm form) {
      Log.d("3c.ads", "Consent info - loaded form... status: " + AdsState.consentInfo.getConsentStatus());
      int consentStatus = AdsState.consentInfo.getConsentStatus();
      Activity activity = this.activity;
      ConsentCallback callback = this.callback;
      if (consentStatus != 2 && !this.showForm) {
         StringBuilder message = new StringBuilder("Consent info ready GDPR: ");
         // Reads the IAB TCF flag from the default shared preferences; a missing key counts as 0,
         // so GDPR is then reported as not applying.
         boolean gdprApplies = PreferenceManager.getDefaultSharedPreferences(activity).getInt("IABTCF_gdprApplies", 0) == 1;
         Log.d("3c.ads", message.append(gdprApplies).append(" - Ads: ").append(AdsState.adsEnabled(activity)).append(" - personalized: ").append(AdsState.personalizedAds(activity)).toString());
         callback.onResult(AdsState.adsEnabled(activity), false);
      } else {
         Log.d("3c.ads", "Consent info - showing form...");
         // Set before show(), so the shared flag is already true while the form is on screen.
         AdsState.formShowing = true;
         form.show(activity, new LicenseCheckAction(callback, activity));
      }

   }

   public ConsentFormListener(boolean showForm, Activity activity, ConsentCallback callback) {
      this.showForm = showForm;
      this.activity = activity;
      this.callback = callback;
   }
}
