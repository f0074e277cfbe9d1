/*
 * Builds the serial baud rate message: [0, ordinal] sets the rate and [1] reads it, and the
 * reply's byte 1 maps back to a BaudRate constant. Each constructor also creates a fresh
 * OnExecuting handler and registers one of the two Event fields on it, and finalize removes both.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.BaudRate;
import rfid.uhfapi.core.ReceivedMessageBase;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;

/**
 * Description: Serial port baud rate
 * PAYLOAD: 1/2 bytes
 */
public class MsgRs232BaudRateConfig extends RequestMessage {

  @Override
  public ReceivedInfo getReceivedMessage(){
    if(recvInfo==null){
      if(payload==null)return null;
      recvInfo=new ReceivedInfo(payload);;
    }
    return (ReceivedInfo)recvInfo;
  }
  public class ReceivedInfo extends ReceivedMessageBase {
    public ReceivedInfo(byte[] buff) {
        super(buff);
    }

    /**
  	 * baud rate
     */
    public BaudRate getRS232BaudRate(){
    	if(buff.length>=2){
          // Wire values are enum ordinals, so BaudRate's constant order must match the reader's
          // codes; without byte 1 the result is R115200.
          return rfid.uhfapi.BaudRate.values()[buff[1]];
        }else{
          return BaudRate.R115200;
        }
    }
  }

  /**
   *
   * @param baudRate rate
   */
  public MsgRs232BaudRateConfig(BaudRate baudRate){
    payload=new byte[2];
    payload[0]=0;
    payload[1]=(byte)(baudRate.ordinal());
    // Instance field initialisers run before this body, so the event added here already exists
    // even though it is declared further down.
    OnExecuting=new EventHandler();
    OnExecuting.addEvent(onExecutingEvent);
  }

  public MsgRs232BaudRateConfig(){
    payload=new byte[1];
    payload[0]= 1;
    OnExecuting=new EventHandler();
    OnExecuting.addEvent(onExecutingEvent1);
  }

  @Override
  public void finalize() throws Throwable{
    super.finalize();
    if(this.OnExecuting!=null){
    	this.OnExecuting.removeEvent(onExecutingEvent);
      this.OnExecuting.removeEvent(onExecutingEvent1);
    }
  }

  public final Event onExecutingEvent=new Event(this,"MsgRs232BaudRateConfig_OnExecuting");


  public final Event onExecutingEvent1=new Event(this,"MsgRs232BaudRateConfig_OnExecuting1");

}
