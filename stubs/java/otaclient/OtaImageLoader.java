// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): reads an
// OTA image, a bundled one (bootloader) from the app's assets, else from the file path given.
package otaclient;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OtaImageLoader {
    private OtaImageLoader() {
    }

    public static byte[] load(String fileName, Context context, boolean bundled) throws IOException {
        try (InputStream in = bundled ? context.getAssets().open(fileName) : new FileInputStream(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
