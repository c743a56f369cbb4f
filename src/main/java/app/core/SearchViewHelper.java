/*
 * Builds and themes the search action view for a menu item. createSearchView creates a
 * lib3c_search_view, wires the query listener and the activity's searchable info, sets input and
 * IME options, and adds a history key for the log reader. It then draws a tinted search icon into
 * the hint and attaches the view to the menu item, collapsed and unfocused, with search and close
 * icons that match the theme. hideKeyboard takes that returned view and dismisses the soft
 * keyboard from its window.
 */
package app.core;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;

import ccc71.lr.R;

import lib3c.app.log_reader.logreader;
import lib3c.ui.widgets.lib3c_search_view;

public abstract class SearchViewHelper {
   public static lib3c_search_view createSearchView(Activity activity, MenuItem menuItem, SearchView.OnQueryTextListener searchQueryListener) {
      lib3c_search_view searchView = new lib3c_search_view(activity);
      searchView.setOnQueryTextListener(searchQueryListener);
      // The close and suggestion listeners are cleared explicitly, so no custom handler is
      // attached to either.
      searchView.setOnCloseListener(null);
      String searchHint = activity.getString(R.string.menu_text_search);
      // getSystemService can return null; in that case the searchable info is simply left unset.
      SearchManager searchManager = (SearchManager)activity.getSystemService("search");
      if (searchManager != null) {
         ComponentName componentName = activity.getComponentName();
         SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
         searchView.setSearchableInfo(searchableInfo);
      }

      // Plain text input with suggestions disabled.
      searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      searchView.setQueryHint(searchHint);
      searchView.setOnSuggestionListener(null);
      // The flag is ORed into the existing options, so the full-screen extract editor is
      // suppressed without dropping any flags already set.
      searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | searchView.getImeOptions());

      // Only the log reader gets a history key; other activities leave it unset.
      String historyKey = null;
      if (activity instanceof logreader) {
         historyKey = "ui.logreader";
      }

      if (historyKey != null) {
         searchView.setHistoryKey(historyKey);
      }

      // Looks up the inner text field by its AppCompat id; if the layout lacks that field, all
      // hint styling is skipped.
      TextView searchText = (AutoCompleteTextView)searchView.findViewById(androidx.appcompat.R.id.search_src_text);
      if (searchText != null) {
         searchText.setTypeface(Typeface.DEFAULT);
         searchText.setTextSize(UiSettings.getFontSize());
         Drawable searchIcon;
         // The light theme gets the darker _light icon so it stays visible.
         if (UiSettings.isLightTheme()) {
            searchIcon = UiSettings.getDrawableSafe(activity, R.drawable.action_search_light);
         } else {
            searchIcon = UiSettings.getDrawableSafe(activity, R.drawable.action_search);
         }

         // The icon is sized from the text; for example, 16px text gives a 20px square icon.
         int iconSize = (int)(searchText.getTextSize() * 1.25D);
         searchIcon.setBounds(0, 0, iconSize, iconSize);
         // Tints the icon with a fixed colour; SRC_IN keeps the icon's shape and replaces its
         // colours.
         searchIcon.setColorFilter(-1431655766, PorterDuff.Mode.SRC_IN);
         // The three spaces leave a slot: the ImageSpan replaces only the middle character (index
         // 1 to 2), which leaves a space on each side before the hint text.
         SpannableStringBuilder searchIconHint = new SpannableStringBuilder("   ");
         searchIconHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         searchIconHint.append(searchHint);
         searchText.setHint(searchIconHint);
      }

      // Attaches the view, collapses it and sets the show-as-action flags three times; the final
      // call decides the flags that remain.
      menuItem.setActionView(searchView);
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      menuItem.collapseActionView();
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      // Resets the view to iconified, with an empty query and no focus, so it starts collapsed
      // with nothing typed.
      searchView.setIconified(true);
      searchView.setQuery(null, false);
      searchView.clearFocus();
      // The button icons are replaced according to the theme; a missing view is only logged and
      // does not stop setup.
      AppCompatImageView searchImage = (AppCompatImageView)searchView.findViewById(androidx.appcompat.R.id.search_button);
      if (searchImage != null) {
         if (UiSettings.isLightTheme()) {
            searchImage.setImageResource(R.drawable.action_search_light);
         } else {
            searchImage.setImageResource(R.drawable.action_search);
         }
      } else {
         Log.w("3c.ui", "Cannot set search icon, view not found");
      }

      searchImage = (AppCompatImageView)searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
      if (searchImage != null) {
         if (UiSettings.isLightTheme()) {
            searchImage.setImageResource(R.drawable.navigation_cancel_light);
         } else {
            searchImage.setImageResource(R.drawable.navigation_cancel);
         }
      } else {
         Log.w("3c.ui", "Cannot set search close icon, view not found");
      }

      return searchView;
   }

   public static void hideKeyboard(Context context, lib3c_search_view searchView) {
      try {
         // Any Exception thrown here, including from hiding the keyboard, is swallowed and does
         // not reach the caller.
         InputMethodManager keyboardService = (InputMethodManager)context.getSystemService("input_method");
         if (keyboardService != null) {
            IBinder windowToken = searchView.getWindowToken();
            keyboardService.hideSoftInputFromWindow(windowToken, 0);
         }

         // Marks the search view as selected after the keyboard is hidden; this still runs when
         // the service is null.
         searchView.setSelected(true);
      } catch (Exception e) {
      }

   }
}
