/*
 * Pairs a Session value with a Flag value.
 */
package rfid.uhfapi.entities;

public class SessionInfo {
    public Session Session;
    public Flag Flag;
}
