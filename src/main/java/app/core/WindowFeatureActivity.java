package app.core;

import android.os.Bundle;
import android.view.Window;

public abstract class WindowFeatureActivity extends BaseCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // It must be requested before content is set, hence before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
    }
}
