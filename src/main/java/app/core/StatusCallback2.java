package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

/**
 * Each status code received is wrapped in a Status and handed to the result holder.
 */
public final class StatusCallback2 extends zaa
{
    public final BaseImplementation.ResultHolder resultHolder;

    public StatusCallback2(BaseImplementation.ResultHolder someResultHolder)
    {
        resultHolder = someResultHolder;
    }

    @Override
    public final void d(int someStatusCode)
    {
        final Status status = new Status(someStatusCode);
        resultHolder.setResult(status);
    }
}
