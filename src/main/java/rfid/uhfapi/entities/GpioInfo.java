/*
 * Pairs a GPIO port number with its GpioDefinition value.
 */
package rfid.uhfapi.entities;

public class GpioInfo {
    public byte PortNO;
    public GpioDefinition Definition;
}
