/*
 * Base for API calls whose failed result is the failing Status itself, since a Status already is a
 * Result.
 */
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class BaseApiCall extends ApiOperation {

    public BaseApiCall(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
