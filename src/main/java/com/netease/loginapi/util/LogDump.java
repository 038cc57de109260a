/*
 * Buffers log lines on a queue, writes them encrypted to a local file on a single writer thread,
 * and uploads the file once it grows large or a timer fires. The level methods e, w, i and d call
 * dump, which filters by logLevel, formats a timestamped line and passes it to enqueueLog;
 * enqueueLog starts the writer thread on first use. run takes entries in order and treats three
 * marker strings as stop, flush and config-reapply commands rather than as text. Uploads go
 * through LogUploader; uploadFailedLogs resends a second file from getFailLogFile, and
 * appendWithLimit trims such a file to a byte limit. A main-looper Handler re-arms itself and
 * queues a flush marker every flushInterval.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.library.vo.LogConfig;
import com.netease.loginapi.annotation.LogInitOrder;
import com.netease.urs.android.http.utils.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@LogInitOrder(
        order = 0
)
public class LogDump implements Runnable {
    private static final String logFileName = "_log.txt";
    private static final String failLogFileName = "_fu_log_file.txt";
    private static final String idPrefix = "#";
    private static final String lineSeparator = "\n";
    private static final String emptyString = "";
    private static final boolean testMode = true;
    private static final boolean ENABLED = true;
    /**
     * What-value for this object's flush timer message, derived from the class's canonical name
     * hash; scheduleTimer and cancelTimer use it to add or remove just that message.
     */
    final static int timerMessageId = LogDump.class.getCanonicalName().hashCode();
    /**
     * Each marker wraps the class name and its hash in CRLF pairs, so a formatted line, which
     * starts with a timestamp, never equals one; run compares entries against them with equals.
     */
    private static final String stopMarker = "\r\n" + LogDump.class.getName() + LogDump.class.getName().hashCode() + "\r\n";
    private static final String flushMarker = "\r\n" + LogDump.class.getName() + LogDump.class.getName().hashCode() + "_flush_\r\n";
    private static final String applyConfigMarker = "\r\n" + LogDump.class.getName() + LogDump.class.getName().hashCode() + "_applyconfig_\r\n";
    /**
     * Unbounded queue between caller threads and the writer thread, holding formatted lines and
     * marker strings that run consumes in order.
     */
    private BlockingQueue logQueue;
    Context context;
    private File logFile;
    boolean useHttps;
    private LogDump$LogUploader uploader;
    /**
     * True from start until run exits; enqueueLog, flush and stop read it.
     */
    private AtomicBoolean running;
    /**
     * Byte threshold at which run uploads the log file; applyConfig, setProperties and
     * setMaxLogSize change it.
     */
    private int maxLogSize;
    /**
     * Twice maxLogSize at construction and in setProperties; applyConfig and setMaxLogSize change
     * maxLogSize without updating it.
     */
    int failLogMaxSize;
    /**
     * Milliseconds between timer flushes; the default of five minutes is 300000 ms.
     */
    private int flushInterval;
    private Handler handler;
    /**
     * Highest level number dump accepts, with d at 5, i at 4, w at 3 and e at 2; the default 2
     * passes only e calls. At exactly 0, enqueueLog returns true without queueing anything,
     * markers included.
     */
    private int logLevel;
    LogDump$TestCondition testCondition;
    private String appId;
    private String appKey;
    /**
     * Singleton held by of and cleared by stop, so a later of call builds a new instance.
     */
    private static LogDump instance;
    private static boolean sdkDebug;
    private FileStore failLogFile;

    /**
     * Defaults are set before loadSettings, which may override them from a cached LogConfig and,
     * in SDK debug mode, a properties file. The handler must exist before loadSettings because
     * applyConfig, called from it, schedules the timer. Only the application context is kept.
     */
    private LogDump(Context context) {
        this.logQueue = new LinkedBlockingQueue();
        this.logLevel = 2;
        this.maxLogSize = (int)ByteUnit.KB.toBytes(5.0F);
        this.failLogMaxSize = (int)((float)this.maxLogSize * 2.0F);
        this.flushInterval = (int)TimeUnit.MINUTES.toMillis(5L);
        this.uploader = new LogDump$LogUploader(this);
        this.running = new AtomicBoolean(false);
        this.useHttps = NEConfig.useHttps();
        this.handler = new Handler(Looper.getMainLooper(), new LogDump.StopOnTimeCallback());
        this.context = context != null?context.getApplicationContext():context;
        this.loadSettings();
    }

    /**
     * Restarts the flush timer, then, for a file of at least 10 bytes, reads it as UTF-8, hands
     * the text to the uploader, deletes the file and returns a File for the same path. A null,
     * missing or smaller file is not sent; the fail-log file is tried instead. After deletion, the
     * next enqueueLog finds the file missing and recreates it.
     */
    private File uploadFile(File file) throws FileNotFoundException {
        this.scheduleTimer();
        File resultFile = null;
        if(file != null && file.exists() && file.length() >= 10L) {
            InputStream inputStream = new FileInputStream(file);
            String logContent = StreamUtil.readStream(inputStream, "utf-8");
            if(logContent != null) {
                this.uploader.upload(logContent, new LogDump$LogFileUploadListener(this));
            }

            Trace.p(this.getClass(), "日志即将被发送，长度为:%s\n", new Object[]{Long.valueOf(this.logFile.length())});
            String path = file.getAbsolutePath();
            // Deleting straight after queuing works because the text is already in memory; the
            // upload itself runs later on the uploader thread.
            file.delete();
            resultFile = new File(path);
        } else {
            Trace.p(this.getClass(), "文件不存在或长度过小，放弃发送日志");
            this.uploadFailedLogs();
        }

        return resultFile;
    }

    // Gives the uploader classes access to the private formatter
    static String callFormatLogLine(LogDump dump, String label, String clazzTag, String message) {
        return dump.formatLogLine(label, clazzTag, message);
    }

    private String classTag(Class clazz) {
        return clazz.getSimpleName();
    }

    /**
     * Reads id and key lazily from NEConfig and, when both are non-empty, returns # + id + | + the
     * AES ciphertext of the line. An empty id or key, or any exception while encrypting, yields
     * null, which run treats as a dropped entry. An empty value stays cached, while a null one is
     * read again on each call.
     */
    private String encryptLogLine(String logLine) {
        if(this.appId == null) {
            this.appId = NEConfig.getId();
        }

        if(this.appKey == null) {
            this.appKey = NEConfig.getKey();
        }

        String encryptedLine = null;

        try {
            encryptedLine = !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appKey)?"#" + this.appId + "|" + AesUtil.encrypt(logLine, this.appKey):null;
            return encryptedLine;
        } catch (Exception e) {
            return encryptedLine;
        }
    }

    private String formatLogLine(String label, String clazzTag, String message) {
        // A new formatter on every call means no SimpleDateFormat instance is shared between
        // caller threads and the uploader thread.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.getDefault());
        String timestamp = formater.format(new Date(System.currentTimeMillis()));
        String appUserName = NEConfig.getUserName();
        // Example: label 2, tag Foo, no user name and message boom give the timestamp, then
        // |2|Foo||boom and a newline; a null message prints as null.
        return String.format("%s|%s|%s|%s|%s\n", new Object[]{timestamp, label, clazzTag, TextUtils.isEmpty(appUserName)?"":appUserName, message});
    }

    /**
     * Prepends the separator so each appended entry starts on its own line; when encrypting,
     * formatLogLine's trailing newline ends up inside the ciphertext.
     */
    final String prepareLogLine(String line, boolean doEncrypt) {
        if(doEncrypt) {
            line = this.encryptLogLine(line);
            if(line == null) {
                return null;
            }
        }

        return lineSeparator + line;
    }

    // Gives the upload listeners access to the private size-limited append
    static void callAppendWithLimit(LogDump dump, FileStore store, String line, int maxSize) {
        dump.appendWithLimit(store, line, maxSize);
    }

    /**
     * When adding the line would bring the store to maxSize bytes or more, it locks the store,
     * rereads it, drops lines from the end until the projected size falls below the limit, and
     * rewrites the kept lines followed by the new line; otherwise it just appends. Example: limit
     * 100, store 90 bytes and a 20-byte line project 110, so trailing lines are removed until the
     * total is under 100.
     */
    private void appendWithLimit(FileStore store, String line, int maxSize) {
        int size = line.getBytes().length;
        long currentSize = store.length() + (long)size;
        if(currentSize >= (long)maxSize) {
            store.lock();

            try {
                File file = store.getFile();
                InputStream inputStream = new FileInputStream(file);
                String logInFile = StreamUtil.readStream(inputStream, "utf-8");
                String[] lines = logInFile.split("\n");
                int index = lines.length - 1;

                // Drop lines from the end until the new line fits
                while(index >= 0 && currentSize >= (long)maxSize) {
                    String droppedLine = lines[index];
                    // Empty pieces from consecutive newlines cost nothing in the count but still
                    // move the index down.
                    if(!droppedLine.equals("")) {
                        currentSize -= (long)droppedLine.getBytes().length;
                        Trace.p(this.getClass(), "Reduce Log %s:" + droppedLine);
                    }
                    --index;
                }

                String newLogInFile = StringUtil.join("\n", lines, 0, index) + line;
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
                bufferedWriter.write(newLogInFile);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (Exception e) {
                Trace.pStack(this.getClass(), e);
            } finally {
                // Unlocking in finally keeps a read or write failure from leaving the store
                // locked.
                store.unlock();
            }
        } else {
            store.write("" + line, true);
        }

    }

    /**
     * The cached config applies first; in SDK debug mode a properties file then overrides level
     * (default 4), size and interval, where setProperties reads log.maxsize in kilobytes and
     * log.interval in seconds. An unreadable properties file is ignored.
     */
    private void loadSettings() {
        LogConfig logConfig = (LogConfig)ConfigCache.readObject(this.context, "local_config", LogConfig.class);
        if(logConfig != null) {
            Trace.p(this.getClass(), "Config Read:%s", new Object[]{logConfig});
            this.applyConfig(logConfig);
        }

        if(sdkDebug) {
            try {
                PropertyFile properties = new PropertyFile(ConfigCache.getPropertiesPath());
                this.logLevel = properties.getInt("log.level", 4);
                this.setProperties(properties.getInt("log.maxsize", this.maxLogSize), properties.getInt("log.interval", this.flushInterval));
                Trace.p(this.getClass(), "Read from properties, set max size %skb, interval %ss", new Object[]{Integer.valueOf(this.maxLogSize / 1024), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long)this.flushInterval))});
            } catch (IOException ignored) {
                ;
            }
        }

    }

    /**
     * Returns false without queueing when there is no context or no network connection, or when no
     * log file can be created, so entries made offline are discarded rather than kept. Otherwise
     * it starts the writer thread if needed; a null log then returns false.
     */
    private boolean enqueueLog(String log) {
        if(this.context == null) {
            Trace.p(this.getClass(), "Context not set");
            return false;
        } else if(!DeviceUtil.isNetworkConnected(this.context)) {
            Trace.p(this.getClass(), "无网络，日志不记录");
            return false;
        } else {
            if(!this.isRunning()) {
                this.start();
            }

            if(this.logLevel == 0) {
                return true;
            } else {
                // The file is recreated when missing, which is its state right after uploadFile
                // deletes it.
                if(this.logFile == null || !this.logFile.exists() || !this.logFile.isFile()) {
                    this.logFile = this.createLogFile();
                    if(this.logFile == null) {
                        Trace.p(this.getClass(), "无法创建日志文件");
                        return false;
                    }
                }

                boolean guess = false;
                if(log != null) {
                    try {
                        // offer on this unbounded LinkedBlockingQueue returns true unless the
                        // queue already holds Integer.MAX_VALUE items.
                        guess = this.logQueue.offer(log);
                    } catch (Exception e) {
                        Trace.pStack(this.getClass(), e);
                    }
                }

                return guess;
            }
        }
    }

    private void scheduleTimer() {
        // Cancelling first keeps at most one pending timer message, so repeated calls push the
        // deadline out instead of stacking flushes.
        this.cancelTimer();
        this.handler.sendEmptyMessageDelayed(timerMessageId, (long)this.flushInterval);
    }

    private void cancelTimer() {
        this.handler.removeMessages(timerMessageId);
    }

    /**
     * Returns the File even when ensureFile fails, so the result may not exist on disk; only a
     * null context yields null.
     */
    private File createLogFile() {
        if(this.context == null) {
            return null;
        } else {
            File file = new File(ConfigCache.getDir(this.context), "_log.txt");

            try {
                FileUtils.ensureFile(file);
            } catch (IOException e) {
                Trace.pStack(this.getClass(), e);
            }

            return file;
        }
    }

    /**
     * Sends the whole text of the fail-log store once it holds at least 10 bytes, with a listener
     * that is given the store.
     */
    final void uploadFailedLogs() {
        FileStore file = this.getFailLogFile();
        if(file.length() < 10L) {
            Trace.p(this.getClass(), "错误日志无内容，放弃发送");
        } else {
            String logContent = file.read();
            Trace.p(this.getClass(), "准备发送错误日志，长度为:%s", new Object[]{logContent == null?"0":Integer.valueOf(logContent.length())});
            this.uploader.upload(logContent, new LogDump$FailLogUploadListener(this, file));
        }

    }

    /**
     * Ensures the file exists on every call but builds the FileStore once and returns that cached
     * store afterwards; an IOException from ensureFile returns null even when a store is cached.
     */
    final FileStore getFailLogFile() {
        File file = new File(ConfigCache.getDir(this.context), "_fu_log_file.txt");
        FileStore store;

        try {
            FileUtils.ensureFile(file);
            if(this.failLogFile == null) {
                this.failLogFile = new FileStore(file);
            }
            store = this.failLogFile;
        } catch (IOException e) {
            store = null;
        }

        return store;
    }

    /**
     * Later calls return the same instance and ignore their context argument until stop clears it.
     */
    public static LogDump of(Context context) {
        if(instance == null) {
            instance = new LogDump(context);
        }

        instance = instance;
        return instance;
    }

    /**
     * Converts logSize from kilobytes, sets the level, keeps https only when both the config and
     * NEConfig allow it, and restarts the timer. At level 0 or below the current log file is
     * uploaded at once on the calling thread; otherwise a config marker is queued, which makes run
     * compare the file against the new maxLogSize without writing anything.
     */
    public void applyConfig(LogConfig logConfig) {
        if(logConfig != null) {
            this.maxLogSize = (int)ByteUnit.KB.toBytes(logConfig.getLogSize());
            this.logLevel = logConfig.logLevel;
            this.useHttps = logConfig.https & NEConfig.useHttps();
            this.scheduleTimer();
            Trace.p(this.getClass(), "Apply Log Config, size:%s, loglevel %s, https:%s", new Object[]{Integer.valueOf(logConfig.logSize), Integer.valueOf(logConfig.logLevel), Boolean.valueOf(this.useHttps)});
            if(this.logLevel <= 0) {
                Trace.p(this.getClass(), "日志被关闭");

                try {
                    // A null logFile, as during construction, falls into uploadFile's else branch
                    // and tries the fail log instead.
                    this.uploadFile(this.logFile);
                } catch (IOException ignored) {
                    ;
                }
            } else {
                this.enqueueLog(applyConfigMarker);
            }
        }

    }

    public void d(Class clazz, Object message) {
        this.dump(Integer.valueOf(5), this.classTag(clazz), message);
    }

    public void d(String clazz, Object message) {
        this.dump(Integer.valueOf(5), clazz, message);
    }

    /**
     * Integer levels above logLevel return -1 without formatting; otherwise the result is 1 if the
     * line was queued and 0 if it was refused. Example: with logLevel 2, a w call at level 3
     * returns -1 while an e call at 2 goes on. A non-Integer level is never filtered and its
     * toString becomes the label; a null level becomes label 10.
     */
    public int dump(Object level, String classStr, Object object) {
        if(level instanceof Integer && ((Integer)level).intValue() > this.logLevel) {
            return -1;
        } else {
            String msg = null;
            if(object instanceof Throwable) {
                msg = Trace.simpleStackTrace((Throwable)object);
            } else if(object != null) {
                msg = object.toString();
            }

            if(this.enqueueLog(this.formatLogLine(level != null?level.toString():"10", classStr, msg))) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public void e(Class clazz, Object message) {
        this.dump(Integer.valueOf(2), this.classTag(clazz), message);
    }

    public void e(String clazz, Object message) {
        this.dump(Integer.valueOf(2), clazz, message);
    }

    /**
     * Skips enqueueLog, so it needs the writer thread already running and does not check network
     * or level.
     */
    public void flush() {
        if(!this.isRunning()) {
            Trace.p(this.getClass(), "LogDump is not running");
        } else {
            this.logQueue.offer(flushMarker);
        }

    }

    /**
     * Builds the file reference lazily; it stays null when there is no context.
     */
    public File getFile() {
        return this.logFile == null?(this.logFile = this.createLogFile()):this.logFile;
    }

    public File getUFFile() {
        return this.getFailLogFile().getFile();
    }

    public void i(Class clazz, Object message) {
        this.dump(Integer.valueOf(4), this.classTag(clazz), message);
    }

    public void i(String clazz, Object message) {
        this.dump(Integer.valueOf(4), clazz, message);
    }

    public boolean isRunning() {
        return this.running.get();
    }

    /**
     * Writer loop on the SyncLogWriter thread, blocking on take so it ends only on the stop marker
     * or an interrupt. Each text entry is encrypted and appended; an entry that fails encryption
     * is dropped. An exception inside one entry is traced and the loop continues, and running is
     * cleared in finally so start can launch a new thread later.
     */
    public void run() {
        try {
            while(true) {
                String entry = (String)this.logQueue.take();
                if(entry == null) {
                    break;
                }

                String line = null;

                try {
                    if(stopMarker.equals(entry)) {
                        Trace.p(this.getClass(), "LogDump stopped");
                        break;
                    }

                    if(flushMarker.equals(entry)) {
                        Trace.p(this.getClass(), "FLUSH Log");
                        // A flush uploads whatever the file holds, subject to uploadFile's 10-byte
                        // minimum, and skips the size check.
                        this.uploadFile(this.logFile);
                        continue;
                    }

                    if(!applyConfigMarker.equals(entry)) {
                        line = this.prepareLogLine(entry, true);
                        if(line == null) {
                            Trace.p(this.getClass(), "Encrypt Failed:%s", new Object[]{entry});
                            continue;
                        }

                        FileUtils.appendText(this.logFile, line);
                    }

                    // Example: with maxLogSize 5120 and the file at 5000 bytes, a 200-byte line
                    // brings it to 5200, so the file is uploaded and deleted.
                    if(this.logFile.length() >= (long)this.maxLogSize) {
                        this.uploadFile(this.logFile);
                        Trace.p(this.getClass(), "触发上传");
                        continue;
                    }

                    Trace.p(this.getClass(), "Log Append:%s[%s]", new Object[]{entry, Long.valueOf(this.logFile.length())});
                } catch (Exception ex) {
                    Trace.pStack(this.getClass(), ex);
                }
            }

        } catch (InterruptedException ex) {
            Trace.pStack(this.getClass(), ex);
        } finally {
            this.running.set(false);
        }

        return;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    /**
     * Has effect only in SDK debug mode; 8 and 60 give 8192 bytes, a 16384-byte fail limit and
     * 60000 ms, and the new interval applies from the next scheduleTimer call.
     */
    public void setProperties(int maxSizekb, int flushIntervalS) {
        if(sdkDebug) {
            this.maxLogSize = maxSizekb * 1024;
            this.failLogMaxSize = this.maxLogSize * 2;
            this.flushInterval = (int)TimeUnit.SECONDS.toMillis((long)flushIntervalS);
        }
    }

    /**
     * Outside SDK debug mode this method leaves the uploader's test flags untouched.
     */
    public void setTestCondition(LogDump$TestCondition testCondition) {
        if(sdkDebug) {
            this.testCondition = testCondition;
        }
    }

    /**
     * Synchronized with stop; the running flag keeps a second writer thread from being launched,
     * and the timer is armed for the first flush.
     */
    public synchronized void start() {
        if(!this.running.get()) {
            Thread thread = new Thread(this, "SyncLogWriter");
            thread.start();
            this.running.set(true);
            this.scheduleTimer();
            Trace.p(this.getClass(), "LogDump Start: LogLevel=>%s, MaxSize: %skb, TimerInterval=>%ss", new Object[]{Integer.valueOf(this.logLevel), Integer.valueOf(this.maxLogSize / 1024), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds((long)this.flushInterval))});
        }

    }

    /**
     * The stop marker passes through enqueueLog and so faces the same context, network and level
     * checks as any entry; the timer is cancelled and the singleton cleared in every case.
     */
    public synchronized void stop() {
        Trace.p(this.getClass(), "LogDump Stop");
        if(this.isRunning()) {
            this.enqueueLog(stopMarker);
        }

        this.cancelTimer();
        instance = null;
    }

    public void w(Class clazz, Object message) {
        this.dump(Integer.valueOf(3), this.classTag(clazz), message);
    }

    public void w(String clazz, Object message) {
        this.dump(Integer.valueOf(3), clazz, message);
    }

    static {
        // Read once when the class loads; it gates the properties file, setProperties and
        // setTestCondition.
        sdkDebug = NEConfig.SDK_DEBUG;
    }

    // Flushes the log when the upload timer fires
    class StopOnTimeCallback implements Handler.Callback {
        public StopOnTimeCallback() {
        }

        /**
         * Re-arms the timer before queuing the flush, so flushes recur every flushInterval, and
         * the flush goes through enqueueLog, so it is dropped while offline. Returning false lets
         * the Handler's own handleMessage run as well.
         */
        public boolean handleMessage(Message msg) {
            if(msg.what == timerMessageId) {
                LogDump.this.scheduleTimer();
                LogDump.this.enqueueLog(LogDump.flushMarker);
            }

            return false;
        }
    }
}
