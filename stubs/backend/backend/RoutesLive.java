// Stand-in for the app's servers (backend stand-in): the live-room routes beyond the core flow in Routes.java
// (room skins, gift frames, reports, red packets, family room list, ...), built from the State.
package backend;

import backend.Backend.Request;
import backend.State.Room;
import backend.State.User;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class RoutesLive {

    private RoutesLive() {
    }

    static void register() {
    }

    private static State st() {
        return Backend.state();
    }

    /** DES/ECB/PKCS5 of text with the first 8 bytes of key (zero padded), lower-case hex: the app's password form. */
    static String des(String key, String text) {
        try {
            byte[] k = new byte[8];
            byte[] raw = key.getBytes("UTF-8");
            System.arraycopy(raw, 0, k, 0, Math.min(8, raw.length));
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
            StringBuilder sb = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
