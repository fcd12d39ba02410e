/*
 * Server side of IScreenOnOff: a Binder that decodes incoming transactions and calls the
 * toggleScreen() that a subclass supplies.
 */
package com.lormetra.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ScreenOnOffStub
  extends Binder
  implements IScreenOnOff
{
  public ScreenOnOffStub()
  {
    // The descriptor lets queryLocalInterface hand callers in the same process this object
    // directly.
    attachInterface(this, "com.lormetra.aidl.screenOnOffAIDL");
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  /**
   * Code 1 means toggleScreen; enforceInterface rejects a descriptor mismatch, and
   * writeNoException runs only after the call returns.
   */
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    case IBinder.INTERFACE_TRANSACTION: 
      reply.writeString("com.lormetra.aidl.screenOnOffAIDL");
      return true;
    case 1: 
      data.enforceInterface("com.lormetra.aidl.screenOnOffAIDL");
      toggleScreen();
      reply.writeNoException();
      return true;
    }
  }
}
