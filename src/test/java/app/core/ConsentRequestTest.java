package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ccc71.logreader.settings;
import lib3c.app.log_reader.logreader;
import lib3c.ui.settings.fragments.lib3c_help_fragment;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class ConsentRequestTest extends AppTestCase {

    /**
     * A screen sets billing up as it starts, then consent is asked unless ads removal is owned;
     * the stand-in finds it not required, so no form shows. The support page's "Ads consent" entry
     * asks again and shows the form, which the stand-in closes at once.
     */
    @Test
    public void consentIsAskedUnlessAdsAreRemoved() {
        BillingClient.recordPurchase("remove_ads_id", true);
        Robolectric.buildActivity(logreader.class).setup();
        assertFalse(Checks.consentChecked);

        resetBilling();
        Robolectric.buildActivity(logreader.class).setup();
        assertTrue(Checks.consentChecked);
        assertFalse(AdsState.checked);

        Intent intent = new Intent().putExtra(":android:show_fragment", lib3c_help_fragment.class.getName());
        settings act = Robolectric.buildActivity(settings.class, intent).setup().get();
        PreferenceFragmentCompat help = (PreferenceFragmentCompat) act.getSupportFragmentManager()
                .findFragmentByTag(lib3c_help_fragment.class.getSimpleName());
        help.findPreference("ads_consent").performClick();
        assertTrue(AdsState.checked);
        assertFalse(AdsState.formShowing);
    }
}
