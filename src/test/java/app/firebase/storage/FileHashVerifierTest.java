/*
 * Checks that a cached download is deleted when its MD5 differs from the stored object, and kept
 * otherwise. setUp starts a fresh Firebase app for a test project, uploads the reference bytes to
 * URL and creates an empty cache file. verify overwrites that file and asks FileHashVerifier to
 * compare it with the object at a given URL. It then drains the main looper so the asynchronous
 * lookup finishes before the assertions.
 */
package app.firebase.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileHashVerifierTest {
    private static final String URL = "gs://cacao-test.appspot.com/meditation/audio/calm.mp3";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File cached;

    @Before
    public void setUp() throws Exception {
        // Clearing earlier instances lets initializeApp create the default app again in each test,
        // instead of failing because one already exists.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext(), new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("cacao-test").setApiKey("key").build());
        FirebaseStorage.getInstance().getReferenceFromUrl(URL).putBytes("calm audio".getBytes(StandardCharsets.UTF_8));
        cached = folder.newFile("calm.mp3");
    }

    private void verify(String content, String url) throws Exception {
        Files.write(cached.toPath(), content.getBytes(StandardCharsets.UTF_8));
        FileHashVerifier.deleteIfHashDiffers(url, cached);
        // Storage tasks deliver their results through the main looper; without idling it, the file
        // would be checked before any decision was made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCachedFileWhoseMd5MatchesTheStoredObjectIsKept() throws Exception {
        verify("calm audio", URL);
        assertTrue(cached.exists());
    }

    @Test
    public void aCachedFileWithOtherContentIsDeleted() throws Exception {
        verify("other audio", URL);
        assertFalse(cached.exists());
    }

    @Test
    public void aFailedMetadataLookupKeepsTheFile() throws Exception {
        verify("calm audio", "gs://cacao-test.appspot.com/meditation/audio/missing.mp3");
        assertTrue(cached.exists());
    }
}
