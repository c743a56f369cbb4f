package app.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base fragment that inflates its layout and re-inflates it on configuration changes. */
public abstract class BaseViewFragment extends FilterFragment {

  /**
   * Updates the fragment content.
   */
  public abstract void updateContent();

  /**
   * Get the main content view's ID for this fragment
   *
   * @return the ID of the layout file to inflate as the main view
   */
  public abstract int getLayoutResId();

  /**
   * Binds the fragment's views after its layout was inflated again.
   */
  public abstract void bindViews();

  /**
   * Rebuilds views in place: clears the root, inflates the layout into it and scales it. inflate
   * with attachToRoot true returns the root, so container becomes the root itself.
   */
  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    final int layoutResId = getLayoutResId();
    Log.v("3c.ui", getClass().getSimpleName().concat(".updateView()"));
    final Activity activity = getActivity();
    if (activity != null) {
      final ViewGroup view = (ViewGroup) getView();
      if (view != null) {
        view.removeAllViews();
        final ViewGroup group =
            container = (ViewGroup) activity.getLayoutInflater().inflate(layoutResId, view, true);
        final float scale = UiSettings.getFontSize();
        // Example: with text scale 1.25, the scaling arguments are 1.0 and 0.875.
        UiUtils.themeViewGroup(activity, group, 0.8F * scale, scale * 0.7F);
        UiSettings.isIconThemeBright();
      }
      // bindViews runs whenever the activity exists, even when there is no view.
      bindViews();
    }
    // updateContent always runs, even with no activity.
    updateContent();
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    inflateView(container, inflater, getLayoutResId());
    updateContent();

    // Returns whatever container holds after inflateView.
    return this.container;
  }

}
