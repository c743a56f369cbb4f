/*
 * Static helpers that call newer platform APIs directly: marking an EditText as a handwriting
 * delegate, and creating builders for web trigger registration and topics requests. Two methods do
 * nothing.
 */
package app.core;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;
import android.widget.EditText;

import java.util.List;

/** Wrappers for newer platform APIs. */
public abstract class PrivacyApiHelper {

  public static void noOpFirst() {
  }

  public static void enableHandwritingDelegate(final EditText view) {
    view.setIsHandwritingDelegate(true);
  }

  public static void noOpSecond() {
  }

  public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationBuilder(
      List webTriggerData, Uri destination) {
    return new WebTriggerRegistrationRequest.Builder(
        webTriggerData, destination);
  }

  public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
    return new GetTopicsRequest.Builder();
  }
}
