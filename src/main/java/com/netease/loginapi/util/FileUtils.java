/*
 * Creates a file with its parent directories when absent, and appends UTF-8 text to the end of a
 * file.
 */
package com.netease.loginapi.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Small file helpers of the log store.
 */
public class FileUtils {

    /** Creates the file (and its directory) when missing. */
    public static void ensureFile(File file) throws IOException {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            // If the directory still cannot be made, createNewFile below throws IOException.
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    public static void appendText(File file, String text) throws IOException {
        // Append mode keeps existing content, and the file is created if missing.
        OutputStream out = new FileOutputStream(file, true);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            // Closes even when the write throws, so no descriptor stays open.
            out.close();
        }
    }
}
