/*
 * Null-safe list checks; listIsNotNull is true only for a non-null, non-empty list, and
 * listIsNullOrEmpty is its exact negation.
 */
package cn.valririo.www.hardware.printer.util;

import java.util.List;

import org.jetbrains.annotations.Contract;

public class ListUtil {
    @Contract("null -> false")
    public static <T> boolean listIsNotNull(List<T> list) {
        return list != null && list.size() > 0;
    }


    public static <T> boolean listIsNullOrEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }
}
