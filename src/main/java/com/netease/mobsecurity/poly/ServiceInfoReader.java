/*
 * Reaches the info service without holding a binder reference beforehand. It loads a class by
 * reflection, calls a declared single-String method on it to obtain an IBinder, and wraps the
 * result with InfoServiceStub.asInterface. Class name, method name and service name are all
 * produced at run time by xorDecode, and the same helper also yields InfoServiceStub.DESCRIPTOR.
 */
package com.netease.mobsecurity.poly;

import android.os.IBinder;

import java.lang.reflect.Method;

public class ServiceInfoReader {

    // Looks up the info service by reflection and queries it over binder
    public static String getInfoFromService(int mode) {
        // Mode 1 returns getInfo and mode 2 returns getSigHash. Any other mode returns an empty
        // string. A null binder, a null service, or any exception along the way gives null.
        try {
            Class<?> smclass = Class
                    .forName(xorDecode("", ""));
            if (smclass != null) {
                Method m = smclass.getDeclaredMethod(
                        xorDecode("", ""),
                        String.class);
                // Lets invoke call the method even if it is not public.
                m.setAccessible(true);
                IBinder binder = (IBinder) m.invoke(smclass,
                        xorDecode("", ""));
                if (binder != null) {
                    IInfoService service = InfoServiceStub
                            .asInterface(binder);
                    if (service != null) {
                        switch (mode) {
                            case 1:
                                return service.getInfo();
                            case 2:
                                return service.getSigHash();
                            default:
                                return "";
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * XORs each character of s with the key character at index i % k.length(). For example, with a
     * 2-char key and a 5-char s, positions 0 to 4 use keys[0], keys[1], keys[0], keys[1], keys[0],
     * and 'A' (65) XOR 3 gives 'B' (66). If k is empty and s is not, i % 0 throws
     * ArithmeticException.
     */
    public static String xorDecode(String s, String k) {
        char[] keys = k.toCharArray();
        int mod = k.length();

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            buf.append((char) (s.charAt(i) ^ keys[i % mod]));
        }
        return buf.toString();
    }

    /**
     * Plain mutable statics. MODE_HASH (2) selects the getSigHash case in getInfoFromService,
     * while MODE_NONE (0) falls to the default and yields an empty string.
     */
    public static int MODE_NONE = 0;
    public static int MODE_HASH = 2;
}
