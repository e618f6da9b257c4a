/*
 * Downloads a URL into a temporary file under the app cache directory, reports byte progress to
 * subscribers, and on success moves the file into the cache directory given to the constructor.
 * fetch defers all work until subscription. startDownload then wraps download in a shared,
 * auto-connecting observable and registers it in the static pendingDownloads map, so that map is
 * shared by every DownloadCache instance. download removes the entry in its finally block.
 * FileDownloader does the blocking HTTP read in 4096-byte chunks and feeds progress through a
 * listener that download turns into onNext events.
 */
package com.fenrolor.cacao.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

/**
 * Asynchronous caching byte downloader.
 */
public class DownloadCache {
    private Context context;
    /**
     * Final location of completed downloads, and the root used by isCached, dirFile and
     * renameToDigest.
     */
    private File directory;
    private DownloadRequestFactory downloaderFactory;
    /**
     * Static, so pending downloads are visible across all instances; synchronized because download
     * removes entries from the scheduler thread while callers read the map.
     */
    private static Map<String, Observable<FileDownloader.Progress>> pendingDownloads = Collections.synchronizedMap(new HashMap<>());

    public DownloadCache(File directory, Context context, DownloadRequestFactory downloaderFactory) {
        this.context = context;
        this.downloaderFactory = downloaderFactory;
        this.directory = directory;
    }

    private File fileIn(String root, String key) {
        return new File(root, key);
    }

    /**
     * Hashes the whole file with Guava and compares the hex text case-insensitively against md5; a
     * read failure, such as a missing file, yields false instead of an exception.
     */
    public static boolean md5Matches(String md5, File photo) {
        try {
            String hash = Files.hash(photo, Hashing.md5()).toString();
            return hash != null && hash.equalsIgnoreCase(md5);
        } catch (IOException e) {
            return false;
        }
    }

    private static void publishProgress(Subscriber subscriber, long downloaded, long length) {
        subscriber.onNext(FileDownloader.Progress.of(downloaded, length));
    }

    private void download(String key, String url, Subscriber subscriber) {
        // Adapts each FileDownloader callback into an onNext carrying a Progress snapshot for this
        // subscriber.
        FileDownloader.ProgressListener progressListener = (downloaded, length) -> publishProgress(subscriber, downloaded, length);
        File file = cacheFile(key);
        FileDownloader downloader = downloaderFactory.createRequest(url, file, progressListener);
        File dirFile = dirFile(key);
        try {
            // The body is written to the cache-dir file first and only moved into the cache
            // directory once the download has finished, so the directory copy appears only after a
            // full transfer.
            downloader.download();
            Files.move(file, dirFile);
            subscriber.onCompleted();
        } catch (IOException e) {
            // On any failure both the partial temp file and a possibly moved destination are
            // removed before the error is delivered.
            if (file.exists()) file.delete();
            if (dirFile.exists()) dirFile.delete();
            subscriber.onError(e);
        } finally {
            // Runs after onCompleted or onError, so a later fetch for the same url starts a fresh
            // download instead of joining the finished one.
            pendingDownloads.remove(url);
        }
    }

    private Observable startDownload(String key, String url, Scheduler scheduler) {
        // publish().autoConnect() makes the first subscription start download once on the
        // scheduler and lets later subscribers share that same run; late subscribers see only the
        // progress emitted after they join.
        Observable observable = Observable
                .create(sub -> download(key, url, sub))
                .subscribeOn(scheduler)
                .publish()
                .autoConnect();
        // Registered before fetch's defer subscribes to the observable, so the entry exists before
        // download can remove it.
        pendingDownloads.put(url, observable);
        return observable;
    }

    public static String downloadPath(Context context, String url) {
        // Keeps only the text after the last '/', e.g. "a/b/photo.jpg" gives "photo.jpg"; with no
        // '/', the whole url is used.
        String key = url.substring(url.lastIndexOf('/') + 1);
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                .concat("/")
                .concat(key);
    }

    /**
     * Starts a download on the given scheduler once the returned observable is subscribed to.
     *
     * @param scheduler  the scheduler on which the download is started
     * @param url        the address of the file to download
     * @param identifier the identifier for the cache
     * @return an observable that emits download progress and completes when the file has been
     * moved into the cache directory
     */
    public Observable<FileDownloader.Progress> fetch(Scheduler scheduler, String url, String identifier) {
        // defer starting the download until subscription
        return Observable.defer(() -> startDownload(identifier, url, scheduler));
    }

    public boolean isCached(String identifier) {
        return fileIn(directory.getPath(), identifier).exists();
    }

    public void renameToDigest(String url) {
        // Same last-segment rule as downloadPath.
        String cacaoPhotoUrl = url.substring(url.lastIndexOf('/') + 1, url.length());
        // Only names that contain '?' and are already present in the directory are renamed, to the
        // name CacaoUtils.getFileName returns for the full url.
        if(cacaoPhotoUrl.contains("?")) {
            if(isCached(cacaoPhotoUrl)) {
                dirFile(cacaoPhotoUrl).renameTo(new File(directory.getPath(), CacaoUtils.getFileName(url)));
            }
        }
    }

    public File cacheFile(String identifier) {
        File file = fileIn(context.getCacheDir().getPath(), identifier);
        // Creates missing parent directories so an identifier containing '/' can map to a nested
        // path; an existing file is returned unchanged.
        if (!file.exists()) file.getParentFile().mkdirs();
        return file;
    }

    public File dirFile(String identifier) {
        File file = fileIn(directory.getPath(), identifier);
        if (!file.exists()) file.getParentFile().mkdirs();
        return file;
    }

    public boolean hasPending(String identifier) {
        return getPending(identifier) != null;
    }

    @Nullable
    public Observable<FileDownloader.Progress> getPending(String identifier) {
        // Returns null when nothing is registered under the given key.
        return !pendingDownloads.containsKey(identifier) ? null : pendingDownloads.get(identifier);
    }

    public static class FileDownloader {
        private OkHttpClient client;
        private String url;
        private File file;
        @Nullable
        private ProgressListener listener;

        FileDownloader(String url, File file, @Nullable ProgressListener listener, OkHttpClient client) {
            this.url = url;
            this.file = file;
            this.listener = listener;
            this.client = client;
        }

        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {

                }
            }
        }

        /**
         * Blocks on the HTTP call; any status other than 200 closes the response and throws, so
         * download treats it like a transfer failure.
         */
        public void download() throws IOException {
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            int statusCode = response.code();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                response.close();
                throw new IOException("Server response code is: " + statusCode);
            }
            // OkHttp reports -1 here when the length is unknown, and that value is passed through
            // to the listener unchanged.
            long contentLength = response.body().contentLength();
            long downloadedBytes = 0;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                input = response.body().byteStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    if (listener != null) {
                        // Bytes are counted only when a listener is set, since the count is used
                        // for nothing else.
                        downloadedBytes += read;
                        listener.onProgress(downloadedBytes, contentLength);
                    }
                }
            } finally {
                // Close errors are swallowed so they cannot replace an exception already thrown by
                // the copy loop.
                closeQuietly(input);
                closeQuietly(output);
            }
        }

        public interface ProgressListener {
            void onProgress(long downloadedBytes, long totalBytes);
        }

        public static abstract class Progress {
            public static Progress of(long downloadedBytes, long totalBytes) {
                return new DownloadSnapshot(downloadedBytes, totalBytes);
            }

            public abstract long getBytesDownloaded();

            public abstract long getTotalBytes();

            public float percent() {
                // Ratio times 100, e.g. 1024 of 4096 bytes gives 25.0.
                return (float) getBytesDownloaded() / (float) getTotalBytes() * 100.0F;
            }
        }
    }
}
