/*
 * Remote interface with one call, toggleScreen(), carried over Binder.
 */
package com.lormetra.aidl;

import android.os.IInterface;

public abstract interface IScreenOnOff
  extends IInterface
{
  public abstract void toggleScreen() throws android.os.RemoteException;
}
