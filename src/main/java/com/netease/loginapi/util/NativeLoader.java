/*
 * Loads a native library by name, first through the system search path and then, on
 * UnsatisfiedLinkError, from a copy kept in the app's private lib directory. If that copy is
 * missing or fails to link, extractLibrary opens the app's own APK as a zip. It takes the entry
 * lib/<abi>/<mapped name> for the first supported ABI that has one, copies it over the private
 * file and opens its permissions. The result is then loaded by absolute path. The shared
 * NELoginAPIFactory instance must already hold the application context by the time the system load
 * fails.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.loginapi.NELog;
import com.netease.loginapi.NELoginAPIFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * 定制的可选的loadLibrary库，默认由系统来查找并加载Library，如果加载不了，
 * 则通过apk包内的lib库自动复制出来保存到应用的私有lib目录下
 * */
public class NativeLoader {

    /**
     * Caps both the attempts to open the APK and the attempts to copy the entry, at five each.
     */
    private static final int MAX_RETRIES = 5;
    private static final String LIB_DIR = "lib";
    private static final int BUFFER_SIZE = 4096;
    private static final String TAG = NativeLoader.class.getSimpleName();

    /**
     * Context.getDir creates the directory when it is absent, so callers never check for it.
     */
    private static File getLibDir(Context context) {
        // 应用私有的 lib 目录
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
    }

    private static File getLibFile(Context context, String library) {
        // mapLibraryName adds the platform prefix and suffix, so "foo" becomes "libfoo.so" on
        // Android.
        String mappedLibrary = System.mapLibraryName(library);
        return new File(getLibDir(context), mappedLibrary);
    }

    // 关闭对象
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Close failures are only logged, so cleanup never replaces an exception already in
            // flight.
            NELog.e(TAG, "ioexception11");
        }
    }

    // 复制流
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] bytes = new byte[BUFFER_SIZE];
        int count;
        // read returns -1 only at end of stream; a short read writes just count bytes.
        while ((count = input.read(bytes)) != -1) {
            output.write(bytes, 0, count);
        }
    }

    public static void loadLibrary(String library) {

        // Both null and "" are rejected before any loading is tried.
        if (TextUtils.isEmpty(library)) {
            throw new IllegalArgumentException("Given library is empty");
        }

        try {
            // 尝试默认加载动态库
            System.loadLibrary(library);
        } catch (UnsatisfiedLinkError linkError) {
            // 默认加载错误，捕获
            Trace.pStack(TAG, linkError);

            // 获取应用内保存的NELoginAPIFactory
            NELoginAPIFactory apiFactory = NELoginAPIFactory.getInstance();
            // If the factory was never given a context, the call fails with
            // IllegalArgumentException instead of the original link error.
            Context context = apiFactory.getApplicationContext();
            if (context == null) {
                throw new IllegalArgumentException("context is empty");
            }

            // 获取对应的libFile文件
            File libFile = getLibFile(context, library);

            // 如果libFile文件已存在，先尝试加载；加载失败则重新解压
            if (libFile.exists()) {
                // A copy extracted earlier is tried first so the APK need not be read again; a
                // copy that fails to link falls through to extraction.
                try {
                    System.load(libFile.getAbsolutePath());
                    return;
                } catch (UnsatisfiedLinkError existingError) {
                    Trace.pStack(TAG, existingError);
                }
            }
            // 如果libFile文件不存在或无法加载，则自己解压并对其进行权限控制
            // If extraction fails, System.load below throws UnsatisfiedLinkError for the missing
            // path.
            extractLibrary(context, library);

            // 尝试加载对应的libFile文件
            System.load(libFile.getAbsolutePath());
        }
    }

    private static void extractLibrary(Context context, String library) {

        ZipFile zipFile = null;

        try {

            ApplicationInfo applicationInfo = context.getApplicationInfo();

            int retries = 0;
            // 获取ZipFile对象
            while (retries++ < MAX_RETRIES) {
                try {
                    // sourceDir is the path of the installed APK, opened read-only; after five
                    // IOExceptions zipFile stays null and nothing is extracted.
                    zipFile = new ZipFile(new File(applicationInfo.sourceDir), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    NELog.e(TAG, "ioexception");
                }
            }

            // 如果ZipFile对象不为空
            if (zipFile != null) {
                // The counter is reset so that the copy loop gets its own five attempts.
                retries = 0;
                // 最多尝试5次复制
                while (retries++ < MAX_RETRIES) {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        String fileName = null;
                        ZipEntry zipEntry = null;
                        // SUPPORTED_ABIS exists from API 21 and lists ABIs in preference order;
                        // older devices only offer CPU_ABI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
                            NELog.d(TAG, "000");
                            // For a device listing arm64-v8a then armeabi-v7a and the library
                            // "foo", lib/arm64-v8a/libfoo.so is tried first, and
                            // lib/armeabi-v7a/libfoo.so only if the first is absent.
                            for (String arch : Build.SUPPORTED_ABIS) {
                                // 按支持顺序查找第一个可用的ABI版本
                                fileName = LIB_DIR + "/" + arch + "/" + System.mapLibraryName(library);
                                zipEntry = zipFile.getEntry(fileName);
                                if (zipEntry != null) {
                                    break;
                                }
                            }
                        } else {
                            NELog.d(TAG, "111");
                            fileName = LIB_DIR + "/" + Build.CPU_ABI + "/" + System.mapLibraryName(library);
                            zipEntry = zipFile.getEntry(fileName);
                        }

                        // LoaderException is unchecked and not caught by the retry loop, so a
                        // missing entry ends extraction at once and propagates out of loadLibrary;
                        // the finally blocks still close the streams and the zip.
                        if (zipEntry == null) {
                            if (fileName != null) {
                                throw new LoaderException(fileName);
                            }
                            throw new LoaderException(library);
                        }

                        File libFile = getLibFile(context, library);
                        // The old file is deleted so that createNewFile can succeed; if it still
                        // returns false, that attempt is used up and skipped.
                        libFile.delete();
                        if (!libFile.createNewFile()) {
                            continue;
                        }

                        // 复制zipEntry内容到libFile中
                        inputStream = zipFile.getInputStream(zipEntry);
                        // FileOutputStream truncates, so a partial copy from an earlier failed
                        // attempt is overwritten.
                        outputStream = new FileOutputStream(libFile);
                        copyStream(inputStream, outputStream);

                        // 最后对libFile文件做一次权限控制
                        libFile.setReadable(true, false); // 设置可读
                        libFile.setExecutable(true, false); // 设置可执行
                        libFile.setWritable(true); // 设置所有者可写

                        // One complete copy ends the retry loop.
                        break;

                    } catch (FileNotFoundException e) {
                        // 重试
                    } catch (IOException e) {
                        // 重试
                    } finally {
                        // Both streams are closed after every attempt, successful or not, before
                        // any retry.
                        closeQuietly(inputStream);
                        closeQuietly(outputStream);
                    }
                }
            }
        } finally {
            // The zip is closed even when a LoaderException escapes.
            if (zipFile != null) {
                try {
                    // 关闭zipfile
                    zipFile.close();
                } catch (IOException e) {
                    NELog.e(TAG, "ioexception22");
                }
            }
        }
    }
}
