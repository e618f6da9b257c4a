/*
 * Uploads the app database file through diagnosticsWebService as a multipart form part, labelled
 * "db" and carrying a UTC timestamped name. start launches the IntentService, whose worker thread
 * subscribes to the upload with two retries and only logs the outcome.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fenrolor.cacao.CacaoApplication;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;

import logging.Logger2;

/**
 * Service that uploads the app database as a diagnostic dump
 */
public class DumpDbService extends IntentService {
    public DumpDbService() {
        super("DumpDbService");
    }

    public static Observable<ResponseBody> uploadDatabase() {
        // defer rebuilds the file part and the timestamp on every subscription, so each retry
        // sends a freshly built request.
        return Observable.defer(() -> createDatabaseUpload());
    }

    private static Observable createDatabaseUpload() {
        // name of the uploaded file
        String fileName = "leaf-android." + new DateTime(DateTimeZone.UTC) + ".db";

        //root path /data/data/[package name]/databases/[database name]
        Uri uri = Uri.parse("/data/com.fenrolor.cacao/databases/cacao.db");

        // The parsed path is appended to the system data directory to form the absolute file path.
        File file = new File(Environment.getDataDirectory(), uri.getPath());


        // create MultipartBody.Part using file request-body,name,original_fileName
        MultipartBody.Part requestBody =
                MultipartBody.Part.createFormData("data", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));

        return CacaoApplication
                .CacaoApplicationHolder
                .getComponent()
                .diagnosticsWebService().upload("db", requestBody);
    }

    private static void onDumpSuccess(ResponseBody response) {
        Logger2.info("Database dump success");
    }

    private static void onDumpFailure(Throwable e) {
        Logger2.error(e, "Database dump failed");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, DumpDbService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // retry(2) allows up to three attempts in total before onDumpFailure logs the last error.
        uploadDatabase().retry(2L).subscribe(
                DumpDbService::onDumpSuccess,
                DumpDbService::onDumpFailure
        );
    }
}
