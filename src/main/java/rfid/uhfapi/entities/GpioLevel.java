package rfid.uhfapi.entities;

/**
 * Logical GPIO level; ordinal 0 is Low and 1 is High.
 */
public enum GpioLevel {
     Low,
     High
}
