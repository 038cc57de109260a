/*
 * Binder contract for seven push-service operations. IMessageService$Stub implements the receiving
 * side and IMessageService$Stub$Proxy the calling side. Map arguments are rebuilt as HashMap on
 * the receiving end, and boolean values cross as ints.
 */
package com.netease.pushservice.core;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public abstract interface IMessageService
  extends IInterface
{
  /**
   * The Parcel layout is these eight strings in order, then flag as an int, then extras. Both stub
   * and proxy depend on this order.
   */
  public abstract void bindAccount(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, boolean flag, Map extras)
    throws RemoteException;
  
  public abstract void cancelBind(String first, String second, String third)
    throws RemoteException;
  
  public abstract boolean isConnected()
    throws RemoteException;
  
  public abstract boolean isRegistered(String first)
    throws RemoteException;
  
  public abstract void register(String first, String second, String third, String fourth, Map extras)
    throws RemoteException;
  
  public abstract void reportInfo(String first, String second, Map extras)
    throws RemoteException;
  
  public abstract void sendMessage(String first, String second, Map extras)
    throws RemoteException;
}
