/*
 * Client-side base for calling a remote binder. A caller gets a parcel that already carries the
 * interface token, writes its arguments, and passes it to transactAndRead. That method sends the
 * parcel, rethrows any exception written in the reply, and recycles both parcels.
 */
package app.sms;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class SmsServiceProxy implements IInterface {
    private final String descriptor;
    private final IBinder remote;

    protected SmsServiceProxy(IBinder remote, String interfaceDescriptor) {
        this.remote = remote;
        this.descriptor = interfaceDescriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * The token must come first because the receiving stub checks it before reading arguments.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final void transactAndRead(int code, Parcel request) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, request, reply, 0);
                reply.readException();
            } finally {
                // The request is recycled here, so the caller must not touch it after this call.
                request.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Passes the checked RemoteException on without declaring it
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased at run time, so
     * the original throwable leaves unchanged. The caller's throw keyword only marks that path as
     * ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
