package com.fenrolor.cacao.util.diagnostics;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.slf4j.LoggerFactory;

/** The app's log set-up: every logger's lines go to app.log in the app's files, trace included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggingConfiguratorTest {

    @Test
    public void loggersWriteToTheAppLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoggingConfigurator.configureLogging(context);

        LoggerFactory.getLogger("sync").trace("leaf sync started");
        LoggingConfigurator.getAppender().stop();

        File log = context.getFileStreamPath("app.log");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("TRACE") && text.contains("leaf sync started"));
    }
}
