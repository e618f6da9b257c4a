/*
 * Records bytes downloaded and total bytes at one moment as an immutable
 * DownloadCache.FileDownloader.Progress value, with equality, hashing and text built from those
 * two numbers.
 */
package com.fenrolor.cacao.util;

/**
 * This class stores snapshot of download progress at given moment.
 */
final class DownloadSnapshot extends DownloadCache.FileDownloader.Progress {

    private final long bytesDownloaded;
    private final long totalBytes;

    DownloadSnapshot(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    @Override
    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality reads the other object's getters, so any Progress with the same two counts is
        // equal to this snapshot.
        if (o instanceof DownloadCache.FileDownloader.Progress) {
            DownloadCache.FileDownloader.Progress that = (DownloadCache.FileDownloader.Progress) o;
            return bytesDownloaded == that.getBytesDownloaded() && totalBytes == that.getTotalBytes();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit count into an int by XOR-ing its high and low 32-bit halves; for
        // example, 5 gives 0 ^ 5 = 5.
        h ^= (int) ((bytesDownloaded >>> 32) ^ bytesDownloaded);
        h *= 1000003;
        h ^= (int) ((totalBytes >>> 32) ^ totalBytes);
        return h;
    }

    @Override
    public String toString() {
        return "Progress{downloaded=" + bytesDownloaded + ", total=" + totalBytes + "}";
    }
}
