/*
 * Service side of IMessageService: a Binder that reads each transaction's arguments and calls the
 * subclass's implementation. asInterface returns the local object when the binder belongs to this
 * process and otherwise wraps it in IMessageService$Stub$Proxy. onTransact checks the interface
 * token, reads arguments in the order the proxy wrote them, invokes the method, then writes the
 * no-exception marker and any result. Boolean results go out as int 1 or 0.
 */
package com.netease.pushservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

public abstract class IMessageService$Stub
  extends Binder
  implements IMessageService
{
  /**
   * The descriptor also appears as an inline literal throughout this file and the proxy, and every
   * copy must stay equal.
   */
  private static final String DESCRIPTOR = "com.netease.pushservice.core.IMessageService";
  /**
   * Codes 1 to 7; onTransact and the proxy use the bare numbers, which must match these constants.
   */
  static final int TRANSACTION_bindAccount = 3;
  static final int TRANSACTION_cancelBind = 4;
  static final int TRANSACTION_isConnected = 7;
  static final int TRANSACTION_isRegistered = 2;
  static final int TRANSACTION_register = 1;
  static final int TRANSACTION_reportInfo = 5;
  static final int TRANSACTION_sendMessage = 6;
  
  public IMessageService$Stub()
  {
    // Registers this object so queryLocalInterface can return it to callers in the same process.
    attachInterface(this, "com.netease.pushservice.core.IMessageService");
  }
  
  /**
   * Returns null for a null binder. It returns the local object when it implements
   * IMessageService, and otherwise returns a new proxy.
   */
  public static IMessageService asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.netease.pushservice.core.IMessageService");
    if ((localInterface != null) && ((localInterface instanceof IMessageService))) {
      return (IMessageService)localInterface;
    }
    return new IMessageService$Stub$Proxy(binder);
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    // Codes outside 1 to 7 and the descriptor query go to Binder's default handling.
    default: 
      return super.onTransact(code, data, reply, flags);
    // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION, so this branch answers a
    // descriptor query without a token check.
    case 1598968902: 
      reply.writeString("com.netease.pushservice.core.IMessageService");
      return true;
    case 1: 
    {
      // Throws SecurityException when the caller's token differs, before any argument is read.
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      String first = data.readString();
      String second = data.readString();
      String third = data.readString();
      String fourth = data.readString();
      // Uses this class's loader to rebuild the map's values as a HashMap.
      HashMap extras = data.readHashMap(getClass().getClassLoader());
      register(first, second, third, fourth, extras);
      reply.writeNoException();
      return true;
    }
    case 2: 
    {
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      boolean registered = isRegistered(data.readString());
      reply.writeNoException();
      // Converts the boolean to 1 or 0, which the proxy reads back as non-zero meaning true.
      int result = 0;
      if (registered) {
        result = 1;
      }
      reply.writeInt(result);
      return true;
    }
    case 3: 
    {
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      String first = data.readString();
      String second = data.readString();
      String third = data.readString();
      String fourth = data.readString();
      String fifth = data.readString();
      String sixth = data.readString();
      String seventh = data.readString();
      String eighth = data.readString();
      // Any non-zero int becomes true, mirroring the proxy's 1 or 0 encoding.
      boolean flag = data.readInt() != 0;
      HashMap extras = data.readHashMap(getClass().getClassLoader());
      // The map is read last, after the eight strings and the flag, matching the proxy's write
      // order.
      bindAccount(first, second, third, fourth, fifth, sixth, seventh, eighth, flag, extras);
      reply.writeNoException();
      return true;
    }
    case 4: 
    {
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      String first = data.readString();
      String second = data.readString();
      String third = data.readString();
      // A void result: only the no-exception marker is written.
      cancelBind(first, second, third);
      reply.writeNoException();
      return true;
    }
    case 5: 
    {
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      String first = data.readString();
      String second = data.readString();
      HashMap extras = data.readHashMap(getClass().getClassLoader());
      // Two strings and a map, the same layout sendMessage uses under code 6.
      reportInfo(first, second, extras);
      reply.writeNoException();
      return true;
    }
    case 6: 
    {
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      String first = data.readString();
      String second = data.readString();
      HashMap extras = data.readHashMap(getClass().getClassLoader());
      sendMessage(first, second, extras);
      reply.writeNoException();
      return true;
    }
    case 7: 
    {
      data.enforceInterface("com.netease.pushservice.core.IMessageService");
      // Takes no arguments beyond the token, and the reply carries one int.
      boolean connected = isConnected();
      reply.writeNoException();
      int result = 0;
      if (connected) {
        result = 1;
      }
      reply.writeInt(result);
      return true;
    }
    }
  }
}
