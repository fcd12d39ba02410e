/*
 * Remote interface with one call, protect(), carried over Binder.
 */
package com.lormetra.aidl;

import android.os.IInterface;

public interface IProtectService
  extends IInterface
{
  public abstract void protect() throws android.os.RemoteException;
}
