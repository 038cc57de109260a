/*
 * Buffers analytics records in memory: resume and close open and end sessions, the trackEvent
 * family adds event records tagged with the current session, and upload drains the buffer after
 * the headers. enableTracker must run once with an activity before upload does anything, though
 * records are kept before that. Every change to the records happens under the instance lock.
 */
package com.netease.mobidroid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * Event and session tracker. Records are built with EventPayload and kept in memory until
 * upload() takes them as one batch; no collection host is configured, so a batch goes nowhere.
 */
public class DATracker {

    private static final String TAG = "DATracker";
    /**
     * Size limit of records; addRecord evicts from the front once it is reached.
     */
    private static final int MAX_RECORDS = 1000;

    private static DATracker instance;

    private Context context;
    private String appKey;
    private String appVersion;
    private String appChannel;
    private boolean campaignEnabled;

    /**
     * Non-null exactly while a session is open; events tracked outside a session carry null.
     */
    private String sessionUuid;
    private long sessionStartTime;
    /**
     * Zero until the first close, which makes the first session's interval 0.
     */
    private long lastCloseTime;
    /**
     * Counts opened sessions and never resets; the first resume records 1.
     */
    private long sessionNum;
    /**
     * Counts batches taken by upload; an early return does not advance it.
     */
    private long uploadNum;

    private final LinkedList<String> records = new LinkedList<String>();

    private DATracker() {}

    /**
     * Every activity calls this from onCreate; only the first call with a context sets the app
     * values.
     */
    public static synchronized DATracker enableTracker(Activity activity, String appKey, String appVersion, String appChannel) {
        // The instance may already hold events tracked earlier, and they stay in the buffer.
        DATracker tracker = getInstance();
        // Later calls with other values are ignored, so the app key and version cannot change
        // after the first call that has an activity.
        if (tracker.context == null && activity != null) {
            tracker.context = activity.getApplicationContext();
            tracker.appKey = appKey;
            tracker.appVersion = appVersion;
            tracker.appChannel = appChannel;
        }
        return tracker;
    }

    /**
     * Never null: events tracked before enableTracker are kept as well.
     */
    public static synchronized DATracker getInstance() {
        if (instance == null) {
            instance = new DATracker();
        }
        return instance;
    }

    /**
     * Starts a session unless one is open; sessionInterval is the time since the last close.
     */
    public synchronized void resume() {
        if (sessionUuid != null) {
            return;
        }
        sessionUuid = UUID.randomUUID().toString();
        sessionStartTime = System.currentTimeMillis();
        sessionNum++;
        // For example, a close at 10000 ms and a resume at 25000 ms give an interval of 15000.
        long interval = lastCloseTime > 0 ? sessionStartTime - lastCloseTime : 0;
        addRecord(EventPayload.buildSessionStart(sessionUuid, sessionStartTime, sessionNum, interval, 0, 0));
    }

    public synchronized void close() {
        if (sessionUuid == null) {
            return;
        }
        lastCloseTime = System.currentTimeMillis();
        addRecord(EventPayload.buildSessionClose(sessionUuid, sessionStartTime, lastCloseTime, null, 0, 0));
        // Clearing after the record is built lets the close record carry the ended session id and
        // lets the next resume open a new session.
        sessionUuid = null;
    }

    public void trackEvent(String eventId, String category, String label) {
        trackEvent(eventId, category, label, null);
    }

    public void trackEvent(String eventId, Map<String, String> attributes) {
        trackEvent(eventId, null, null, attributes);
    }

    /**
     * The public overloads take no lock themselves; they reach this synchronized method, which
     * drops events that have no id.
     */
    private synchronized void trackEvent(String eventId, String category, String label, Map<String, String> attributes) {
        if (eventId == null) {
            return;
        }
        addRecord(EventPayload.buildEventJson(eventId, sessionUuid, System.currentTimeMillis(), 0, null, 0, 0,
                category, label, attributes));
    }

    public void trackShare(String content, String from, String to) {
        Map<String, String> attributes = new HashMap<String, String>();
        // String.valueOf turns null arguments into the text "null" instead of leaving keys out.
        attributes.put("content", String.valueOf(content));
        attributes.put("from", String.valueOf(from));
        attributes.put("to", String.valueOf(to));
        trackEvent("da_share", attributes);
    }

    public void trackException(Throwable e) {
        trackEvent("da_exception", exceptionAttributes(e, false));
    }

    public void trackExceptionWithCallstack(Throwable e) {
        trackEvent("da_exception", exceptionAttributes(e, true));
    }

    /**
     * The campaign source is the channel: once enabled, each batch starts with the app header that
     * carries it.
     */
    public synchronized void enableCampaign() {
        campaignEnabled = true;
    }

    /**
     * Takes the pending records as one batch: the upload header (plus the app header when
     * campaigns are enabled) followed by one record per line.
     */
    public synchronized void upload() {
        // Before enableTracker there is no context, so records stay buffered, capped at
        // MAX_RECORDS, until a later call finds one.
        if (records.isEmpty() || context == null) {
            return;
        }
        uploadNum++;
        long now = System.currentTimeMillis();
        StringBuilder batch = new StringBuilder();
        try {
            batch.append(EventPayload.buildUploadHeader(uploadNum, now, now, appKey, appVersion, appChannel, context));
            if (campaignEnabled) {
                batch.append(EventPayload.buildAppHeader(context, appKey, appVersion, appChannel));
            }
        } catch (RuntimeException e) {
            // A device value that can't be read (e.g. a permission refused at run time) must not
            // break the caller; the batch goes without its headers.
            Log.w(TAG, "upload header: " + e);
        }
        // Taken after the headers so the count covers records only.
        int count = records.size();
        for (String record : records) {
            batch.append(record);
        }
        // Records are cleared even when a header failed, so each record is taken once.
        records.clear();
        Log.d(TAG, "upload " + uploadNum + ": " + count + " records, " + batch.length() + " chars");
    }

    private static Map<String, String> exceptionAttributes(Throwable e, boolean withCallstack) {
        Map<String, String> attributes = new HashMap<String, String>();
        // A null throwable still yields a da_exception event, with no attributes.
        if (e == null) {
            return attributes;
        }
        attributes.put("name", e.getClass().getName());
        // A null message is stored as "null".
        attributes.put("message", String.valueOf(e.getMessage()));
        if (withCallstack) {
            attributes.put("callstack", Log.getStackTraceString(e));
        }
        return attributes;
    }

    /**
     * Relies on the caller holding the instance lock, and every caller is synchronized. With 1000
     * records buffered, adding one removes the oldest, so the size stays at 1000.
     */
    private void addRecord(String record) {
        // The oldest record is dropped once the buffer is full.
        if (records.size() >= MAX_RECORDS) {
            records.removeFirst();
        }
        records.add(record);
    }
}
