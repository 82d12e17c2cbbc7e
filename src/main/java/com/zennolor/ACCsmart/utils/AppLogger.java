package com.zennolor.ACCsmart.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.zennolor.ACCsmart.ui.view.calendar.CalendarUtils;

import config.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * AppLogger
 * <p>
 * This class is made for logging. It can write logs to a file.
 */

public abstract class AppLogger {
    /**
     * Queue shared with LogWriter; null until the first enqueueLog call.
     */
    static LinkedList getLogQueue() {
        return logQueue;
    }


    private static LinkedList logQueue;
    private static Thread workerThread;


    /**
     * Debug message. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logDebug(String tag, String msg) {
    }

    /**
     * Error message. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logError(String tag, String msg) {
    }

    /**
     * Error message with throwable. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
    }

    /**
     * Info message. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logInfo(String tag, String msg) {
    }

    /**
     * Info message with throwable. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logInfoWithThrowable(String tag, String msg, Throwable t) {
    }

    /**
     * Warning message. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logWarn(String tag, String msg) {
    }

    /**
     * Warning message with throwable. Output is disabled.
     *
     * @param tag Tag
     * @param msg Message
     */
    public static void logWarnWithThrowable(String tag, String msg, Throwable t) {
    }

    /**
     * Write logging message to log file.
     *
     * @param tag     Tag
     * @param message Message
     */
    public static void writeLog(Context context, String tag, String message) {
        // context must be an Activity; any other Context makes the cast throw ClassCastException.
        if (AppConfig.logEnabled) {
            //check permission
            Activity activity = (Activity) context;
            CommonUtils.requestStoragePermission(activity);

            //write log
            enqueueLog(context, tag, message);
        }
    }

    /**
     * Synchronized, so concurrent callers create at most one queue and start at most one writer
     * thread at a time.
     */
    private static synchronized void enqueueLog(Context context, String tag, String message) {
        try {
            startLogWriter();
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (logQueue == null) {
            logQueue = new LinkedList<String>();
        }
        String line = String.format("[%1$s]%2$s", tag, message);
        // push adds at the head and LogWriter takes removeLast from the tail, so lines are written
        // in arrival order.
        logQueue.push(line);
    }

    private static void startLogWriter() {
        // A new writer starts only when none exists or the current one is flagged interrupted.
        if (workerThread == null || workerThread.isInterrupted()) {
            Runnable logWriter = new LogWriter();
            workerThread = new Thread(logWriter);
            workerThread.start();
        }
    }

    private static class LogWriter implements Runnable {

        private File logFile;


        /**
         * constructor
         */
        LogWriter() {
            File dir = new File(Environment.getExternalStorageDirectory(), "ACCsmart");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The file name uses the date at construction, so one writer appends to the same file
            // for its whole lifetime.
            logFile = new File(dir, CalendarUtils.toCompactDate(new Date()) + ".log");
        }

        @Override
        public void run() {
            FileWriter writer = null;
            PrintWriter out = null;
            try {
                while (true) {
                    // Retries opening the file every 100 ms until it succeeds or the thread is
                    // interrupted; the FileWriter opens in append mode.
                    try {
                        if (!logFile.exists()) {
                            logFile.createNewFile();
                        }

                        writer = new FileWriter(logFile, true);
                        out = new PrintWriter(writer);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Thread.sleep(100);
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                }

                while (!Thread.currentThread().isInterrupted()) {
                    // Polls every 30 ms while the queue is empty.
                    if (AppLogger.getLogQueue().size() == 0) {
                        // Wait for log data.
                        Thread.sleep(30);
                        continue;
                    }
                    // The timestamp is the write time, not the enqueue time, in "yyyy-MM-dd
                    // HH:mm:ss SSS" form.
                    long time = System.currentTimeMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                    String content = (String) AppLogger.getLogQueue().removeLast();
                    content = String.format("%s,%s", sdf.format(new Date(time)), content);
                    out.println(content);
                    out.flush();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    out.close();
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
