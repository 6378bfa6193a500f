package com.pelbebex.client.utils;

import com.pelbebex.client.config.RankedOptions;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the report of the last crash (an exception no code caught) in RankedOptions.LAST_CRASH_REPORT,
 * which outlives the crashed session.
 */
public class CrashReportUtils {
    /**
     * Captures the handler already installed so it still runs after the report is saved. Calling
     * init twice chains the handler to itself, and the report is then stored twice.
     */
    public static void init() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter report = new StringWriter();
            throwable.printStackTrace(new PrintWriter(report));
            String text = "Exception in thread \"" + thread.getName() + "\" " + report;
            // Stored before the previous handler runs, so the report survives even if that handler
            // ends the process.
            SpeedRunOption.setOption(RankedOptions.LAST_CRASH_REPORT, text);
            // With no previous handler, the same text is printed to standard error.
            if (previous != null) previous.uncaughtException(thread, throwable);
            else System.err.print(text);
        });
    }
}
