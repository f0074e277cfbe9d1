package util;

import java.util.List;

public class ByteAppender {
    /** Adds b to list and returns the next loop index. */
    public static int appendByte(byte b, List<Byte> list, int i, int step) {
        list.add(b);
        return i + step;
    }
}
