/*
 * Builds a ClientErrorLog from the title, class name and error code that sendErrorLog packs into
 * the intent. It adds a device summary for every stored Leaf and the current logback file
 * contents, then uploads the result. The pipeline runs collectDeviceInfo, buildLogFromIntent and
 * uploadLog in that order. readLogFile records in logBytesRead how far the file was read, and
 * after a successful upload trimLogFile drops exactly that prefix so newer entries remain for the
 * next report.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.model.ClientErrorLog;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.Preconditions.Network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

import functions.EmptyAction;
import ch.qos.logback.core.rolling.RollingFileAppender;
import logging.Logger2;

public class ErrorLogService extends IntentService {
    /**
     * Written by readLogFile and captured by uploadLog as the length to trim after the upload.
     */
    private volatile long logBytesRead;

    public ErrorLogService() {
        super("SendErrorLogService");
    }

    private StringBuilder appendDeviceInfo(StringBuilder sb, Leaf leaf) {
        // A null leaf, or one without firmware settings, appends "n/a"; otherwise the text is
        // "<address> - <firmware name> | ", so entries for several leaves run together on one
        // line.
        if (leaf == null || leaf.getCurrentFwVersion() == null || leaf.getCurrentFwVersion().getLeafFwSettings() == null) {
            sb.append("n/a");
            return sb;
        } else {
            sb.append(leaf.getBtDeviceAddress())
                    .append(" - ")
                    .append(leaf.getCurrentFwVersion().getLeafFwSettings().getFwVersionName())
                    .append(" | ");
            return sb;
        }
    }

    private ClientErrorLog buildErrorLog(Bundle bundle, String description) {
        ClientErrorLog errorLog = new ClientErrorLog();
        String title = bundle.getString("com.fenrolor.cacao.service.TITLE", "");
        String className = bundle.getString("com.fenrolor.cacao.service.CLASS_NAME", "");
        String errorCode = bundle.getString("com.fenrolor.cacao.service.ERROR_CODE", "");
        // The firmware version is left empty here; per-leaf firmware names go into the description
        // instead.
        errorLog.setAppVersion(CacaoUtils.getAppVersionName(ErrorLogService.this));
        errorLog.setDeviceModelVersion(DeviceInfo.getModel());
        errorLog.setDeviceOsVersion("Android " + Build.VERSION.RELEASE);
        errorLog.setFirmwareVersion("");
        errorLog.setDescription(description);
        errorLog.setDate(new Date());
        errorLog.setTitle(title);
        errorLog.setClassName(className);
        errorLog.setErrorCode(errorCode);
        errorLog.setLeafApiVersion("3.3.2");
        errorLog.setLog(readLogFile(LoggingConfigurator.getAppender()));
        return errorLog;
    }

    /**
     * Emits StringBuilder containing the info about all the Leaf-s
     *
     * @return {@link StringBuilder} (mutable)
     */
    private Observable<StringBuilder> collectDeviceInfo(LeafRepository leafRepository) {
        // One builder is shared by every map step; toList waits until all leaves are appended, and
        // the final map then emits the filled builder once.
        final StringBuilder sb = new StringBuilder();

        return leafRepository
                .query(LeafRepository.all())
                .first()
                .switchMap(ErrorLogService::ensureNonEmpty)
                .flatMap(Observable::from)
                .map(leaf -> appendLeafInfo(sb, leaf))
                .toList()
                .map(l -> sb);
    }

    private static Observable<List<Leaf>> ensureNonEmpty(List<Leaf> leaves) {
        // with no leaves a single null value is emitted so that "n/a" still gets appended
        return Observable.just(leaves.isEmpty() ? new ArrayList<>(Collections.singletonList(null)) : leaves);
    }

    private StringBuilder appendLeafInfo(StringBuilder sb, Leaf leaf) {
        return appendDeviceInfo(sb, leaf);
    }

    private static void startErrorLogService(Context context, Intent intent) {
        context.startService(intent);
    }

    private ClientErrorLog buildLogFromIntent(Intent intent, StringBuilder sb) {
        Bundle b = intent.getExtras();
        // The device summary becomes the log's description.
        return buildErrorLog(b, sb.toString());
    }

    private static void logSendError(Throwable error) {
        Logger2.error(error, "Failed sending ClientErrorLog.");
    }

    private static void logBackgroundSendError(Throwable error) {
        Logger2.error(error, "Failed sending ClientErrorLog in background service");
    }

    public static void sendErrorLog(Context context, String title, String errorCode) {
        Bundle b = new Bundle();
        b.putString("com.fenrolor.cacao.service.TITLE", title);
        b.putString("com.fenrolor.cacao.service.CLASS_NAME", context.getClass().getCanonicalName());
        b.putString("com.fenrolor.cacao.service.ERROR_CODE", errorCode);
        Intent intent = new Intent(context, ErrorLogService.class);
        intent.putExtras(b);

        // start the service after a short delay
        new Handler().postDelayed(() -> ErrorLogService.startErrorLogService(context, intent), 2000L);
    }

    private String readLogFile(RollingFileAppender appender) {
        String result = "";
        try {
            String filePath = new File(appender.getFile()).getCanonicalPath();
            File file = new File(filePath);
            StringBuilder text = new StringBuilder();
            FileInputStream fis = new FileInputStream(file);

            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");

            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            // Read after the reader reached end of file, so the position is the file length at
            // that moment, which is the amount trimLogFile may later remove.
            logBytesRead = fis.getChannel().position();
            br.close();
            result = text.toString();
        } catch (IOException e) {
            Logger2.logException(e);
        }
        return result;
    }

    private void trimLogFile(long uploadedLength) {
        try {
            File file = new File(LoggingConfigurator.getAppender().getFile()).getCanonicalFile();
            // trimmed, not deleted: the appender keeps the file open and writes on into it
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                long length = raf.length();
                // A file shorter than the uploaded length has been replaced or shortened since it
                // was read, so it is left alone.
                if (length < uploadedLength) {
                    return;
                }
                // Keeps only what was written after the upload read, e.g. a file that grew from
                // 8000 to 8500 bytes is rewritten to hold just the 500 new bytes.
                byte[] rest = new byte[(int) (length - uploadedLength)];
                raf.seek(uploadedLength);
                raf.readFully(rest);
                raf.setLength(0);
                raf.seek(0);
                raf.write(rest);
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            Logger2.logException(e);
        }
    }

    private Observable<ResponseBody> uploadLog(ClientErrorLog errorLog) {
        // Captured now so the trim matches this upload even if logBytesRead changes later.
        final long uploadedLength = logBytesRead;
        return CacaoApplication.CacaoApplicationHolder.getComponent()
                .diagnosticsWebService()
                .addDebugLog(errorLog)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retry(2L)
                .doOnCompleted(() -> trimLogFile(uploadedLength))
                .doOnError(ErrorLogService::logBackgroundSendError);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // if there is no network connectivity we are not gonna send the error log
        if (!Network.isNetworkAvailable(ErrorLogService.this)) {
            return;
        }

        // Collects device info, builds the log, uploads it and ignores the response; any error in
        // the chain is only logged.
        collectDeviceInfo(CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository())
                .map(sb -> buildLogFromIntent(intent, sb))
                .flatMap(this::uploadLog)
                .subscribe(EmptyAction::doNothing, ErrorLogService::logSendError);
    }
}
