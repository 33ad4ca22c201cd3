/*
 * Binder contract between the playback module and the playback service. The Stub decodes incoming
 * transactions on the service side, and the Proxy encodes calls on the caller side. Each method
 * has a fixed code, FIRST_CALL_TRANSACTION plus its index, and a fixed argument order. The Proxy
 * writes the interface token, then the arguments, calls transact with flags 0, then checks the
 * exception slot before reading any result. The Stub checks the token, reads the arguments in the
 * same order, calls the implementation, then writes the no-exception header followed by the
 * result. PlayEngineParams and Music cross as an int marker (0 or 1) followed by the object, so
 * null survives the trip.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;

/**
 * 播放服务控制接口: 播放模块通过它驱动播放服务中的引擎.
 * 服务运行在自己的进程中时经由Proxy跨进程调用, 同一进程中asInterface直接返回服务的Stub.
 */
public interface IPlayBackServiceController extends IInterface
{
    /**
     * 初始化播放引擎, 引擎事件通过callBack返回
     */
    void init(IPlayBackServiceCallBack callBack, PlayEngineParams params) throws RemoteException;

    /**
     * 复位播放引擎, 丢弃未执行的命令
     */
    void ready() throws RemoteException;

    /**
     * 设置播放源
     */
    void setDataSource(String playURL, long offset) throws RemoteException;

    /**
     * 准备播放源
     */
    void prepare() throws RemoteException;

    /**
     * 播放
     */
    void play() throws RemoteException;

    /**
     * 暂停
     */
    void pause() throws RemoteException;

    /**
     * 停止
     */
    void stop() throws RemoteException;

    /**
     * 跳转到指定位置(毫秒)
     */
    void seek(int offset) throws RemoteException;

    /**
     * 重新设置播放源并跳转
     */
    void resetDataSourceAndSeek(int offset) throws RemoteException;

    /**
     * 设置音量
     */
    void setVolume(float volume) throws RemoteException;

    /**
     * 通过回调刷新播放时间
     */
    void refreshTime() throws RemoteException;

    /**
     * 已播放时间(毫秒)
     */
    int getElapsedTime() throws RemoteException;

    /**
     * 时长(毫秒)
     */
    int getDuration() throws RemoteException;

    /**
     * 引擎状态码
     */
    int getPlayState() throws RemoteException;

    /**
     * 通知栏当前歌曲
     */
    Music getCurMusic() throws RemoteException;

    /**
     * 切歌, 更新通知栏
     */
    void onChange(String ctg, Music music) throws RemoteException;

    /**
     * 播放状态变化, 更新通知栏
     */
    void onStateChange(int state, int errCode) throws RemoteException;

    /**
     * 通知栏扩展支持的类名
     */
    void setNotificationClassName(String className) throws RemoteException;

    /**
     * 定制的通知栏id
     */
    void setCustomNotifiId(int notifiId) throws RemoteException;

    /**
     * 取消前台服务
     */
    void stopServiceForeground() throws RemoteException;

    /**
     * 释放引擎, 解绑后结束服务进程
     */
    void release() throws RemoteException;

    /**
     * 服务端: 由播放服务实现, onBind返回
     */
    abstract class Stub extends Binder implements IPlayBackServiceController
    {
        /**
         * The interface token. The Proxy writes it first in every call, enforceInterface checks
         * it, and attachInterface and queryLocalInterface use it to find the local object, so both
         * ends must hold the same string.
         */
        static final String DESCRIPTOR = "com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceController";

        /**
         * The codes are consecutive, with init lowest; onTransact's range check assumes this, so a
         * new method must get a code that keeps every method inside the init-to-release range.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_ready = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setDataSource = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_prepare = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_seek = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_resetDataSourceAndSeek = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_refreshTime = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getElapsedTime = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getPlayState = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getCurMusic = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onChange = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_onStateChange = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setNotificationClassName = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setCustomNotifiId = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_stopServiceForeground = IBinder.FIRST_CALL_TRANSACTION + 19;
        /**
         * release must remain the highest code, because onTransact uses it as the upper bound;
         * with 21 codes, release is FIRST_CALL_TRANSACTION + 20.
         */
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub()
        {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on its own binder
            // returns it and asInterface can skip the Proxy within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 同一进程中返回本地对象, 否则返回跨进程的Proxy; binder为null时返回null
         */
        public static IPlayBackServiceController asInterface(IBinder obj)
        {
            if (obj == null)
            {
                // A null binder gives a null controller, so callers must check the result.
                return null;
            }
            // Within the service's own process the binder is the Stub, and this returns it; for a
            // binder from another process, queryLocalInterface returns null and the instanceof
            // test fails.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlayBackServiceController)
            {
                return (IPlayBackServiceController) iin;
            }
            // A new Proxy is made on each call; it keeps only the binder, so two results for one
            // binder are separate objects.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            // A Stub is its own binder, whereas a Proxy returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it carries no token, so
            // it is answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's default handling before the
            // token check, so framework transactions such as dump still work.
            if (code < TRANSACTION_init || code > TRANSACTION_release)
            {
                return super.onTransact(code, data, reply, flags);
            }
            // Consumes the token the Proxy wrote first; on a mismatch it throws SecurityException
            // before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code)
            {
            case TRANSACTION_init:
            {
                // The callback arrives as a raw binder, written by the Proxy with
                // writeStrongBinder, and is turned back into a callback interface here.
                IPlayBackServiceCallBack callBack = IPlayBackServiceCallBack$Stub.asInterface(data.readStrongBinder());
                // Reads the marker written by writeParcelable: 0 means params is null, and
                // anything else means the object follows and is rebuilt by
                // PlayEngineParams.CREATOR.
                PlayEngineParams params = data.readInt() != 0 ? PlayEngineParams.CREATOR.createFromParcel(data) : null;
                init(callBack, params);
                // Fills the exception slot that the Proxy's readException checks; void methods
                // write nothing after it.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_ready:
            {
                ready();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDataSource:
            {
                // The string is read before the long because the Proxy writes them in that order;
                // swapping either side would misread both values.
                String playURL = data.readString();
                long offset = data.readLong();
                setDataSource(playURL, offset);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_prepare:
            {
                prepare();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_play:
            {
                play();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause:
            {
                pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop:
            {
                stop();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_seek:
            {
                // This offset is an int, unlike setDataSource's long, so the Proxy must use
                // writeInt to match.
                int offset = data.readInt();
                seek(offset);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_resetDataSourceAndSeek:
            {
                int offset = data.readInt();
                resetDataSourceAndSeek(offset);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setVolume:
            {
                // Volume crosses as a float, so the caller's scale is passed through unchanged.
                float volume = data.readFloat();
                setVolume(volume);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_refreshTime:
            {
                refreshTime();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getElapsedTime:
            {
                int getElapsedTimeResult = getElapsedTime();
                reply.writeNoException();
                // The result follows the no-exception header, because the Proxy calls
                // readException before readInt.
                reply.writeInt(getElapsedTimeResult);
                return true;
            }
            case TRANSACTION_getDuration:
            {
                int getDurationResult = getDuration();
                reply.writeNoException();
                reply.writeInt(getDurationResult);
                return true;
            }
            case TRANSACTION_getPlayState:
            {
                int getPlayStateResult = getPlayState();
                reply.writeNoException();
                reply.writeInt(getPlayStateResult);
                return true;
            }
            case TRANSACTION_getCurMusic:
            {
                Music result = getCurMusic();
                reply.writeNoException();
                // A null current song is written as a 0 marker with no body, and Proxy.getCurMusic
                // turns it back into null.
                writeParcelable(reply, result);
                return true;
            }
            case TRANSACTION_onChange:
            {
                String ctg = data.readString();
                // The category string comes first, then the marker and the Music, matching the
                // Proxy's write order.
                Music music = data.readInt() != 0 ? Music.CREATOR.createFromParcel(data) : null;
                onChange(ctg, music);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onStateChange:
            {
                int state = data.readInt();
                // The state is read before the error code, the same order in which the Proxy
                // writes them.
                int errCode = data.readInt();
                onStateChange(state, errCode);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setNotificationClassName:
            {
                String className = data.readString();
                setNotificationClassName(className);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setCustomNotifiId:
            {
                int notifiId = data.readInt();
                setCustomNotifiId(notifiId);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopServiceForeground:
            {
                stopServiceForeground();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_release:
            {
                release();
                reply.writeNoException();
                return true;
            }
            // With consecutive codes and the range check above, every code in range has a case, so
            // this branch is a fallback only.
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Shared by Stub and Proxy. It writes 0 for null, or 1 followed by the object's own
         * writeToParcel output with flags 0. Every reader must check this marker before calling a
         * CREATOR, or the stream goes out of step.
         */
        static void writeParcelable(Parcel parcel, Parcelable value)
        {
            if (value == null)
            {
                parcel.writeInt(0);
            }
            else
            {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        /**
         * 调用端: 按Stub读取的顺序写入参数, 同步调用
         */
        private static class Proxy implements IPlayBackServiceController
        {
            /**
             * The binder of the service in another process; every call goes through its transact.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                // Returns the remote binder, not this Proxy, so handing it to asInterface again
                // gives another Proxy for the same service.
                return mRemote;
            }

            @Override
            public void init(IPlayBackServiceCallBack callBack, PlayEngineParams params) throws RemoteException
            {
                // Both parcels come from the Parcel pool and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub side then reads
                    // back.
                    data.writeStrongBinder(callBack == null ? null : callBack.asBinder());
                    // Goes through writeParcelable, so null params travel as a bare 0 marker.
                    writeParcelable(data, params);
                    // Flags 0 make this a blocking two-way call: the caller's thread waits until
                    // the service's onTransact has returned and filled the reply.
                    mRemote.transact(TRANSACTION_init, data, reply, 0);
                    // Rethrows, on the caller's thread, an exception that the service wrote into
                    // the reply instead of writeNoException.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ready() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_ready, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDataSource(String playURL, long offset) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string is written before the long offset, the order in which the Stub
                    // reads them.
                    data.writeString(playURL);
                    data.writeLong(offset);
                    mRemote.transact(TRANSACTION_setDataSource, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void prepare() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_prepare, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_play, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seek(int offset) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as an int, which TRANSACTION_seek's case reads back with readInt.
                    data.writeInt(offset);
                    mRemote.transact(TRANSACTION_seek, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resetDataSourceAndSeek(int offset) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Shares the int offset format with seek; only the transaction code differs.
                    data.writeInt(offset);
                    mRemote.transact(TRANSACTION_resetDataSourceAndSeek, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVolume(float volume) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float to match readFloat in the Stub.
                    data.writeFloat(volume);
                    mRemote.transact(TRANSACTION_setVolume, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refreshTime() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing is returned here; the refreshed time reaches the caller through the
                    // callback given to init, not through this reply.
                    mRemote.transact(TRANSACTION_refreshTime, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getElapsedTime() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getElapsedTime, data, reply, 0);
                    reply.readException();
                    // Read after readException because the Stub writes the no-exception header
                    // before the value.
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDuration, data, reply, 0);
                    reply.readException();
                    // As in getElapsedTime, the int follows the exception header.
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPlayState() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPlayState, data, reply, 0);
                    reply.readException();
                    // The raw state code is returned; its meaning is defined by the engine, not
                    // checked here.
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Music getCurMusic() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurMusic, data, reply, 0);
                    reply.readException();
                    // Checks the marker first; 0 means the service had no current song, and null
                    // is returned without reading a Music.
                    return reply.readInt() != 0 ? Music.CREATOR.createFromParcel(reply) : null;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onChange(String ctg, Music music) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ctg);
                    // A null music is sent as a bare 0 marker after the category string.
                    writeParcelable(data, music);
                    mRemote.transact(TRANSACTION_onChange, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStateChange(int state, int errCode) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The state is written before the error code; the Stub reads them in that same
                    // order.
                    data.writeInt(state);
                    data.writeInt(errCode);
                    mRemote.transact(TRANSACTION_onStateChange, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNotificationClassName(String className) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the class name crosses processes; the service side creates the
                    // notification support from it.
                    data.writeString(className);
                    mRemote.transact(TRANSACTION_setNotificationClassName, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCustomNotifiId(int notifiId) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a plain int; the config's getCustomePlayNotifiId returns 0 for this.
                    data.writeInt(notifiId);
                    mRemote.transact(TRANSACTION_setCustomNotifiId, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopServiceForeground() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments: the token alone is enough for the Stub to dispatch it.
                    mRemote.transact(TRANSACTION_stopServiceForeground, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // After release the service's process may end. Later calls through this Proxy
                    // then fail inside transact with DeadObjectException, which is a
                    // RemoteException.
                    mRemote.transact(TRANSACTION_release, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
