/*
 * Wraps one file with a reentrant lock so that reads and writes from different threads don't
 * interleave. read returns the whole file as UTF-8 text, or null when the file is absent or
 * reading fails. write replaces or appends text, and it logs failures instead of throwing them.
 * Because the lock is reentrant, a caller can hold it through lock/unlock or getLock across
 * several read and write calls so that they act as one step.
 */
package com.netease.loginapi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.concurrent.locks.ReentrantLock;

public class FileStore {

    private ReentrantLock lock = new ReentrantLock();

    private File file;

    public FileStore(File file) {
        this.file = file;
    }

    public String read() {

        String result = null;

        StringBuilder sb = null;

        lock.lock();

        try {
            if (file != null && file.exists() && file.isFile()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
                String line = null;
                sb = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    // Lines are rejoined with \n whatever their original terminator, so a file
                    // holding "a\r\nb" with no final newline reads back as "a\nb\n".
                    sb.append(line).append("\n");
                }
                in.close();
            }
        } catch (Exception e) {
            // 读取失败时返回null
            sb = null;
        } finally {
            lock.unlock();
        }

        // Both a missing file and a failed read return null; an existing empty file returns "".
        if (sb != null) {
            result = sb.toString();
        }

        return result;
    }

    public void write(String content, boolean append) {

        lock.lock();

        try {
            // With append false, the file is truncated first, and it is created if absent;
            // exceptions are only logged, so the caller gets no result either way.
            BufferedWriter out = new BufferedWriter(new FileWriter(file, append));
            out.write(content);
            out.flush();
            out.close();
        } catch (Exception e) {
            Trace.e(getClass(), Trace.strackTrace(e));
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        // Writing nothing in overwrite mode truncates the file to zero length.
        write("", false);
    }

    public long length() {
        if (file == null) {
            return 0l;
        } else {
            return file.length();
        }
    }

    public File getFile() {
        return file;
    }

    /**
     * A thread that holds this lock may still call read or write, since ReentrantLock lets the
     * same thread lock again; each lock() needs a matching unlock().
     */
    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public ReentrantLock getLock() {
        return lock;
    }
}
