/*
 * Loads a native library by trying the plain name, then one name per device ABI, then an armeabi
 * name. If every attempt fails, it throws an UnsatisfiedLinkError whose message lists the device
 * ABIs and the matching files in the app's private lib directory.
 */
package com.netease.LSMediaCapture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Utils {
    /**
     * Returns the names of entries in the app's private "lib" directory that start with
     * moduleName, such as "foo_x86" for module "foo". A failure, a path that is not a directory or
     * a null listing all give an empty set, so the result only adds detail to the error message.
     */
    private static Set<String> findAvailableLibrary(Context context, String moduleName) {
        String libDir;
        File mFile;
        Set<String> abis = new HashSet<>();

        try {
            File dir = context.getDir("lib", Context.MODE_PRIVATE);
            libDir = dir.getAbsolutePath();
            if (TextUtils.isEmpty(libDir)) {
                return abis;
            }
            mFile = new File(libDir);
            if (!mFile.isDirectory()) {
                return abis;
            }
            File[] files = mFile.listFiles();
            if (files == null) {
                return abis;
            }
            for (File file : files) {
                String name = file.getName();
                if (name.startsWith(moduleName)) {
                    abis.add(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return abis;
    }

    /**
     * Attempt order for name "foo" on a device reporting [arm64-v8a, armeabi-v7a] is foo, then
     * foo_arm64-v8a, then foo_armeabi-v7a, then foo_armeabi, and System.loadLibrary maps each to
     * lib<name>.so. The method returns at the first success and throws only after the armeabi
     * attempt fails.
     */
    @SuppressLint("NewApi")
    public static void loadLibrary(Context context, String name) {
        boolean LoadSuccess = false;

        try {
            System.loadLibrary(name);
        }
        catch(UnsatisfiedLinkError e1)
        {
            // find in the lib/cpu_arch_dir
            String[] support_architecture = null;
            // SUPPORTED_ABIS exists from API 21; older devices fall back to the single CPU_ABI
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                support_architecture = Build.SUPPORTED_ABIS;
            }
            if (support_architecture == null) {
                support_architecture =  new  String[]{Build.CPU_ABI};
            }
            for(String abi : support_architecture) {
                String libName = name + "_" + abi;
                try {
                    System.loadLibrary(libName);
                    LoadSuccess = true;
                }
                catch(UnsatisfiedLinkError e2){
                    e2.printStackTrace();
                }
                // Stops at the first ABI-specific library that loads, so the device's preferred
                // ABI order wins.
                if(LoadSuccess)
                {
                    break;
                }
            }
            if(!LoadSuccess){
                try{
                    System.loadLibrary(name + "_armeabi");
                }
                catch(UnsatisfiedLinkError e2)
                {
                    String support_architecture_message = " Supported ABI[ ";
                    for(String arch : support_architecture){
                        support_architecture_message = support_architecture_message + arch + " ";
                    }
                    support_architecture_message = support_architecture_message + "]";

                    // The directory scan runs only after every load has failed, so a successful
                    // load does no file I/O.
                    Set<String> available_architecture = findAvailableLibrary(context, name);
                    String available_architecture_message = " Available library[ ";
                    for(String arch : available_architecture){
                        available_architecture_message = available_architecture_message + arch + " ";
                    }
                    available_architecture_message = available_architecture_message + "]";

                    String errnostRing = "Can not load "+ name +" library. \n" + support_architecture_message +
                            available_architecture_message + "\nPlease use lib"+ name +"_{@link #Build.SUPPORTED_ABIS}.so";

                    throw new UnsatisfiedLinkError(errnostRing);
                }
            }
        }
    }
}
