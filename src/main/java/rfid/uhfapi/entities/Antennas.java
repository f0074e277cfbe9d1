package rfid.uhfapi.entities;

/**
 * The antennas (numbers 1 to 64) a tag inventory or read runs on; they are switched on before
 * the command is sent.
 */
public class Antennas {
    public byte[] AntennaNOs;

    public Antennas(byte... antennaNOs) {
        AntennaNOs = antennaNOs;
    }
}
