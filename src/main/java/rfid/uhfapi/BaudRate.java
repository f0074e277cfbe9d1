/*
 * Serial baud rates; port classes drop the leading "R" to get the number.
 */
package rfid.uhfapi;

/**
 * Baud rate
 */
public enum BaudRate
    {
        R9600,
        R19200,
        R38400,
        R115200,
        R230400,
    }
