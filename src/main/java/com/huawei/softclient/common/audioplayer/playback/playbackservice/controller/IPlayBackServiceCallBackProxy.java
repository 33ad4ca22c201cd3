/*
 * Client side of IPlayBackServiceCallBack. Each method packs the interface token and its arguments
 * into a Parcel, sends a synchronous transaction with the matching IPlayBackServiceCallBack$Stub
 * code, and rethrows any exception the remote side reported. asInterface creates this proxy only
 * for binders that are not local Stub objects.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice.controller;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IPlayBackServiceCallBackProxy implements IPlayBackServiceCallBack
{
    /**
     * Binder of the callback's owner. Every call goes through it, and asBinder returns it
     * unchanged.
     */
    private IBinder mRemote;

    IPlayBackServiceCallBackProxy(IBinder remote)
    {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return this.mRemote;
    }

    public String getInterfaceDescriptor()
    {
        // Same string as the Stub's DESCRIPTOR and the token each method writes. All three must
        // stay identical for enforceInterface to pass.
        return "com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack";
    }

    @Override
    public void notifyPlaying(int flag) throws RemoteException
    {
        // Both Parcels come from the shared pool and are recycled in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The token comes first because the Stub's enforceInterface reads it before any
            // argument.
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            data.writeInt(flag);
            // Flags 0 makes the call synchronous, so it blocks until the remote onTransact has
            // filled the reply.
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifyPlaying, data,
                    reply, 0);
            // Rethrows an exception the remote side wrote into the reply; after writeNoException
            // it returns normally.
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifyPaused() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            // There are no arguments, so the Parcel carries only the token, and the Stub sends
            // code 2 to notifyPaused.
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifyPaused, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifySeeking() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            // Code 3 reaches notifySeeking on the remote side, which also reads only the token.
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifySeeking, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifySeeked() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            // Code 4; as with the other calls that take no arguments, the reply holds only the
            // exception header.
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifySeeked, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifySeekFailed() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            // Code 5; if the remote process has died, transact throws a RemoteException here.
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifySeekFailed, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifyStoped() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifyStoped, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifyError(int errorType, int errorcode) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");
            // Written as errorType then errorcode, matching the order the Stub reads them, so (2,
            // 404) is read back as errType 2 and errCode 404.
            data.writeInt(errorType);
            data.writeInt(errorcode);
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifyError, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifyPlayComplete(int flag) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");

            data.writeInt(flag);
            // Code 8; flag is passed unchanged to notifyPlayComplete.
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifyPlayComplete, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void notifyPlayTime(int curTime, int totalTime) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");
            // curTime is written before totalTime, so the Stub's two readInt calls get them in
            // that order; for example, 30 and 240 arrive as curTime 30 and totalTime 240.
            data.writeInt(curTime);
            data.writeInt(totalTime);
            this.mRemote.transact(IPlayBackServiceCallBack$Stub.TRANSACTION_notifyPlayTime, data,
                    reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
        
    }

    @Override
    public void notifyBuffering(boolean started, int percent)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack");
            // started is sent as the int 1 or 0, and the Stub decodes it with 0 != readInt(), so
            // true travels as 1 and comes back as true.
            data.writeInt((started ? 1 : 0));
            data.writeInt(percent);
            this.mRemote.transact(
                    IPlayBackServiceCallBack$Stub.TRANSACTION_notifyBuffering,
                    data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
