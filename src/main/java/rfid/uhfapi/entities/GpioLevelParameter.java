/*
 * Pairs a GPIO port number with the GpioLevel for it.
 */
package rfid.uhfapi.entities;

public class GpioLevelParameter {
    public byte PortNO;
    public GpioLevel Level;
}
