/*
 * Static logging facade with process-wide flags. Each level goes to Logcat when logToLogcat is set
 * and the message is not blank, and to one shared log file when that level's file flag is set.
 * Class and Context overloads reduce to a class-name tag. File writes run on the calling thread,
 * need external storage to be mounted and swallow their own errors. The file is truncated on the
 * first write after it reaches 1 MiB.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class Logger {
    /**
     * Defaults: no Logcat output, info not written to the file, warnings and errors written.
     */
    public static boolean logToLogcat = false;
    /**
     * Assigned by prepareLogDir on each write, so getLogFile works only after prepareLogDir has
     * run.
     */
    private static String logDir;
    private static String logFileName = "log.log";

    public static boolean logInfoToFile = false;
    public static boolean logWarnToFile = true;
    public static boolean logErrorToFile = true;

    /**
     * 写入日志文件
     * 如果SD卡不存在，或者文件出错将不打印
     *
     * @param level   日志等级
     * @param head    消息头
     * @param content 消息内容
     */
    private static void writeToFile(String level, String head, String content) {
        // prepareLogDir runs only after the storage check passes, and it sets logDir before
        // getLogFile reads it.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !prepareLogDir()) {
            return;
        }
        BufferedWriter bw = null;
        try {
            File log = getLogFile();
            //组装输出文本
            StringBuilder builder = new StringBuilder();
            // HH is the 24-hour field, and the a field appends an AM/PM marker after it.
            String date = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss a");
            builder.append(date).append("    ");
            if (StringUtils.isNotBlank(level)) {
                builder.append(level).append("    ");
            }
            if (StringUtils.isNotBlank(head)) {
                builder.append(head).append("    ");
            }
            String line = System.getProperty("line.separator");
            builder.append(content).append("    ")
                    .append(line);

            // Size-based rotation: below 1,048,576 bytes the entry is appended. At or above that
            // size, FileWriter opens without append, so a 1,048,600-byte file is truncated and the
            // entry starts the new file.
            boolean append = log.length() < 1024 * 1024;
            bw = new BufferedWriter(new FileWriter(log, append));
            // Each entry is framed by two line breaks before and after its text, and the text
            // itself already ends with a separator.
            bw.write(line);
            bw.newLine();
            bw.write(builder.toString());
            bw.write(line);
            bw.newLine();
            bw.flush();
            bw.close();
        } catch (Exception e) {
            // Reached only on failure; on success the writer was closed inside the try.
            IOUtils.closeQuietly(bw);
            e.printStackTrace();
        }
    }

    /**
     * forceMkdir creates missing parent directories and throws if the path cannot be a directory;
     * that failure returns false, and the write is skipped.
     */
    private static boolean prepareLogDir() {
        boolean success;
        try {
            logDir = AppSetup.rootDir;
            File file = new File(logDir);
            FileUtils.forceMkdir(file);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    protected static File getLogFile() throws IOException {
        // logDir and the file name are joined by plain concatenation, so AppSetup.rootDir must end
        // with a separator.
        File file = new File(logDir + logFileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void logError(Context context, String msg) {
        // The tag is the runtime class name of the context, such as the concrete Activity class.
        Class<? extends Object> clazz = context.getClass();
        logError(clazz, msg);
    }


    /**
     * With no hint, the file entry holds only the stack frames.
     */
    public static void logException(Class<? extends Object> clazz, Exception t) {
        logThrowable(clazz, null, t);
    }

    public static void logInfo(Context context, String msg) {
        logInfo(context.getClass(), msg);
    }

    public static void logError(Class<? extends Object> clazz, String msg) {
        logError(clazz.getName(), msg);
    }

    /**
     * Logcat output needs logToLogcat and a non-blank message; the file write depends only on
     * logErrorToFile.
     */
    public static void logError(String tag, String msg) {
        if (logToLogcat && StringUtils.isNotBlank(msg)) {
            Log.e(tag, msg);
        }
        if (logErrorToFile) {
            writeToFile("e", tag, msg);
        }
    }


    public static void logInfo(Class<? extends Object> clazz, String msg) {
        logInfo(clazz.getName(), msg);
    }

    /**
     * Same gating as logError, but file output follows logInfoToFile, which is off by default.
     */
    public static void logInfo(String tag, String msg) {
        if (logToLogcat && StringUtils.isNotBlank(msg)) {
            Log.i(tag, msg);
        }
        if (logInfoToFile) {
            writeToFile("i", tag, msg);
        }
    }

    public static void logWarn(Class<? extends Object> clazz, String msg) {
        logWarn(clazz.getName(), msg);
    }

    public static void logWarn(String tag, String msg) {
        if (logToLogcat && StringUtils.isNotBlank(msg)) {
            Log.w(tag, msg);
        }
        if (logWarnToFile) {
            writeToFile("w", tag, msg);
        }
    }

    /**
     * Does nothing for a null throwable. With Logcat on, it prints the trace and sends the message
     * through logError. When logErrorToFile is also set, that logError call writes the message to
     * the file, so the message entry comes first and the frame entry follows it.
     */
    public static void logThrowable(Class<? extends Object> clazz, String hint, Throwable t) {
        if (logToLogcat && t != null) {
            t.printStackTrace();
            logError(clazz, t.getMessage());
        }
        if (logErrorToFile && t != null) {
            StringBuilder buf = new StringBuilder();
            if (StringUtils.isNotBlank(hint)) {
                buf.append(hint).append(System.getProperty("line.separator"));
            }
            // Only t's own frames are written, one per line as class, method and file:line; its
            // causes are not included.
            for (StackTraceElement element : t.getStackTrace()) {
                buf.append(element.getClassName()).append(" ").append(element.getMethodName())
                        .append(" ").append(element.getFileName()).append(":")
                        .append(element.getLineNumber())
                        .append(" ").append(System.getProperty("line.separator"));
            }
            writeToFile("e", clazz.getName(), buf.toString());
        }
    }

}
