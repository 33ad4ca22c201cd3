/*
 * Serves a local, possibly encrypted, audio file over HTTP for GET and POST alike. Each request
 * first stops the reader left from the previous request, then reads the path, size and crypt
 * parameters and the range header. It builds a PlayInfo, gets a reader for the crypt type from
 * FileReaderFactory and maps the reader's callbacks onto the response: headers at onStart, body
 * chunks at onProgress. The request thread then polls isFinish every 50 ms, which onFinish or
 * onError sets, so doGet and doPost return only after the reader is done. The fields hold
 * per-request state on the servlet instance and are overwritten by each request.
 */
package com.huawei.musiclogic.localserver.servlet;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.localserver.bean.CryptType;
import com.huawei.musiclogic.localserver.bean.PlayInfo;
import com.huawei.musiclogic.localserver.local.FileReaderFactory;
import com.huawei.musiclogic.localserver.local.IFileReadListener;
import com.huawei.musiclogic.localserver.local.LocalFileReader;
import com.huawei.musiclogic.localserver.util.ResponseSender;
import com.huawei.musiclogic.localserver.util.Utils;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;
import com.elrotec.plugable.api.extend.localserver.constant.Status;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServlet;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServletRequest;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServletResponse;

import java.io.IOException;

public class PlayServlet extends HttpServlet {
    private static final String TAG="PlayServlet";

    private String filePath;

    private long size;

    private CryptType cryptType;

    long startPosition;

    ResponseSender responseSender;

    boolean isFinish;

    private LocalFileReader fileReader;

    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse resp) {
        super.doGet(req, resp);
        Logger2.i(TAG, "doGet");
        // Stops the previous request's reader before the fields are overwritten, so it stops even
        // if the new request then fails validation.
        stopTask();
        resp.setKeepAlive(req.isKeepAlive());
        initData(req);
        startTask(resp);
        // Blocks the request thread until a reader callback sets isFinish; an interrupted sleep is
        // only logged and the wait continues.
        while (!isFinish) {
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                Logger2.w(TAG, "sleep interrupted.");
            }
        }
    }

    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse resp) {
        super.doPost(req, resp);
        Logger2.i(TAG, "doPost");
        stopTask();
        resp.setKeepAlive(req.isKeepAlive());
        initData(req);
        startTask(resp);
        while (!isFinish) {
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                Logger2.w(TAG, "sleep interrupted.");
            }
        }
    }
    /**
     * Resets every field first so no value from an earlier request survives. It throws BAD_REQUEST
     * when the path is missing or empty, before any reader is created.
     */
    private void initData(HttpServletRequest req) {
        //reset init parameter every servlet request.
        this.filePath = null;
        this.size = -1;
        this.cryptType = null;
        startPosition = 0;
        isFinish = false;
        responseSender = new ResponseSender();
        String sizeStr = req.getParameter("size");
        size = Utils.parseLong(sizeStr);
        String cryptStr = req.getParameter("crypt");
        cryptType = CryptType.parse(cryptStr);
        filePath = req.getParameter("path");
        String range = req.getHeader("range");
        // Only the start of the range is used; the end is always derived from the total length in
        // onStart.
        startPosition = Utils.getRangeStart(range);
        Logger2.i(TAG, "get request. startPosition is " + startPosition +
                ", filePath is " + filePath + ", cryptType is " + cryptType + ", total size is " + size);
        if (StringUtil.isEmpty(filePath)) {
            throw new ServerException(Status.BAD_REQUEST, "invalid param: file path.");
        }
    }

    private void startTask(final HttpServletResponse resp) {
        startCacheFetcher(resp);
    }

    private void stopTask() {
        if(this.fileReader != null){
            this.fileReader.stop();
        }
    }

    private void startCacheFetcher(final HttpServletResponse resp) {
        PlayInfo info = new PlayInfo();
        info.setFilePath(this.filePath);
        info.setCryptType(this.cryptType);
        info.setRealSize(this.size);
        info.setStartPosition(this.startPosition);
        // The reader type is chosen by cryptType; the reader is kept in the field so the next
        // request's stopTask can stop it.
        final LocalFileReader fileReader = FileReaderFactory.getInstance().getFileReader(this.cryptType, info);
        if(fileReader != null) {
            this.fileReader = fileReader;
            // The callbacks capture this request's sender and reader, so a later request that
            // replaces the responseSender or fileReader fields does not redirect them.
            final ResponseSender sender = responseSender;
            fileReader.setFileReadListener(new IFileReadListener() {
                @Override
                public void onStart(long totalLength) {
                    resp.setStatus(Status.OK);
                    // Content length is the part after the start offset. For example, totalLength
                    // 5000000 with startPosition 1000000 gives 4000000 and a Content-Range of
                    // "bytes 1000000-4999999/5000000".
                    resp.setContentLength((int) (totalLength - startPosition));
                    resp.setContentType("audio/mpeg;charset=UTF-8");
                    StringBuffer range = new StringBuffer();
                    range.append("bytes ").append(startPosition).append('-').append(totalLength - 1).append('/').append(totalLength);
                    Logger2.i(TAG, "send response head. range is " + range);
                    resp.addHeader("Content-Range", range.toString());
                    try {
                        sender.sendHeads(resp);
                    } catch (IOException e) {
                        sender.finishResponse();
                        // On a send failure the response is closed and the reader is stopped, so
                        // its read loop ends at its next isStop check.
                        fileReader.stop();
                    }
                }

                @Override
                public void onProgress(byte[] data, int offset, int length) {
                    try {
                        sender.sendBody(resp, data, offset, length);
                    } catch (IOException e) {
                        sender.finishResponse();
                        fileReader.stop();
                    }
                }

                @Override
                public void onFinish() {
                    isFinish = true;
                    sender.finishResponse();
                }

                @Override
                public void onError(ServerException e) {
                    isFinish = true;
                    sender.finishResponse();
                }
            });
            // This servlet only sets isFinish from the listener callbacks, so it depends on the
            // reader calling onFinish or onError.
            fileReader.start();
        }
    }

}
