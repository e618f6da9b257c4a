/*
 * Replaces the logback configuration at runtime with a rolling file appender that writes app.log
 * in the app's private files directory. The appender is attached to the root logger at TRACE, so
 * every level is recorded. It is kept in a static field for getAppender, which returns null until
 * configureLogging has run and is replaced on each call.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.content.Context;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;
import ch.qos.logback.core.util.StatusPrinter;

import org.slf4j.LoggerFactory;

public class LoggingConfigurator {

    private static RollingFileAppender<ILoggingEvent> appender;

    public static RollingFileAppender getAppender() {
        return appender;
    }

    public static void configureLogging(Context context) {
        final LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Status messages from any earlier configuration are printed before reset discards the
        // existing appenders and logger settings.
        StatusPrinter.printInCaseOfErrorsOrWarnings(lc);
        lc.reset();


        appender = new RollingFileAppender<>();
        appender.setName("report_appender");
        appender.setContext(lc);
        appender.setFile(context.getFileStreamPath("app.log").getAbsolutePath());
        {
            final PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            encoder.setContext(lc);
            // Each line carries a UTC ISO8601 timestamp, the padded level, the thread, the logger
            // name shortened to 36 characters, and the calling method followed by literal
            // parentheses.
            encoder.setPattern("%date{ISO8601, UTC} %-5level %t %logger{36} %M\\(\\) - %msg%n");
            encoder.start();
            appender.setEncoder(encoder);
        }
        {
            final SizeAndTimeBasedFNATP<ILoggingEvent> sizePolicy = new SizeAndTimeBasedFNATP<>();
            sizePolicy.setMaxFileSize(FileSize.valueOf("128KB"));
            sizePolicy.setContext(lc);

            // The size and time policies reference each other. The file rolls daily in UTC and
            // also whenever it reaches 128KB, with %i numbering the archives within a day, such as
            // .0.log then .1.log.
            final TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<>();
            rollingPolicy.setContext(lc);
            // The parent must be set before start so the policy can read the active file name from
            // the appender.
            rollingPolicy.setParent(appender);
            rollingPolicy.setFileNamePattern(context.getFileStreamPath("app.%d{yyyy-MM-dd,UTC}.%i.log").getAbsolutePath());
            rollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(sizePolicy);
            sizePolicy.setTimeBasedRollingPolicy(rollingPolicy);
            // A maxHistory of 1 keeps archives for one period, and cleanHistoryOnStart prunes
            // older ones when the policy starts.
            rollingPolicy.setMaxHistory(1);
            rollingPolicy.setCleanHistoryOnStart(true);
            rollingPolicy.start();
            appender.setRollingPolicy(rollingPolicy);
        }

        appender.start();


        {
            final PatternLayoutEncoder logcatEncoder = new PatternLayoutEncoder();
            logcatEncoder.setContext(lc);
            logcatEncoder.setPattern("%M\\(\\) - %msg%n");
            logcatEncoder.start();

            final LogcatAppender logcatAppender = new LogcatAppender();
            logcatAppender.setContext(lc);
            logcatAppender.setEncoder(logcatEncoder);
            logcatAppender.start();
        }

        final Logger rootLogger = (Logger) LoggerFactory.getLogger("ROOT");
        rootLogger.addAppender(appender);
        rootLogger.setLevel(Level.TRACE);
    }
}
