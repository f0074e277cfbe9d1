/*
 * Exercises the gx protocol layer in three ways. It checks BitBuffer's bit order when values of
 * odd widths are packed back to back and read again. It frames an RS485 setting with toBytes,
 * parses it with Message.fromBytes, then sends it through GClient.sendSynMsg over a BleDevice
 * whose characteristic updates a background thread feeds by hand. It checks that
 * LogBaseTLInfo.ackUnpack turns a 6-bit packed EPC back into a TID string, and both tag-log tests
 * build that payload through the shared tagLog helper.
 */
package com.gg.reader.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gg.reader.api.dal.GClient;
import com.gg.reader.api.protocol.gx.LogBaseTLInfo;
import com.gg.reader.api.protocol.gx.Message;
import com.gg.reader.api.protocol.gx.MsgAppSetRs485;
import com.gg.reader.api.protocol.gx.Rs485ResultMap;
import com.gg.reader.api.utils.BitBuffer;
import com.quarirex.ble.BleDevice;
import com.quarirex.ble.GattStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GxMessageTest {
    @Test
    public void bitBufferIsMostSignificantBitFirstAcrossBytes() {
        BitBuffer bb = BitBuffer.allocateDynamic();
        bb.put(0b101, 3);
        bb.putInt(-2, 16);
        bb.put(0xAB, 8);
        // Worked bits: 101, then -2 as 1111111111111110, then 10101011, 27 bits in all. They fill
        // 10111111 = BF, 11111111 = FF and 11010101 = D5, and the last three bits 011 are
        // zero-padded to 01100000 = 60.
        assertArrayEquals(new byte[]{(byte) 0xBF, (byte) 0xFF, (byte) 0xD5, 0x60}, bb.asByteArray());
        BitBuffer in = BitBuffer.wrap(bb.asByteArray());
        assertEquals(5, in.getIntUnsigned(3));
        assertEquals(-2, in.getInt(16));
        assertEquals(0xAB, in.getIntUnsigned(8));
    }

    /** An RS485 setting is framed and read back, then sent over BLE and its reply unpacked. */
    @Test
    public void rs485SettingRoundTripsAndGetsItsReplyOverBle() throws Exception {
        MsgAppSetRs485 msg = new MsgAppSetRs485();
        msg.setAddress(5);
        msg.setBaudRate(3);
        msg.pack();
        // The address is changed after pack(), so the later check that read.rs485Address is 9
        // expects toBytes(true) to take the field as it stands when called.
        msg.rs485Address = 9;
        // One-element array used as an out parameter: fromBytes stores in it how many bytes of the
        // frame it consumed.
        int[] len = new int[1];
        byte[] frame = msg.toBytes(true);
        Message read = Message.fromBytes(frame, 0, len);
        assertEquals(frame.length, len[0]);
        assertEquals(9, read.rs485Address);
        MsgAppSetRs485 back = new MsgAppSetRs485(read.cData);
        assertEquals(5, back.getAddress());
        assertEquals(3, back.getBaudRate());

        BleDevice ble = new BleDevice(null, null);
        ble.setDataDispose();
        GClient client = new GClient();
        client.communication = ble;
        Message reply = new Message();
        reply.msgType = msg.msgType;
        reply.cData = new byte[]{0};
        byte[] bytes = reply.toBytes(false);
        // The reply arrives after 100 ms, so sendSynMsg is already waiting. It comes as a two-byte
        // piece of noise, the first 4 bytes of the frame, then the rest 50 ms later, and the
        // assertions expect the receiver to skip the noise and join the split frame.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                ble.peripheralCallback.onCharacteristicUpdate(null, new byte[]{1, 2}, null, GattStatus.SUCCESS);
                ble.peripheralCallback.onCharacteristicUpdate(null, Arrays.copyOf(bytes, 4), null, GattStatus.SUCCESS);
                Thread.sleep(50);
                ble.peripheralCallback.onCharacteristicUpdate(null, Arrays.copyOfRange(bytes, 4, bytes.length), null, GattStatus.SUCCESS);
            } catch (InterruptedException ignored) {
            }
        }).start();
        // The reply's single data byte 0 is expected back as the return code, and the message text
        // as the map's entry for that code.
        assertTrue(client.sendSynMsg(msg));
        assertEquals(0, msg.getRtCode());
        assertEquals(new Rs485ResultMap().get((byte) 0), msg.getRtMsg());
        ble.close();
    }

    /** A tag log whose 16-byte EPC packs a 20-character TID, 6 bits each, 4 spare bits after ten. */
    @Test
    public void tagLogDecodesTheTidPackedInTheEpc() {
        LogBaseTLInfo log = tagLog("ABCDEFGHIJ0123456789", 0, 2, 1, 200);
        assertEquals("ABCDEFGHIJ0123456789", log.tid);
        assertEquals(2, log.antId);
        assertEquals(200, log.rssi);
    }

    /** A tag log with a common 12-byte EPC: fifteen 6-bit characters, the 2 bits left over unused. */
    @Test
    public void tagLogDecodesTheTidPackedInATwelveByteEpc() {
        LogBaseTLInfo log = tagLog("ABCDEFGHIJ01234", 2, 2);
        assertEquals("ABCDEFGHIJ01234", log.tid);
        assertEquals(2, log.antId);
    }

    /** Unpacks a tag log whose EPC holds the TID as the reader packs it, then the given bytes. */
    private static LogBaseTLInfo tagLog(String tid, int spareBits, int... after) {
        BitBuffer epc = BitBuffer.allocateDynamic();
        for (char c : tid.toCharArray()) {
            epc.put(c - 32, 6);
            if (c == 'J' || c == '9') epc.put(0, 4);
        }
        if (spareBits > 0) epc.put(0, spareBits);
        byte[] epcBytes = epc.asByteArray();
        BitBuffer data = BitBuffer.allocateDynamic();
        data.put(0, 8);
        data.put(epcBytes.length, 16);
        data.put(epcBytes);
        for (int b : after) data.put(b, 8);
        LogBaseTLInfo log = new LogBaseTLInfo();
        log.cData = data.asByteArray();
        log.ackUnpack();
        return log;
    }
}
