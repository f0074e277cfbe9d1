/*
 * Tests the vrp reader protocol at three levels. A loopback TCP server splits incoming commands
 * with Decode and answers each by type, and a Reader built from a saved ConfigFile profile
 * connects to it, reads the model, and reports a doubled inventory tag once. Decode.splitFrames is
 * then fed one escaped two-frame stream cut at every pair of positions. Last, an extended frame
 * carrying an RS485 address is built by hand and matched to its query. Every reply frame comes
 * from the shared reply helper.
 */
package rfid.uhfapi.protocol.vrp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rfid.uhfapi.ApiApplication;
import rfid.uhfapi.core.ConfigFile;
import rfid.uhfapi.core.ConfigFileItem;
import rfid.uhfapi.entities.ConnectResponse;
import rfid.uhfapi.entities.InventoryTagParameter;
import rfid.uhfapi.entities.RxdTagData;
import rfid.uhfapi.utils.Event;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Tags are added from the reader's receiving thread while the test thread polls, hence a
     * concurrent list.
     */
    final List<RxdTagData> tags = new CopyOnWriteArrayList<>();

    /**
     * Public and named exactly as the string given to Event, which is handed the method by name.
     */
    public void onTag(RxdTagData tag) {
        tags.add(tag);
    }

    /** A reply frame as a reader sends it: status 0 and the payload. */
    static byte[] reply(int type, byte... payload) {
        byte[] f = new byte[8 + payload.length];
        f[2] = (byte) (3 + payload.length);
        f[3] = (byte) (type >> 8);
        f[4] = (byte) type;
        System.arraycopy(payload, 0, f, 6, payload.length);
        System.arraycopy(Crc.computeCrc(f, f.length - 2), 0, f, f.length - 2, 2);
        return FrameUtil.escape(f);
    }

    /**
     * A reader profile saved in DeviceCfg.xml points at a reader on this machine, which answers each
     * command, and an inventory with the same tag twice.
     */
    @Test
    public void savedReaderConnectsOverTcpAndReportsEachTagOnce() throws Exception {
        int version = MessageTypeTable.messageTypes.get("MsgReaderVersionQuery");
        int inventory = MessageTypeTable.messageTypes.get("MsgTagInventory");
        // Port 0 lets the system choose a free port; the profile below reads it back with
        // getLocalPort.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                Decode decode = new Decode();
                byte[] b = new byte[1024];
                // Reads until the client closes, so this thread ends when the reader disconnects.
                for (int n; (n = in.read(b)) > 0; ) {
                    for (byte[] f : decode.splitFrames(Arrays.copyOf(b, n))) {
                        int type = ((f[3] & 255) << 8) | (f[4] & 255);
                        if (type == inventory) {
                            byte[] tag = reply(type, (byte) 2, (byte) 0x55, (byte) 0x56, (byte) 1, (byte) 0xC0);
                            out.write(tag);
                            out.write(tag);
                        } else {
                            // The reader sends the version query; any other command gets the
                            // 4-byte payload 0, 1, 1, 0.
                            out.write(type == version ? reply(type, "RM801CH100S200".getBytes()) : reply(type, (byte) 0, (byte) 1, (byte) 1, (byte) 0));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }).start();

        new ApiApplication().init(RuntimeEnvironment.getApplication());
        new ConfigFile().AddReaderItem(new ConfigFileItem("R1", "TcpClient", "vrp", "127.0.0.1:" + server.getLocalPort(), "1"));
        Reader reader = new Reader("R1");
        ConnectResponse response = reader.Connect();
        assertTrue(response.IsSucessed);
        // The reply carries "RM801CH100S200", and only its first six characters are expected as
        // the model.
        assertEquals("RM801C", reader.getModelNumber());
        assertTrue(reader.getIsEnableAntenna());

        // With the EPC filter on, the second, identical tag report is expected to be dropped.
        reader.setEnableEpcFilter(true);
        reader.OnInventoryReceived.addEvent(new Event(this, "onTag"));
        InventoryTagParameter param = new InventoryTagParameter();
        param.ReadCount = 0;
        assertTrue(reader.Send(new MsgTagInventory(param)));
        // Waits up to 40 * 50 ms = 2 s for the first tag, then 200 ms more so a second report, if
        // passed on, would be counted.
        for (int i = 0; i < 40 && tags.isEmpty(); i++) Thread.sleep(50);
        Thread.sleep(200);
        assertEquals(1, tags.size());
        assertArrayEquals(new byte[]{0x55, 0x56}, tags.get(0).getEPC());
        assertEquals(1, tags.get(0).getAntenna());
        reader.Disconnect();
        server.close();
    }

    /**
     * A reply and a tag report with escape pairs (its CRC is 55 55, sent as 56 56 56 56), cut into
     * three chunks at any two places, come out whole.
     */
    @Test
    public void framesCutAnywhereComeOutWhole() {
        byte[] version = reply(MessageTypeTable.messageTypes.get("MsgReaderVersionQuery"), "RM801C".getBytes());
        byte[] tag = reply(MessageTypeTable.messageTypes.get("MsgTagInventory"), (byte) 2, (byte) 0x55, (byte) 0x56, (byte) 0xDB, (byte) 0xE2);
        byte[] stream = Arrays.copyOf(version, version.length + tag.length);
        System.arraycopy(tag, 0, stream, version.length, tag.length);
        // Covers every cut i <= j, including empty chunks and cuts inside escape pairs.
        for (int i = 0; i <= stream.length; i++) {
            for (int j = i; j <= stream.length; j++) {
                // A fresh Decode per split, since the unfinished bytes of one call must carry into
                // the next call only within the same split.
                Decode decode = new Decode();
                List<byte[]> frames = new ArrayList<>(decode.splitFrames(Arrays.copyOf(stream, i)));
                frames.addAll(decode.splitFrames(Arrays.copyOfRange(stream, i, j)));
                frames.addAll(decode.splitFrames(Arrays.copyOfRange(stream, j, stream.length)));
                assertEquals(i + "," + j, 2, frames.size());
                // splitFrames is expected to yield frames in their unescaped form, as decodeFrame
                // gives them.
                assertArrayEquals(Decode.decodeFrame(version).frame, frames.get(0));
                assertArrayEquals(Decode.decodeFrame(tag).frame, frames.get(1));
            }
        }
    }

    /** A reply from an RS485-addressed reader carries the address and is still read as its type. */
    @Test
    public void extendedReplyIsMatchedAndRead() {
        MsgReaderVersionQuery query = new MsgReaderVersionQuery();
        query.isExtended = true;
        query.extAddress = 5;
        byte[] plain = Decode.decodeFrame(reply(query.msgType, "RM801C".getBytes())).frame;
        // The new frame is one byte longer: byte 0 is 0x20 and byte 1 the address 5. The plain
        // frame's bytes from index 1, without its CRC (length - 3 bytes), move to index 2, and a
        // new CRC fills the last two bytes.
        byte[] frame = new byte[plain.length + 1];
        frame[0] = 0x20;
        frame[1] = 5;
        System.arraycopy(plain, 1, frame, 2, plain.length - 3);
        System.arraycopy(Crc.computeCrc(frame, frame.length - 2), 0, frame, frame.length - 2, 2);
        assertEquals(query.getMessageID(), new Decode().parseMessageId(frame));
        assertEquals(query.msgType, new Decode().getMessageId(frame));
        query.setReceivedData(frame);
        assertEquals("RM801C", query.getReceivedMessage().getModelNumber());
    }
}
