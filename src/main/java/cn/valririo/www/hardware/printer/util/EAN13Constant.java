/*
 * Bit patterns for drawing an EAN-13 barcode, one byte per module with 1 for a bar. A symbol is
 * the start guard, six left digits, the middle guard, six right digits and the end guard: 3 + 42 +
 * 5 + 42 + 3 = 95 modules.
 */
package cn.valririo.www.hardware.printer.util;

/**
 * EAN-13 module patterns (GS1). FIRST_DIGIT gives, by the leading digit, the parity of the 12
 * encoded digits: 0 L, 1 G, 2 R.
 */
public class EAN13Constant {
    public static final byte[] START_PATTERN = {1, 0, 1};
    public static final byte[] MIDDLE_PATTERN = {0, 1, 0, 1, 0};
    public static final byte[] END_PATTERN = {1, 0, 1};

    /**
     * Indexed by the leading digit, which is not drawn itself. For example, digit 5 gives L G G L
     * L G for the left six digits, and the right six are always R.
     */
    public static final byte[][] FIRST_DIGIT = {
            {0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2},
            {0, 0, 1, 0, 1, 1, 2, 2, 2, 2, 2, 2},
            {0, 0, 1, 1, 0, 1, 2, 2, 2, 2, 2, 2},
            {0, 0, 1, 1, 1, 0, 2, 2, 2, 2, 2, 2},
            {0, 1, 0, 0, 1, 1, 2, 2, 2, 2, 2, 2},
            {0, 1, 1, 0, 0, 1, 2, 2, 2, 2, 2, 2},
            {0, 1, 1, 1, 0, 0, 2, 2, 2, 2, 2, 2},
            {0, 1, 0, 1, 0, 1, 2, 2, 2, 2, 2, 2},
            {0, 1, 0, 1, 1, 0, 2, 2, 2, 2, 2, 2},
            {0, 1, 1, 0, 1, 0, 2, 2, 2, 2, 2, 2}};

    public static final byte[][] L_CODE_PATTERN = {
            {0, 0, 0, 1, 1, 0, 1}, {0, 0, 1, 1, 0, 0, 1}, {0, 0, 1, 0, 0, 1, 1}, {0, 1, 1, 1, 1, 0, 1},
            {0, 1, 0, 0, 0, 1, 1}, {0, 1, 1, 0, 0, 0, 1}, {0, 1, 0, 1, 1, 1, 1}, {0, 1, 1, 1, 0, 1, 1},
            {0, 1, 1, 0, 1, 1, 1}, {0, 0, 0, 1, 0, 1, 1}};

    public static final byte[][] G_CODE_PATTERN = {
            {0, 1, 0, 0, 1, 1, 1}, {0, 1, 1, 0, 0, 1, 1}, {0, 0, 1, 1, 0, 1, 1}, {0, 1, 0, 0, 0, 0, 1},
            {0, 0, 1, 1, 1, 0, 1}, {0, 1, 1, 1, 0, 0, 1}, {0, 0, 0, 0, 1, 0, 1}, {0, 0, 1, 0, 0, 0, 1},
            {0, 0, 0, 1, 0, 0, 1}, {0, 0, 1, 0, 1, 1, 1}};

    /**
     * Each R row is the bitwise complement of the L row for the same digit, and each G row is that
     * R row reversed.
     */
    public static final byte[][] R_CODE_PATTERN = {
            {1, 1, 1, 0, 0, 1, 0}, {1, 1, 0, 0, 1, 1, 0}, {1, 1, 0, 1, 1, 0, 0}, {1, 0, 0, 0, 0, 1, 0},
            {1, 0, 1, 1, 1, 0, 0}, {1, 0, 0, 1, 1, 1, 0}, {1, 0, 1, 0, 0, 0, 0}, {1, 0, 0, 0, 1, 0, 0},
            {1, 0, 0, 1, 0, 0, 0}, {1, 1, 1, 0, 1, 0, 0}};
}
