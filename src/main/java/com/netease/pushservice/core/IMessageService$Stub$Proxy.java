/*
 * Caller side of IMessageService: each method packs its arguments into a Parcel and transacts with
 * the remote binder. The descriptor string is written as a literal token, and integer codes 1 to 7
 * must match IMessageService$Stub's constants. Strings are written in parameter order, a boolean
 * argument travels as int 1 or 0, and a Map goes last with writeMap. Boolean results come back as
 * an int where any non-zero value means true. Every method calls readException so that a remote
 * exception is rethrown here, and it recycles both Parcels in finally.
 */
package com.netease.pushservice.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

class IMessageService$Stub$Proxy
  implements IMessageService
{
  private IBinder mRemote;
  
  /**
   * Package-private; instances come from IMessageService$Stub.asInterface for binders with no
   * local implementation.
   */
  IMessageService$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }
  
  @Override
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  @Override
  public void bindAccount(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, boolean flag, Map extras)
    throws RemoteException
  {
    // Stays 0 unless flag is true, since Parcel carries the boolean as an int.
    int flagValue = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      data.writeString(fourth);
      data.writeString(fifth);
      data.writeString(sixth);
      data.writeString(seventh);
      data.writeString(eighth);
      if (flag) {
        flagValue = 1;
      }
      data.writeInt(flagValue);
      // The map follows the eight strings and the flag int, which is where the stub's readHashMap
      // expects it.
      data.writeMap(extras);
      // Code 3 is TRANSACTION_bindAccount in the stub.
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
      // Void call: a normal return from readException is the only result.
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public void cancelBind(String first, String second, String third)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      // Code 4 is TRANSACTION_cancelBind, and the stub reads exactly three strings for it.
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  /**
   * Returns the same literal used as the interface token in every call.
   */
  public String getInterfaceDescriptor()
  {
    return "com.netease.pushservice.core.IMessageService";
  }
  
  @Override
  public boolean isConnected()
    throws RemoteException
  {
    boolean connected = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      // Code 7 is TRANSACTION_isConnected. Only the token is sent.
      this.mRemote.transact(7, data, reply, 0);
      reply.readException();
      // The stub writes 1 or 0, but this method treats any non-zero value as true.
      int value = reply.readInt();
      if (value != 0) {
        connected = true;
      }
      return connected;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public boolean isRegistered(String first)
    throws RemoteException
  {
    boolean registered = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      data.writeString(first);
      // Code 2 is TRANSACTION_isRegistered. The reply is decoded like isConnected's.
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
      int value = reply.readInt();
      if (value != 0) {
        registered = true;
      }
      return registered;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public void register(String first, String second, String third, String fourth, Map extras)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      data.writeString(fourth);
      data.writeMap(extras);
      // Code 1 is TRANSACTION_register: four strings, then the map.
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public void reportInfo(String first, String second, Map extras)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      data.writeString(first);
      data.writeString(second);
      data.writeMap(extras);
      // Code 5 is TRANSACTION_reportInfo: two strings, then the map.
      this.mRemote.transact(5, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public void sendMessage(String first, String second, Map extras)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.netease.pushservice.core.IMessageService");
      data.writeString(first);
      data.writeString(second);
      data.writeMap(extras);
      // Code 6 is TRANSACTION_sendMessage, with the same layout as reportInfo.
      this.mRemote.transact(6, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
