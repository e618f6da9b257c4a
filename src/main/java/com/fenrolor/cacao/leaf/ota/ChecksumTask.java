/*
 * Verifies a downloaded firmware file by computing its MD5 with Guava and comparing it
 * case-insensitively to the expected digest. A match reports CHECKSUM_PASSED. A mismatch or read
 * failure reports ERROR_CHECKSUM, deletes the file and throws OperationCanceledException, which
 * OtaService catches to stop the update.
 */
package com.fenrolor.cacao.leaf.ota;

import android.content.Context;
import android.os.OperationCanceledException;

import com.fenrolor.cacao.leaf.ota.OtaService.ErrorCode;
import com.fenrolor.cacao.leaf.ota.OtaService.ProgressCode;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verify the checksum of the firmware file.
 */
public class ChecksumTask extends OtaTask<Void> {
  private static final Logger log = LoggerFactory.getLogger(ChecksumTask.class);
  private final String expectedDigest;
  private final String filePath;

  public ChecksumTask(Context context, OtaCallbacks callbacks, String expectedDigest, String filePath) {
    super(context, callbacks);
    this.expectedDigest = expectedDigest;
    this.filePath = filePath;
  }

  @Override
  public Void run() throws InterruptedException {
    getCallbacks().reportProgress(ProgressCode.CHECKSUM_STARTING, null);
    File file = new File(filePath);
    if (!file.exists()) {
      getCallbacks().reportError(ErrorCode.ERROR_CHECKSUM, null);
      // A missing file ends with a plain RuntimeException, which OtaService's catch of
      // InterruptedException and OperationCanceledException does not handle.
      throw new RuntimeException("File " + filePath + " doesn't exist!");
    }
    String digest = null;
    try {
      digest = Files
          .hash(file, Hashing.md5())
          .toString();
    } catch (IOException ignore) {
    }
    String msg = String.format("Expected digest: %s; calculated: %s", expectedDigest, digest);
    log.info(msg);
    if ((digest == null) || (!digest.equalsIgnoreCase(expectedDigest))) {
      getCallbacks().reportError(ErrorCode.ERROR_CHECKSUM, null);
      // The bad file is removed; if deletion fails, a RuntimeException is thrown instead of the
      // cancellation.
      if (!file.delete()) {
        throw new RuntimeException("Could not delete " + filePath);
      }
      throw new OperationCanceledException(msg);
    }
    getCallbacks().reportProgress(ProgressCode.CHECKSUM_PASSED, null);
    return null;
  }
}
