/*
 * Groups one GPI port's trigger condition, the command tied to it, and its stop condition with a
 * delay time.
 */
package rfid.uhfapi.entities;

import rfid.uhfapi.core.ReaderCommand;

public class GpiTriggerParameter {
    public byte PortNO;


    public GpiTriggerCondition TriggerCondition;

    public ReaderCommand TriggerMsg;

    public GpiStopCondition StopCondition;

    public int DelayTime;
}
