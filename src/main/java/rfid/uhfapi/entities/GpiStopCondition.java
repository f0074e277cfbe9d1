/*
 * Names the two GPI stop conditions: state inversion or a delay.
 */
package rfid.uhfapi.entities;

public enum GpiStopCondition {
    StateInversion,
    Delayed
}
