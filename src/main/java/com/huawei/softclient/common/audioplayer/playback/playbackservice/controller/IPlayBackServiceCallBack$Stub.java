/*
 * Receives Binder transactions for IPlayBackServiceCallBack and turns each one into a call on the
 * concrete subclass. asInterface returns the local object when the binder lives in this process
 * and wraps a remote binder in IPlayBackServiceCallBackProxy otherwise. Each transaction code and
 * argument order here must match what the proxy writes.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IPlayBackServiceCallBack$Stub extends Binder implements IPlayBackServiceCallBack
{
    /**
     * This is the interface token checked by enforceInterface. IPlayBackServiceCallBackProxy
     * writes the same string, and a mismatch makes the check throw.
     */
    private static final String DESCRIPTOR = "com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack";
    /**
     * Codes are shared with the proxy through package access, from 1 for notifyPlaying up to 10
     * for notifyBuffering.
     */
    static final int TRANSACTION_notifyBuffering = 10;
    static final int TRANSACTION_notifyError = 7;
    static final int TRANSACTION_notifyPaused = 2;
    static final int TRANSACTION_notifyPlayComplete = 8;
    static final int TRANSACTION_notifyPlayTime = 9;
    static final int TRANSACTION_notifyPlaying = 1;
    static final int TRANSACTION_notifySeekFailed = 5;
    static final int TRANSACTION_notifySeeked = 4;
    static final int TRANSACTION_notifySeeking = 3;
    static final int TRANSACTION_notifyStoped = 6;

    public IPlayBackServiceCallBack$Stub()
    {
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so callers in
        // the same process skip parceling.
        attachInterface(this, DESCRIPTOR);
    }

    public static IPlayBackServiceCallBack asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Non-null only when the binder is a local Stub; a binder from another process returns
        // null here and gets a proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof IPlayBackServiceCallBack)
        {
            return (IPlayBackServiceCallBack) iin;
        }
        return new IPlayBackServiceCallBackProxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean _result = true;
        switch (code)
        {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            break;
        case TRANSACTION_notifyPlaying:
            // Each case checks the token, reads the arguments in the order the proxy wrote them,
            // calls the implementation and writes a no-exception header for the proxy's
            // readException.
            data.enforceInterface(DESCRIPTOR);
            int flag = data.readInt();
            notifyPlaying(flag);
            reply.writeNoException();
            break;
        case TRANSACTION_notifyPaused:
            data.enforceInterface(DESCRIPTOR);
            notifyPaused();
            reply.writeNoException();
            break;
        case TRANSACTION_notifySeeking:
            data.enforceInterface(DESCRIPTOR);
            notifySeeking();
            reply.writeNoException();
            break;
        case TRANSACTION_notifySeeked:
            data.enforceInterface(DESCRIPTOR);
            notifySeeked();
            reply.writeNoException();
            break;
        case TRANSACTION_notifySeekFailed:
            data.enforceInterface(DESCRIPTOR);
            notifySeekFailed();
            reply.writeNoException();
            break;
        case TRANSACTION_notifyStoped:
            data.enforceInterface(DESCRIPTOR);
            notifyStoped();
            reply.writeNoException();
            break;
        case TRANSACTION_notifyError:
            data.enforceInterface(DESCRIPTOR);
            // The proxy writes errorType before errorcode, so these two reads must keep this order
            // or the values would swap.
            int errType = data.readInt();
            int errCode = data.readInt();
            notifyError(errType, errCode);
            reply.writeNoException();
            break;
        case TRANSACTION_notifyPlayComplete:
            data.enforceInterface(DESCRIPTOR);
            int reason = data.readInt();
            notifyPlayComplete(reason);
            reply.writeNoException();
            break;
        case TRANSACTION_notifyPlayTime:
            data.enforceInterface(DESCRIPTOR);
            int curTime = data.readInt();
            int totalTime = data.readInt();
            notifyPlayTime(curTime, totalTime);
            reply.writeNoException();
            break;

        // 缓冲回调
        case TRANSACTION_notifyBuffering:
            data.enforceInterface(DESCRIPTOR);
            // Booleans travel as ints: the proxy writes 1 for true and 0 for false, so reading 1
            // gives started as true.
            boolean started = 0 != data.readInt();
            int percent = data.readInt();
            notifyBuffering(started, percent);
            reply.writeNoException();
            break;
        default:
            // Unknown codes go to Binder.onTransact, and its result is returned so the caller
            // learns whether the code was handled.
            _result = super.onTransact(code, data, reply, flags);
        }
        return _result;
    }
}
