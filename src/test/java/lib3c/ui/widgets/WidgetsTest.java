package lib3c.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.UiUtils;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends AppTestCase {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), UiUtils.getThemeStyle());

    /**
     * With the default icon theme, a button keeps the icons set on it while it has no text, and
     * drops them once it has some.
     */
    @Test
    public void aButtonShowsItsIconsOnlyWithoutText() throws Exception {
        awaitBackgroundJobs();
        lib3c_button button = new lib3c_button(context);
        Drawable icon = new ColorDrawable(0xff0000ff);
        button.setCompoundDrawables(icon, null, null, null);
        assertSame(icon, button.getCompoundDrawables()[0]);

        button.setText("OK");
        button.setCompoundDrawables(icon, null, null, null);
        assertNull(button.getCompoundDrawables()[0]);
    }

    /**
     * Outlined text declared without a text colour shows its text in the theme's text colour.
     */
    @Test
    public void outlinedTextWithoutAColourKeepsTheThemes() throws Exception {
        awaitBackgroundJobs();
        lib3c_bordered_text text = new lib3c_bordered_text(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "@android:string/ok").build());
        assertEquals(context.getString(android.R.string.ok), text.centerText.getText().toString());
        assertEquals(new TextView(context).getCurrentTextColor(), text.centerText.getCurrentTextColor());
    }
}
