/*
 * Starts the local playback server: it registers the play servlet, then tries successive ports
 * until one starts or the retry budget runs out. startServer seeds the port from the shared
 * ServerConfig and resets the counter, and tryStartServer asks the extension service to start on
 * that port. The listener's callbacks either write the working port back to ServerConfig or bump
 * the port and call tryStartServer again. serverPort and retryTimes are shared with those
 * callbacks, so startServer must set them before the first attempt.
 */
package com.huawei.musiclogic.localserver;

import com.huawei.musiclogic.localserver.bean.ServerConfig;
import com.huawei.musiclogic.localserver.servlet.PlayServlet;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.extend.AExtendServiceFactory;
import com.elrotec.plugable.api.extend.localserver.IServerListener;
import com.elrotec.plugable.api.extend.localserver.IServiceLocalServer;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;

import java.util.concurrent.atomic.AtomicInteger;

public class LocalServerWrapper {
    private static final String TAG = "LocalServerWrapper";

    /**
     * This allows ten attempts in all, because the counter starts at 10 and a retry happens only
     * while the decremented value is still positive.
     */
    private static final int MAX_RETRY_TIMES = 10;

    int serverPort;

    AtomicInteger retryTimes;

    private IServiceLocalServer localServerService = AExtendServiceFactory.getInstance().getLocalServerService();

    private IServerListener serverListener = new IServerListener() {
        @Override
        public void onSuccess() {
            Logger.i(TAG, "start server success.");
            // Only the port that actually started is stored, so later readers of ServerConfig see
            // the bound port.
            ServerConfig.getInstance().setServerPort(serverPort);
        }

        @Override
        public void onFailed(ServerException e) {
            // With a base port P, failures move on to P+1, P+2 and so on up to P+9. The tenth
            // failure brings the count to 0 and is only logged.
            int tryCount = retryTimes.decrementAndGet();
            if (tryCount > 0) {
                serverPort++;
                tryStartServer();
            }else {
                Logger.w(TAG, "start server failed.", e);
            }
        }
    };

    public void startServer(){
        localServerService.registerServlet("/play", PlayServlet.class);
        serverPort = ServerConfig.getInstance().getServerPort();
        retryTimes = new AtomicInteger(MAX_RETRY_TIMES);
        tryStartServer();
    }

    final void tryStartServer() {
        // The logged count is the number of failures so far, 0 on the first try.
        Logger.d(TAG, "try start server, port is " + serverPort + ", retryTimes is " + (MAX_RETRY_TIMES - retryTimes.intValue()));
        localServerService.startServer(com.elrotec.plugable.api.extend.localserver.config.ServerConfig.build().setPort(serverPort), serverListener);
    }
}
