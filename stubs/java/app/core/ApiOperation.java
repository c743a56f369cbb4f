// Stand-in for Play services' BaseImplementation.ApiMethodImpl (a call on a GoogleApiClient): the members this app's code calls.
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ApiOperation {
    public final GoogleApiClient client;

    public ApiOperation(GoogleApiClient client) {
        this.client = client;
    }

    public abstract Result createFailedResult(Status status);
}
