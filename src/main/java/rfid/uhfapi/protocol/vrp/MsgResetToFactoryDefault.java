package rfid.uhfapi.protocol.vrp;

/**
 * Description: Reset the default settings
 */
public class MsgResetToFactoryDefault extends RequestMessage {
  public MsgResetToFactoryDefault(){
    // The whole payload is the single byte 1; there are no parameters.
    payload=new byte[1];
    payload[0]= 1;
  }
}
