/*
 * Names the GPI trigger settings: disabled, or on a high or low level.
 */
package rfid.uhfapi.entities;

public enum GpiTriggerCondition {
    Disabled,
    HighLevel,
    LowLevel
}
