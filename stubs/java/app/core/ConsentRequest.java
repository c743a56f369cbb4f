// Stand-in for two classes that the first commit renamed into one: Play Billing's QueryPurchasesParams (productType)
// and Play Core's logger (a tag and logError).
package app.core;

import android.util.Log;

public class ConsentRequest {
    public String productType;
    public final String tag;

    public ConsentRequest() {
        this(null);
    }

    public ConsentRequest(String tag) {
        this.tag = tag;
    }

    public void logError(String message) {
        Log.e(tag, message);
    }
}
