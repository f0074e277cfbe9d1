package rfid.uhfapi.protocol.vrp;

/**
 * Description: Reset information report
 * Only receiving message
 */
public class MsgR2000ResetInformationReport extends ResponseMessage {
}
