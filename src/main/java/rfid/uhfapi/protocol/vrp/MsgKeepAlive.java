/*
 * Declares a response message type that adds nothing to ResponseMessage.
 */
package rfid.uhfapi.protocol.vrp;

public class MsgKeepAlive extends ResponseMessage {
}
