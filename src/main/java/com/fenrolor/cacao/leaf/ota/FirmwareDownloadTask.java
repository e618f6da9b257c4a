/*
 * Downloads the firmware file from url to filePath through the application's download request
 * factory and returns it, reporting start and completion progress. An IOException is reported as
 * ERROR_DOWNLOAD and rethrown as OperationCanceledException.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.os.OperationCanceledException;

import com.fenrolor.cacao.CacaoApplication;

import java.io.File;
import java.io.IOException;

public class FirmwareDownloadTask extends OtaTask<File> {

    private final String url;
    private final String filePath;

    public FirmwareDownloadTask(Context context, OtaCallbacks callbacks, String url, String filePath) {
        super(context, callbacks);
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public File run() throws InterruptedException {
        File result = new File(filePath);
        // Any existing file at the path is returned as is, with no progress reported and no
        // download attempted.
        if (result.exists()) {
            return result;
        }
        getCallbacks().reportProgress(OtaService.ProgressCode.DOWNLOAD_STARTING, null);
        try {
            CacaoApplication.CacaoApplicationHolder.getComponent().downloadRequestFactory().createRequest(url, result, null).download();
            getCallbacks().reportProgress(OtaService.ProgressCode.DOWNLOAD_COMPLETED, null);
        } catch (IOException e) {
            getCallbacks().reportError(OtaService.ErrorCode.ERROR_DOWNLOAD, null);
            // The thrown exception does not carry the original IOException.
            throw new OperationCanceledException("Download failed!");
        }
        return result;
    }

}
