package app.core;

import android.os.Bundle;

public abstract class WindowFeatureActivity extends BaseCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before content is set, hence before
        // super.onCreate.
        supportRequestWindowFeature(1);
        super.onCreate(bundle);
    }
}
