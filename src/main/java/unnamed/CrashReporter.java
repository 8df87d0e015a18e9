/*
 * Construction installs the reporter as the process-wide default handler. Each uncaught exception
 * is logged with its thread's name and then passed to whatever default handler was set before, if
 * there was one.
 */
package unnamed;

import android.app.Application;

/**
 * Writes an uncaught exception to the log file, then hands it to the handler that was installed
 * before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public CrashReporter(Application application) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Each construction puts another reporter in front of the last, so constructing two logs
        // every crash twice.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.logThrowable(CrashReporter.class, "uncaught exception in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
