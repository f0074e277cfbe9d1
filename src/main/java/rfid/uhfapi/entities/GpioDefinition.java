/*
 * Maps each GPIO role to its configuration byte, and valueOf(byte) maps a byte back to a role.
 */
package rfid.uhfapi.entities;

public enum GpioDefinition {
    GPI((byte)0x00),
    GPO((byte)0x01) ,
    Disabled((byte)0xFF);


        public final byte value;
        GpioDefinition(byte e)
        {
            this.value=e;
        }
        public byte getValue(){return this.value;}

    public static GpioDefinition valueOf(byte value)
    {
        //值为1的一定是GPO
        switch(value)
        {
            case 0x00:
                return GpioDefinition.GPI;
            case 0x01:
                return  GPO;
            // The byte 0xFF is -1 as a signed Java byte, so this case matches Disabled.
            case -1:
                return Disabled;
        }
        // Any byte other than 0x00, 0x01 or 0xFF yields null instead of throwing.
        return null;
    }
}
