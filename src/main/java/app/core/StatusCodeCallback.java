/*
 * Turns an integer status code received from a service callback into a Status object and delivers
 * it to the waiting result holder.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusCodeCallback extends zaa
{
    public final BaseImplementation.ResultHolder resultHolder;

    public StatusCodeCallback(BaseImplementation.ResultHolder resultHolder)
    {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void d(int statusCode)
    {
        // The raw code becomes a Status through the single-argument constructor before being
        // handed over.
        final Status status = new Status(statusCode);
        resultHolder.setResult(status);
    }
}
