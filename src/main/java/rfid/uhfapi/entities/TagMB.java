/*
 * Wraps a long as a Number and defines bank flags EPC, TID and User as powers of two, so they
 * combine by OR, for example EPC | User is 5. It also carries static helpers for signed and
 * unsigned long parsing and comparison. valueOf(long) returns a shared cached instance for -128 to
 * 127 and a new one otherwise.
 */
package rfid.uhfapi.entities;

public final class TagMB extends Number  implements Comparable<TagMB> {
    public static final long EPC = 0x01;
    public static final long TID  = 0x2;
    public static final long User  = 0x4;
    public final long value;
    public static final long MAX_VALUE = 0x7fffffffffffffffL;
    public static final long MIN_VALUE = -0x8000000000000000L;
    public static final class LongCache {
        /**
         * Size 256: index i holds value i - 128, filled once when the nested class first loads.
         */
        public static final TagMB cache[] = new TagMB[-(-128) + 127 + 1];

        static {
            for(int i = 0; i < cache.length; i++)
                cache[i] = new TagMB(i - 128);
        }
    }
    public TagMB(long value) {
        this.value = value;
    }

    public TagMB valueOf(long l) {
        final int offset = 128;
        // For example, l = -5 maps to index 123; values outside the range get a fresh object on
        // each call.
        if (l >= -128 && l <= 127) { // will cache
            return LongCache.cache[(int)l + offset];
        }
        return new TagMB(l);
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }
    /**
     * Orders by signed value; compare returns only -1, 0 or 1.
     */
    public int compareTo(TagMB another) {
        return compare(this.value, another.value);
    }
    public static int compare(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    /**
     * Returns a boxed Long, not a TagMB.
     */
    public static Long valueOf(String s, int radix)
            throws NumberFormatException {
        return parseLong(s, radix);
    }

    public static int compareUnsigned(long x,long y)
    {
        // Adding MIN_VALUE flips the sign bit so signed order matches unsigned order:
        // compareUnsigned(-1, 1) compares MAX_VALUE with MIN_VALUE + 1 and returns 1, because -1
        // is 2^64 - 1 unsigned.
        return compare(x+MIN_VALUE,y+MIN_VALUE);
    }
    public static Long valueOf(String s) throws NumberFormatException
    {
        return parseLong(s, 10);
    }
    public static long parseUnsignedLong(String s, int radix)
            throws NumberFormatException {
        if (s == null)  {
            throw new NumberFormatException("null");
        }

        int len = s.length();
        if (len > 0) {
            char firstChar = s.charAt(0);
            if (firstChar == '-') {
                throw new
                        NumberFormatException(String.format("Illegal leading minus sign " +
                        "on unsigned string %s.", s));
            } else {
                if (len <= 12 || // Long.MAX_VALUE in Character.MAX_RADIX is 13 digits
                        (radix == 10 && len <= 18) ) { // Long.MAX_VALUE in base 10 is 19 digits
                    return parseLong(s, radix);
                }

                // No need for range checks on len due to testing above.
                long first = parseLong(s.substring(0, len - 1), radix);
                int second = Character.digit(s.charAt(len - 1), radix);
                if (second < 0) {
                    throw new NumberFormatException("Bad digit at end of " + s);
                }
                // The last digit is added after the rest parse as signed, and this product may
                // wrap past 2^63 into the upper unsigned range.
                long result = first * radix + second;

                if (compareUnsigned(result, first) < 0) {
                    /*
                     * The maximum unsigned value, (2^64)-1, takes at
                     * most one more digit to represent than the
                     * maximum signed value, (2^63)-1.  Therefore,
                     * parsing (len - 1) digits will be appropriately
                     * in-range of the signed parsing.  In other
                     * words, if parsing (len -1) digits overflows
                     * signed parsing, parsing len digits will
                     * certainly overflow unsigned parsing.
                     *
                     * The compareUnsigned check above catches
                     * situations where an unsigned overflow occurs
                     * incorporating the contribution of the final
                     * digit.
                     */
                    throw new NumberFormatException(String.format("String value %s exceeds " +
                            "range of unsigned long.", s));
                }
                return result;
            }
        } else {
            // An empty string is rejected here, as parseLong also does.
            throw new NumberFormatException("For input string: \"" + s + "\"");
        }
    }
    public static long parseUnsignedLong(String s) throws NumberFormatException {
        return parseUnsignedLong(s, 10);
    }
    public static long parseLong(String s) throws NumberFormatException {
        return parseLong(s,10);
    }
    /**
     * Builds the result as a negative number so Long.MIN_VALUE, whose magnitude no positive long
     * can hold, can still be parsed; the sign is flipped at the end unless the input began with a
     * minus.
     */
    public static long parseLong(String s, int radix)
            throws NumberFormatException
    {
        if (s == null) {
            throw new NumberFormatException("null");
        }

        if (radix < Character.MIN_RADIX) {
            throw new NumberFormatException("radix " +
                    radix +
                    " less than Character.MIN_RADIX");
        }
        if (radix > Character.MAX_RADIX) {
            throw new NumberFormatException("radix " +
                    radix +
                    " greater than Character.MAX_RADIX");
        }

        long result = 0;
        boolean negative = false;
        int i = 0, len = s.length();
        // limit is the most negative result allowed: -MAX_VALUE for unsigned or plus input,
        // MIN_VALUE after a minus.
        long limit = -Long.MAX_VALUE;
        long multmin;
        int digit;

        if (len > 0) {
            char firstChar = s.charAt(0);
            if (firstChar < '0') { // Possible leading "+" or "-"
                if (firstChar == '-') {
                    negative = true;
                    limit = Long.MIN_VALUE;
                } else if (firstChar != '+')
                    throw new NumberFormatException("For input string: \"" + s + "\"");

                if (len == 1) // Cannot have lone "+" or "-"
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                i++;
            }
            // multmin is the smallest result that can still be multiplied by radix without passing
            // limit.
            multmin = limit / radix;
            while (i < len) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i++),radix);
                if (digit < 0) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                if (result < multmin) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                result *= radix;
                // For "9223372036854775808" in radix 10, the result is -922337203685477580 after
                // 18 digits, then -9223372036854775800 after multiplying, and subtracting 8 would
                // pass limit -9223372036854775807, so it throws.
                if (result < limit + digit) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                result -= digit;
            }
        } else {
            throw new NumberFormatException("For input string: \"" + s + "\"");
        }
        return negative ? result : -result;
    }
    @Override
    public boolean equals(Object obj) {
        // Equality compares only the long value, so two separate instances holding 5 are equal.
        if (obj instanceof TagMB) {
            return value == ((TagMB)obj).longValue();
        }
        return false;
    }
}
