/*
 * Binder interface of eight String-returning queries, each able to throw RemoteException.
 * InfoServiceStub implements the receiving side and InfoServiceProxy the calling side. The three
 * *Of methods carry one int argument across the call.
 */
package com.netease.mobsecurity.poly;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInfoService extends IInterface {

    String getInfo() throws RemoteException;

    String getInfoOf(int num) throws RemoteException;

    String getSigHash() throws RemoteException;

    String getSigHashOf(int num) throws RemoteException;

    String getSecHash() throws RemoteException;

    String getSecHashOf(int num) throws RemoteException;

    String getUuid() throws RemoteException;

    String getToken() throws RemoteException;

}
