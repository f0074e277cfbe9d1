/*
 * Unchecked exception for configuration file failures that keeps the underlying cause.
 */
package rfid.uhfapi.utils;

public class ConfigFileException extends RuntimeException {
    public ConfigFileException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
