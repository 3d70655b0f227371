/*
 * Supplies the descriptor and action strings, numbers and feature list that its base class asks
 * for. It also turns a connected binder into an ISmsRetrieverService, using the object in this
 * process when there is a matching one and a proxy otherwise.
 */
package app.sms;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class SmsRetrieverServiceClient extends a3.h_2 {
    public SmsRetrieverServiceClient(Context context, Looper looper, a3.d_2 settings, z2.c_2 connectionCallbacks, z2.h_2 connectionFailedListener) {
        super(context, looper, 126, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final String F() {
        // Same descriptor string that s() passes to queryLocalInterface; the two must match.
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    protected final String G() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @Override
    public final int i() {
        return 12451000;
    }

    @Override
    protected final IInterface s(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        // A local object is used only if it implements ISmsRetrieverService. Any other binder,
        // including a local one of another type, is wrapped in SmsRetrieverServiceProxy.
        return iface instanceof ISmsRetrieverService ? (ISmsRetrieverService) iface : new SmsRetrieverServiceProxy(iBinder);
    }

    @Override
    public final x2.d_2[] w() {
        return SmsFeatures.features;
    }
}
