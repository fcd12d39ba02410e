/*
 * Server side of IProtectService: a Binder that decodes incoming transactions and calls the
 * protect() that a subclass supplies.
 */
package com.lormetra.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProtectServiceStub
  extends Binder
  implements IProtectService
{
  public ProtectServiceStub()
  {
    // Registering the descriptor lets queryLocalInterface return this object to callers in the
    // same process.
    attachInterface(this, "com.lormetra.aidl.ProtectServiceAIDL");
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  /**
   * Code 1 means protect; enforceInterface rejects a caller whose descriptor differs, and an
   * exception from protect() skips writeNoException.
   */
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    case IBinder.INTERFACE_TRANSACTION: 
      reply.writeString("com.lormetra.aidl.ProtectServiceAIDL");
      return true;
    case 1: 
      data.enforceInterface("com.lormetra.aidl.ProtectServiceAIDL");
      protect();
      reply.writeNoException();
      return true;
    }
  }
}
