/*
 * Turns a byte stream from the reader into whole frames and builds message objects from them.
 * splitFrames joins each input to the bytes held in pending from the last call, cuts the buffer at
 * every 0x55 start byte and hands each piece to decodeFrame. decodeFrame undoes the 0x56 escapes,
 * checks the length field and CRC, and returns either a frame or bytes to keep. An incomplete tail
 * stays in pending for the next call, so input must arrive in stream order, from one source per
 * instance. ParseMessageNotification then reads the message id of a frame body and creates the
 * matching message class by reflection.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.ArrayList;
import java.util.List;

import rfid.uhfapi.core.FrameProcessor;
import rfid.uhfapi.core.ReaderMessage;
import rfid.uhfapi.core.Util;
import rfid.uhfapi.utils.SLog;

/*
 * 解析响应报文 
 */
public class Decode implements FrameProcessor 
{  
	public Decode() 
	{
		new ArrayList<>();
	}
	
	/**
	 * Null when nothing is held.
	 */
	public byte[] pending;	//上一包未检索解析完的字节数组
	
	@Override
	public List<byte[]> splitFrames(byte[] input) 
	{
		List<byte[]> list = new ArrayList<byte[]>();
		
		// Null or empty input returns an empty list and leaves pending as it was.
		if (input != null && input.length != 0) 
		{
            if (pending == null) 
            {
                pending = input;
            } 
            else 
            {
                byte[] merge = new byte[pending.length + input.length];
                System.arraycopy(pending, 0, merge, 0, pending.length);
                System.arraycopy(input, 0, merge, pending.length,
                        input.length);
                pending = merge;
            }

            // Fewer than 8 bytes cannot hold a frame, since decodeFrame rejects them, so the
            // merged bytes stay in pending and nothing is returned yet.
            if (pending.length < 8) 
                return list;
            
            byte[] buf = pending;
            pending = null;
            
            // idx is the position of the last 0x55 seen, and -1 until the first one. A 0x55 inside
            // a frame is sent as 0x56 0x56, so each 0x55 starts a frame, and the bytes from one
            // 0x55 up to the next form one candidate.
            int idx = -1;
            
            for (int i = 0; i < buf.length; i++) 
            {
                if (buf[i] == 0x55) 
                {
                    if (idx != -1) 
                    {
                        // A piece between two start bytes is already complete, so a failed decode
                        // is logged and dropped rather than kept.
                        byte[] temp = new byte[i - idx];
                        System.arraycopy(buf, idx, temp, 0, temp.length);
                        
                        DecodeResult r = decodeFrame(temp);
                        if (r.frame != null) 
                        {
                            list.add(r.frame);
                            
                            if(r.rest != null) //如果剩余数据不空说明出错，丢弃数据需要记录
                            {
                            	SLog.Info("丢失的数据4："+Util.ConvertByteArrayToHexString(r.rest));
                            }
                            
                        }
                        else
                        {
                        	SLog.Info("丢失的数据2："+Util.ConvertByteArrayToHexString(temp));
                        }
                    } 
                    else
                    {
                    	// Bytes before the first start byte belong to no frame and are logged and
                    	// dropped.
                    	if(i>0)
                    	{
                    		byte[] temp = new byte[i];
                    		System.arraycopy(buf, 0, temp, 0, i);
                            SLog.Info("丢失的数据1："+ Util.ConvertByteArrayToHexString(temp));

                    	}
                    	
                    }
                    
                    idx = i;
                }
            }

            // With no start byte at all, the whole buffer is dropped.
            if (idx == -1) 
            {
            	SLog.Info("丢失的数据3："+ Util.ConvertByteArrayToHexString(buf));
            	pending = null;
            } 
            else 
            {
                // A tail is decoded now only if it has at least 8 bytes (buf.length - idx >= 8).
                // Example: a 10-byte buf whose last 0x55 is at 6 gives 3 > 6, which is false, so
                // those 4 bytes wait in pending.
                if (buf.length - 7 > idx) 
                {
                    byte[] temp = new byte[buf.length - idx];
                    System.arraycopy(buf, idx, temp, 0, temp.length);
                    DecodeResult r = decodeFrame(temp);
                    if (r.frame != null) 
                    {
                        list.add(r.frame);
                        
                        if(r.rest != null) //如果剩余数据不空说明出错，丢弃数据需要记录
                        {
                        	SLog.Info("丢失的数据5："+Util.ConvertByteArrayToHexString(r.rest));
                        }
                        
                        // Bytes after the frame were only logged, so nothing is kept.
                        pending = null;
                    } 
                    else 
                    {
                    	// rest is the whole tail when it is shorter than its declared length or
                    	// ends on half an escape pair, so it waits for more bytes. It is null after
                    	// a CRC failure, so the tail is then dropped.
                    	pending = r.rest;
                    }
                } 
                else 
                {
                    pending = new byte[buf.length - idx];
                    System.arraycopy(buf, idx, pending, 0, pending.length);
                }
            }
        }
        return list;
    }

    @Override
    public int parseMessageId(byte[] data) 
    {
        // Uses FrameUtil's id reader, not getMessageId below.
        return FrameUtil.getFrameMessageId(data);
    }

    /**
     * Takes one piece that starts with its 0x55 byte and returns the unescaped frame without that
     * byte. frame is set on success. rest is set when more bytes are needed, or after a good frame
     * to hold the leftover bytes. Both stay null when buf is under 8 bytes or the CRC fails.
     */
    public static DecodeResult decodeFrame(byte[] buf) 
    {
        DecodeResult r = new DecodeResult();

        if (buf.length < 8) 
            return r;
     
        // An odd run of trailing 0x56 ends on half of an escape pair that was cut off, so the
        // whole buf is returned as rest to wait for the other half.
        int run = 0;
        while (buf[buf.length - 1 - run] == 0x56) run++;
        if (run % 2 == 1) 
        {
            r.rest = buf;
            return r;
        }

        // Counts escape pairs: 0x56 0x56 stands for 0x55 and 0x56 0x57 for 0x56, and each pair
        // makes the output one byte shorter.
        int cnt = 0;
        for (int i = 0; i < buf.length - 1; i++) 
        {
            if (buf[i] == 0x56 && (buf[i + 1] == 0x56 || buf[i + 1] == 0x57)) {
                i++;
                cnt++;
            }
        }

        byte[] temp;
        if (cnt == 0) 
        {
            temp = buf;
        } 
        else 
        {
            temp = new byte[buf.length - cnt];
            int idx = 0;
            // The loop stops before the last byte. That byte is appended afterwards only if it was
            // not used up as the second half of a pair.
            for (int i = 0; i < buf.length - 1; i++) 
            {
                if (buf[i] == 0x56) {
                    i++;
                    if (buf[i] == 0x56) {
                        temp[idx] = 0x55;
                    }
                    else if (buf[i] == 0x57) 
                    {
                        temp[idx] = 0x56;
                    }
                } 
                else 
                {
                    temp[idx] = buf[i];
                }
                idx++;
            }

            if (idx < temp.length) 
               temp[idx] = buf[buf.length - 1];
        }

        // Drops the leading 0x55, so frame[0] is the first byte after the start marker.
        byte[] frame = new byte[temp.length - 1];  
        System.arraycopy(temp, 1, frame, 0, frame.length);  
        
        int bodyLength;
        
        // Bit 0x20 of frame[0] moves the 16-bit length field one byte later and adds one to the
        // fixed overhead. Example: frame[0]=0x00, frame[1]=0x00 and frame[2]=0x03 give 3 + 5 = 8
        // bytes.
        if (((frame[0] & 0x20) > 0)) 
        {
            bodyLength = (frame[2] & 0xFF) << 8;
            bodyLength += (frame[3] & 0xFF);
            bodyLength += 6;
        }
        else 
        {
            bodyLength = (frame[1] & 0xFF) << 8;
            bodyLength += (frame[2] & 0xFF);
            bodyLength += 5;
        }

        if (frame.length == bodyLength) 
        {
            if (Crc.checkFrame(frame)) 
            {
                //正确的帧
                r.frame = frame;
            }
        }
        else if (frame.length > bodyLength) 
        {
            // With more bytes than the length field asks for, only the first bodyLength bytes are
            // checked. The leftover is escaped again with FrameUtil.escape and loses its first
            // byte before it is returned as rest.
            temp = new byte[bodyLength];
            System.arraycopy(frame, 0, temp, 0, temp.length);
            if (Crc.checkFrame(temp)) 
            {
                r.frame = temp;

                byte[] rest = new byte[frame.length - bodyLength];
                System.arraycopy(frame, bodyLength, rest, 0, rest.length);
                rest = FrameUtil.escape(rest);

                byte[] rest2 = new byte[rest.length - 1];
                System.arraycopy(rest, 1, rest2, 0, rest2.length);
                        
                r.rest = rest2;
            }
        } 
        else{
        	// With too few bytes for the declared length, the whole piece is returned so the
        	// caller can wait for the rest.
        	r.rest = buf;
        }

        return r;
    }

    public static final class DecodeResult 
    {
        public byte[] frame;	//完整帧
        public byte[] rest;		//剩下的无用帧(解析后用于接着解析的上一包缓存数据pending)
    }

	/**
	 * Returns null when the id has no entry in MessageIds.classNames or when reflection fails, and
	 * failures are only printed. The named class must be in this package and have an accessible
	 * no-argument constructor, because Class.newInstance calls that constructor.
	 */
	@Override
	public ReaderMessage ParseMessageNotification(byte[] body)
	{
		ReaderMessage msg = null;
		int id = this.getMessageId(body);
		if (MessageIds.classNames.containsKey(id))
		{		
			try {
				msg = (ReaderMessage)Class.forName("rfid.uhfapi.protocol.vrp."+ MessageIds.classNames.get(Integer.valueOf(id))).newInstance();
				msg.setReceivedData(body);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		} 
		
		return msg;
	}

	/**
	 * Reads a big-endian 16-bit id from bytes 3-4, or from bytes 4-5 when bit 0x20 of body[0] is
	 * set. Bodies shorter than 7 bytes give 0.
	 */
	public int getMessageId(byte[] body)
	{
		int id = 0;
		if(body.length >= 7)
		{
			//判断是否存在实例地址Instance
			if ((body[0] & 0x20) > 0)
				id+=(body[4] & 0xFF) << 8;
			else
				id+=(body[3] & 0xFF) << 8;
			
			if ((body[0] & 0x20) > 0)
				id+=(body[5] & 0xFF);
			else
				id+=(body[4] & 0xFF);
			
		}
		
		return id;
	}
}
