/*
 * Routes billing and consent events to one ConsentCallback. initInAppPurchase queries in-app
 * purchases while holding AdsHolder.lock. onResults then queries subscriptions and hands the
 * in-app list with the listener to a CallbackAdapter of kind 6, which merges both lists for the
 * listener. Consent-info and consent-form failures report false to the listener.
 */
package app.core;

import android.util.Log;

import java.util.List;

public final class ConsentFormHandler
    implements ConsentListener,
        ConsentFormCallback,
        ResultCallback,
        ResultListener2 {

  public final ConsentCallback listener;

  public ConsentFormHandler(final ConsentCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResults(final QueryResult result, final List list) {
    final var params = new ConsentRequest();
    params.productType = "subs";
    AdsHolder.billingClient.queryPurchasesAsync(
        params, new CallbackAdapter(6, list, listener));
  }

  @Override
  public void initInAppPurchase(final boolean ready) {
    final var callback = listener;
    synchronized (AdsHolder.lock) {
      final var billingClient = AdsHolder.billingClient;
      // Returns without calling the listener when there is no billing client or it is not ready.
      if (billingClient == null || !billingClient.isReady()) return;
      final var listener = new ConsentFormHandler(callback);
      if (!billingClient.isReady()) {
        final QueryResult notReady = ResultConstants.NOT_READY;
        billingClient.logger.record(LogEntries.create(2, 11, notReady));
        listener.onResults(notReady, null);
      } else if (billingClient.submit(
              new QueryCall(billingClient, "inapp", listener, 5),
              30000L,
              new CancelCall(1, billingClient, listener),
              billingClient.getHandler())
          == null) {
        final QueryResult result = billingClient.getCurrentResult();
        billingClient.logger.record(LogEntries.create(25, 11, result));
        listener.onResults(result, null);
      }
    }
  }

  public void onConsentInfoFailure(final StatusMessage message) {
    // On error
    final var listener = this.listener;
    Log.d("3c.ads", "Consent info update failed: " + message.code + " - " + message.message);
    // An exception from the listener is logged and swallowed, so the failure path never throws.
    try {
      listener.onResult(Boolean.FALSE, false);
    } catch (final Exception e) {
      Log.d("3c.ads", "Call-back on form error failed", e);
    }
  }

  @Override
  public void onConsentFormLoadFailure(final StatusMessage message) {
    listener.onResult(Boolean.FALSE, false);
  }
}
