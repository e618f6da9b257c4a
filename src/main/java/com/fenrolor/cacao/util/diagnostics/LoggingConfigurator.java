package com.fenrolor.cacao.util.diagnostics;

import ag.d;

import android.content.Context;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.util.m_2;

import j0.e_2;
import j0.h_2;

public class LoggingConfigurator {

    private static a7.b_2<ch.qos.logback.classic.spi.c_2> appender;

    public static a7.b_2 getAppender() {
        return appender;
    }

    /**
     * Only the rolling file appender is attached to the root logger below. The logcat encoder and
     * appender are built and started but never attached.
     */
    public static void configureLogging(Context context) {
        final LoggerContext lc = (LoggerContext) d.e();
        m_2.e(lc);
        lc.n();


        appender = new a7.b_2<>();
        appender.b("report_appender");
        appender.h(lc);
        // The active log is app.log in the app's private files directory.
        appender.m0(context.getFileStreamPath("app.log").getAbsolutePath());
        {
            final k.a_2 encoder = new k.a_2();
            encoder.h(lc);
            // Timestamps are ISO8601 in UTC, so file lines line up across time zones.
            encoder.a0("%date{ISO8601, UTC} %-5level %t %logger{36} %M\\(\\) - %msg%n");
            encoder.start();
            appender.a0(encoder);
        }
        {
            final e_2 sizePolicy = new e_2<>();
            sizePolicy.Z("128KB");
            sizePolicy.h(lc);

            final h_2 rollingPolicy = new h_2<>();
            rollingPolicy.h(lc);
            rollingPolicy.Y(appender);
            // The %d and %i parts name each rolled file by its UTC day and an index within that
            // day. The "128KB" value is passed to the size object above.
            rollingPolicy.X(context.getFileStreamPath("app.%d{yyyy-MM-dd,UTC}.%i.log").getAbsolutePath());
            rollingPolicy.d0(sizePolicy);
            sizePolicy.d(rollingPolicy);
            rollingPolicy.m(1);
            rollingPolicy.c0(true);
            rollingPolicy.start();
            appender.d(rollingPolicy);
        }

        // Started only after the encoder and rolling setup are attached, so it starts with its
        // whole configuration.
        appender.start();


        {
            final k.a_2 logcatEncoder = new k.a_2();
            logcatEncoder.h(lc);
            logcatEncoder.a0("%M\\(\\) - %msg%n");
            logcatEncoder.start();

            final j.c_2 logcatAppender = new j.c_2();
            logcatAppender.h(lc);
            logcatAppender.Y(logcatEncoder);
            logcatAppender.start();
        }

        final Logger rootLogger = (Logger) d.g("ROOT");
        rootLogger.addAppender(appender);
        // TRACE lets every level through to the file appender.
        rootLogger.setLevel(Level.TRACE);
    }
}
