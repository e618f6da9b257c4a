/*
 * Uploads the current logback file through diagnosticsWebService as a multipart part, labelled
 * "log" and carrying a UTC timestamped name. The IntentService worker subscribes with two retries
 * and only logs success or failure; the file itself is not changed.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.app.IntentService;
import android.content.Intent;

import com.fenrolor.cacao.CacaoApplication;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;

import logging.Logger2;

/**
 * Service to dump the leaf error log file.
 */
public class LogDumpService extends IntentService {
    public LogDumpService() {
        super("ErrorLogDumpService");
    }

    public static Observable<ResponseBody> uploadLog() {
        // Deferred so the path is resolved and the part is built again on each subscription and
        // each retry.
        return Observable.defer(LogDumpService::createLogUpload);
    }

    private static Observable createLogUpload() {
        // name of the uploaded file
        String fileName = "leaf-android." + new DateTime(DateTimeZone.UTC) + ".log";
        String filePath;
        try {
            filePath = new File(LoggingConfigurator.getAppender().getFile()).getCanonicalPath();
        } catch (IOException e) {
            // A failure to resolve the path becomes an error emission, which retry resubscribes to
            // before onDumpFailure sees it.
            return Observable.error(e);
        }
        File file = new File(filePath);

        // create MultipartBody.Part using file request-body,name,original_fileName
        MultipartBody.Part requestBody =
                MultipartBody.Part.createFormData("data", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));

        return CacaoApplication
                .CacaoApplicationHolder
                .getComponent()
                .diagnosticsWebService().upload("log", requestBody);
    }

    private static void onDumpSuccess(ResponseBody response) {
        Logger2.info("ErrorLog dump success");
    }

    private static void onDumpFailure(Throwable e) {
        Logger2.error(e, "ErrorLog dump failed");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // retry(2) allows three attempts in total.
        uploadLog().retry(2L).subscribe(
                LogDumpService::onDumpSuccess,
                LogDumpService::onDumpFailure
        );
    }
}
