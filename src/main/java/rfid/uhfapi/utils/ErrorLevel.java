/*
 * Log levels from most to least severe; SLog compares their ordinals against its threshold.
 */
package rfid.uhfapi.utils;

public enum ErrorLevel {
    Fatal, Error, Warn, Info, Debug
}
