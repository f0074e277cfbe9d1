package rfid.uhfapi.entities;

/**
 * Reader activity state, idle or busy.
 */
public enum RfidStatus {
    Idle ,

    Busy
}
