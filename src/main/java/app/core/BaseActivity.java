package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ccc71.lr.R;

import lib3c.ui.activities.lib3c_activity_control;

/**
 * The app's activity: its language and theme, the start-up work (UiUtils.initAll) and billing
 * set-up, the list of running screens, the help menu, permission results, and an optional bar of two buttons below the content.
 */
public class BaseActivity extends AppCompatActivity implements AppContext, HelpUrlProvider {
    public ConsentCallback settingsCallback;
    public Button positiveButton;
    public Button negativeButton;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(UiUtils.createLanguageContext(base));
        UiUtils.applyCurrentLanguage(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is built with it.
        setTheme(UiUtils.getThemeStyle());
        super.onCreate(savedInstanceState);
        UiUtils.initAll(this);
        // Once billing is set up, the ads consent is asked for unless ads removal is owned.
        if (!BillingHelper.disabled)
            BillingHelper.setup(this, new CallbackAdapter(0, this, this));
    }

    /**
     * Running screens are listed so that a change of language or theme recreates them.
     */
    @Override
    public void onStart() {
        super.onStart();
        lib3c_activity_control.addActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        lib3c_activity_control.moveToPending(this);
    }

    @Override
    public void onDestroy() {
        lib3c_activity_control.removePendingActivity(this);
        super.onDestroy();
    }

    /**
     * No help page unless the screen has one.
     */
    @Override
    public String getHelpUrl() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.at_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help && getHelpUrl() != null) {
            UiUtils.openHelpUrl(getApplicationContext(), getHelpUrl());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSettingsReady() {
    }

    @Override
    public void setSettingsListener(ResultListener listener) {
        settingsCallback = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UiSettings.onPermissionResult(grantResults, settingsCallback);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton = newButton(textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton = newButton(textId, listener);
    }

    public Button newButton(int textId, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(textId);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * With buttons set, the content is shown above them.
     */
    @Override
    public void setContentView(View view) {
        if (positiveButton == null && negativeButton == null) {
            super.setContentView(view);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout buttons = new LinearLayout(this);
        for (Button button : new Button[]{negativeButton, positiveButton}) {
            if (button != null) {
                buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            }
        }
        layout.addView(buttons);
        super.setContentView(layout);
    }
}
