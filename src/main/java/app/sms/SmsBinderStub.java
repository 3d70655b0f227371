/*
 * Base binder for the local side of an SMS service interface. It registers itself under the given
 * descriptor, checks the interface token on calls in the lower code range, and hands any call not
 * already handled to onTransactInternal.
 */
package app.sms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class SmsBinderStub extends Binder implements IInterface {
    protected SmsBinderStub(String serviceDescriptor) {
        // Lets queryLocalInterface with the same descriptor return this object within the process.
        attachInterface(this, serviceDescriptor);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above 16777215 go to Binder's own handling first. Lower codes must start with this
        // stub's interface token, and enforceInterface throws SecurityException if they do not.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handled ? true : onTransactInternal(code, data, reply, flags);
    }

    protected boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
