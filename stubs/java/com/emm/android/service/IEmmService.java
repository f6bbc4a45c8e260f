package com.emm.android.service;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the EMM system service of customised devices (SD card, USB, network whitelist
 * switches); only the members the app calls.
 */
public interface IEmmService extends android.os.IInterface
{
    boolean setEnableSDCard(boolean enable) throws RemoteException;

    boolean setEnableUsbFunction(boolean enable) throws RemoteException;

    boolean setNetworkWhiteList(boolean enable, List<String> networkNames) throws RemoteException;
}
