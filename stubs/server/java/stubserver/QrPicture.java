// Stand-in for the app's server's QR code maker: a PNG picture of a text as a square grid of modules, with the three
// corner squares of a QR code and the text's bytes (SHA-256) as the other modules. It looks like a QR code and differs
// for each text, but no scanner reads it (the app's scanner is a stand-in too).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class QrPicture {
    /** Modules a side, as a version 2 QR code has. */
    private static final int MODULES = 25;
    /** Pixels a module. */
    private static final int SCALE = 8;
    /** Blank modules around the code. */
    private static final int QUIET = 2;

    private QrPicture() {
    }

    /** The PNG bytes (8-bit grey) of the text's picture. */
    static byte[] png(String text) {
        boolean[][] dark = modules(text);
        int side = (MODULES + 2 * QUIET) * SCALE;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < side; x++) {
                int mx = x / SCALE - QUIET;
                int my = y / SCALE - QUIET;
                boolean on = mx >= 0 && my >= 0 && mx < MODULES && my < MODULES && dark[my][mx];
                raw.write(on ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            int32(header, side);
            int32(header, side);
            header.write(new byte[]{8, 0, 0, 0, 0}); // 8 bits, grey, deflate, no filter set, no interlace
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(packed);
            deflate.write(raw.toByteArray());
            deflate.close();
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean[][] modules(String text) {
        byte[] bits;
        try {
            bits = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        boolean[][] dark = new boolean[MODULES][MODULES];
        int n = 0;
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                int finder = finder(x, y);
                if (finder >= 0) {
                    dark[y][x] = finder == 1;
                } else {
                    byte b = bits[(n / 8) % bits.length];
                    dark[y][x] = ((b >> (n % 8)) & 1) == 1 ^ (n / (bits.length * 8)) % 2 == 1;
                    n++;
                }
            }
        }
        return dark;
    }

    /** In a corner square (with its blank edge): 1 dark, 0 light; elsewhere -1. */
    private static int finder(int x, int y) {
        int[][] corners = {{0, 0}, {MODULES - 7, 0}, {0, MODULES - 7}};
        for (int[] c : corners) {
            int dx = x - c[0];
            int dy = y - c[1];
            if (dx >= -1 && dx <= 7 && dy >= -1 && dy <= 7) {
                if (dx < 0 || dy < 0 || dx > 6 || dy > 6) return 0;
                int ring = Math.min(Math.min(dx, dy), Math.min(6 - dx, 6 - dy));
                return ring == 1 ? 0 : 1;
            }
        }
        return -1;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        int32(out, data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
