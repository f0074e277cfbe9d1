/*
 * Builds the request that turns the light at one layer and antenna on or off, in four bytes: 0x00,
 * layer, antenna, on flag. The reply getters read the same offsets.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.core.ReceivedMessageBase;

//文件定位与找回
public class MsgFileFindLight_YRF853 extends RequestMessage {

    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }

        //是否闪烁
        public boolean IsOn() {
            // Only a byte equal to 1 counts as on, and a short reply gives false.
            if (buff.length >= 4)
                return (buff[3] == 1)? true : false;
            return false;
        }

        public int getAntennaNO()
        {
        	int ret=0;
        	
        	// Read as unsigned, 0-255, or 0 when the reply is too short.
        	if (buff.length >= 3)
        		ret = buff[2]&0xff;
        	
        		return ret;
        }
        
        public int getLayerNO()
        {
        	int ret=0;
        	
        	if (buff.length >= 2)
        		ret = buff[1]&0xff;
        	
        		return ret;
        }

    }

    public MsgFileFindLight_YRF853() {

    }


    //参数：  层号,天线号,是否闪烁
    public MsgFileFindLight_YRF853(int LayerNO,int AntennaNO, boolean IsOn) {
        payload = new byte[4];
        payload[0] = 0x00;
        
        // Only the low 8 bits are kept, so layer 300 is sent as 44.
        payload[1] = (byte)(LayerNO&0xff);
        
        payload[2] = (byte)(AntennaNO&0xff);
        
        payload[3] = (byte)(IsOn? 1:0 );

    }

    @Override
    public ReceivedInfo getReceivedMessage() {
        if (this.recvInfo == null) {
            if (payload == null)
                return null;

            this.recvInfo = new ReceivedInfo(payload);
        }
        return (ReceivedInfo) this.recvInfo;
    }
}
