package cn.valririo.www.hardware.printer;

import static cn.valririo.www.android_printer_setting.SettingViewsKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import cn.valririo.wholesale.PrinterConfigManager;
import cn.valririo.wholesale.android.hardware.print.InnerPrinter;
import cn.valririo.wholesale.android.hardware.print.object.ImagePrintJob;
import cn.valririo.wholesale.android.otto.BusProvider;
import cn.valririo.www.android_printer_setting.data.ManagerData;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.oject.OpenDrawnJob;
import cn.valririo.www.hardware.printer.oject.PrintJob;
import cn.valririo.www.hardware.printer.oject.RePrintJob;
import cn.valririo.www.hardware.printer.oject.h5.Field;
import cn.valririo.www.hardware.printer.oject.h5.FieldChild;
import cn.valririo.www.hardware.printer.oject.h5.FieldListItem;
import cn.valririo.www.hardware.printer.oject.h5.GroupStrategy;
import cn.valririo.www.hardware.printer.oject.h5.LabelSpec;
import cn.valririo.www.hardware.printer.oject.h5.TaskModel;
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateData;
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateJob;
import cn.valririo.www.hardware.printer.oject.h5.WebTemplateTscJob;
import cn.valririo.www.hardware.printer.util.EANChecker;
import cn.valririo.www.hardware.printer.util.SystemUtil;
import cn.valririo.www.mo.SdkPrinterJob;
import cn.valririo.www.otto.DeviceEvent;
import cn.valririo.www.service.fun.NetBeepTask;
import cn.valririo.www.service.fun.PrinterManager;

import com.galvedex.printer.PrinterHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.NetPrinterStandIn;

/**
 * The print jobs, each from the app's start (App created, settings loaded by initPrinterConfig),
 * against the stand-in network printer on this machine (a 127.0.0.x address), port 9100.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintCoreTest {
    private String ip;
    private NetPrinterStandIn printer;
    public final List<DeviceEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onDeviceEvent(DeviceEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        PrinterConfig.receiptIp = PrinterConfig.tableIp = PrinterConfig.priceLabelIp = null;
        PrinterConfig.kitchenPrinterIp = PrinterConfig.kitchenPrinter1Ip = PrinterConfig.serialLabelPrinterPort = null;
        PrinterConfig.kitchenPrinter1DeviceType = 0;
        PrinterConfig.checkNetPrinterByCmd = false;
        SocketPool.socketMap.clear();
        printer = NetPrinterStandIn.onFreeLoopbackAddress();
        ip = printer.host;
        BusProvider.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        BusProvider.getInstance().unregister(this);
        printer.close();
    }

    /** Restarts the print core with the saved settings, as App start does. */
    private static void start() {
        PrinterConfigManager.initPrinterConfig();
    }

    /** Offers the job to the registered printers and waits until it is done or failed. */
    private static <T extends PrintJob> T print(T job) {
        PrinterConfig.printerManager.offerPrintJob(job);
        await(job);
        return job;
    }

    private static void await(PrintJob job) {
        long end = System.currentTimeMillis() + 20000;
        while (job.getStatus() < 3 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    private void awaitText(String text, int times) {
        long end = System.currentTimeMillis() + 20000;
        while (received().split(text, -1).length <= times && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    private String received() {
        return new String(printer.bytes(), Charset.forName("GBK"));
    }

    /** Waits up to 10 s for the stand-in printer to have received the text. */
    private boolean receives(String text) {
        return waitFor(() -> received().contains(text));
    }

    private boolean receivedBytes(int... ints) {
        byte[] cmd = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            cmd[i] = (byte) ints[i];
        }
        return receivedBytes(cmd);
    }

    private boolean receivedBytes(byte[] cmd) {
        return receives(new String(cmd, Charset.forName("GBK")));
    }

    /** The text of the barcode in each GS v 0 raster image received, in order; null where none. */
    private List<String> rasterBarcodes() {
        byte[] b = printer.bytes();
        List<String> codes = new ArrayList<>();
        for (int i = 0; i + 8 <= b.length; i++) {
            if (b[i] == 0x1D && b[i + 1] == 0x76 && b[i + 2] == 0x30) {
                int w = ((b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8) * 8;
                int h = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
                int[] pixels = new int[w * h];
                for (int p = 0; p < pixels.length; p++) {
                    pixels[p] = (b[i + 8 + p / 8] >> (7 - p % 8) & 1) == 1 ? 0xFF000000 : 0xFFFFFFFF;
                }
                try {
                    codes.add(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
                } catch (NotFoundException e) {
                    codes.add(null);
                }
                i += 7 + w / 8 * h;
            }
        }
        return codes;
    }

    private static WebTemplateJob receipt() {
        List<Field> fields = Arrays.asList(new Field("店名", "测试店", null), new Field("合计", "12.00", null),
                new Field("商品", null, Arrays.asList(new FieldListItem(Arrays.asList(new Field("品项", "可乐", null), new Field("数量", "2", null)), null, null, null))));
        String template = "-font<large>-align<center>#{店名}\n#table{20,12}\n#col{1}品名#col{2}-align<right>数量\n"
                + "#item\n#col{1}#{品项}#col{2}-align<right>#{数量}\n#item\n#table:end\n_WAIMAI_6901234567892-align<center>\n-align<right>合计#{合计}\n谢谢惠顾\n";
        return new WebTemplateJob(new WebTemplateData(0, 1, "", new TaskModel(fields, ""), template, null));
    }

    private static WebTemplateTscJob priceLabel() {
        List<Field> fields = Arrays.asList(new Field("品项", "可乐", null), new Field("价格", "3.50", null));
        return new WebTemplateTscJob(new WebTemplateData(0, 2, "", new TaskModel(fields, ""), "-font<middle>-align<center>#{品项}\n-font<large>-align<right>#{价格}\nBR###6901234567892###", new LabelSpec(40, 30, 0)));
    }

    @Test
    public void offeredJobReachesOnlyPrintersThatTakeItsClass() {
        ManagerData.saveReceiptPrinterIpInfo(ip);
        PrinterConfig.priceLabelIp = ip;
        start();
        assertEquals(2, PrinterConfig.printerManager.printers.size());
        OpenDrawnJob job = OpenDrawnJob.getInstance();
        job.setStatus(0);
        print(job);
        assertEquals(3, job.getStatus());
        assertTrue(receivedBytes(0x1B, 0x70, 0x00));
        assertFalse(received().contains("SIZE"));
    }

    @Test
    public void advancedReceiptPrintsOnKitchenAndTablePrinters() {
        PrinterConfig.kitchenPrinterIp = ip;
        PrinterConfig.tableUseType = PrinterConfig.TABLE_USE_NET;
        PrinterConfig.tableIp = ip;
        start();
        List<AbstractPrinter> printers = PrinterConfig.printerManager.printers;
        assertTrue(printers.get(0) instanceof PrintByNetTable && printers.get(1) instanceof PrintKitchenByNet);
        PrinterConfig.printerManager.offerPrintJob(receipt());
        awaitText("\u001DV\u0000", 2);
        assertTrue(receives("\u001Ba\u0001\u001D!\u0011测试店\u001D!\u0000\n\u001Ba\u0000"));
        assertTrue(receives("可乐"));
        assertTrue(receives("\u001Ba\u00016901234567892\n\u001Ba\u0000"));
        assertTrue(receives("\u001Ba\u0002合计12.00\n\u001Ba\u0000谢谢惠顾\n"));
        assertTrue(receivedBytes(0x1D, 0x56, 0x00));
    }

    @Test
    public void xpPrinterPrintsAfterItsStatusHandshake() {
        PrinterConfig.kitchenPrinter1Ip = ip;
        PrinterConfig.kitchenPrinter1DeviceType = 2;
        start();
        assertTrue(PrinterConfig.printerManager.printers.get(0) instanceof XPPrinterByNet);
        WebTemplateJob job = print(receipt());
        assertEquals(3, job.getStatus());
        assertTrue(receivedBytes(XPPrinterByNet.XP_PRINTER_QUERY_STATUS));
        assertTrue(receives("测试店"));
    }

    @Test
    public void xpPrinterThatClosesItsConnectionFailsTheJob() throws Exception {
        PrinterConfig.kitchenPrinter1Ip = ip;
        PrinterConfig.kitchenPrinter1DeviceType = 2;
        printer.closeAfterAutoStatus = true;
        start();
        // it answers the status query with nothing, with an error to read on, or with an error to query on, and closes
        for (byte[] status : new byte[][]{{}, {0x20, 0, 0, 0x40}, {0, 0, 0, 0x40}}) {
            printer.autoStatus = status;
            assertEquals(4, print(receipt()).getStatus());
        }
    }

    @Test
    public void priceLabelsPrintAsTscCommands() {
        PrinterConfig.priceLabelIp = ip;
        start();
        print(priceLabel());
        assertTrue(receives("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nDIRECTION 1\r\nCLS\r\n"));
        // on 320 dots: the tall name (48 dots) centred, the large price (96 dots) ending at the right edge
        assertTrue(receives("TEXT 136,0,\"TSS24.BF2\",0,1,2,\"可乐\"\r\nTEXT 224,50,\"TSS24.BF2\",0,2,2,\"3.50\"\r\n"));
        assertTrue(receives("BARCODE 10,"));
        assertTrue(receives("\"EAN13\""));
        assertTrue(receives("PRINT 1,2\r\n"));
    }

    @Test
    public void testPrintBeepAndReprint() throws Exception {
        start();
        assertTrue(SystemUtil.testIpPrint(ip, 0));
        awaitText("\u001DV\u0000", 1);
        assertTrue(receives("打印机测试\n打印机测试\n打印机测试\n\n\n\n\n\u001DV\u0000"));
        printer.received.reset();
        new NetBeepTask(ip).run();
        awaitText("打印机测试", 3);
        assertTrue(received().startsWith("\u001BB\u0003\u0002打印机测试\n"));
        ManagerData.saveReceiptPrinterIpInfo(ip);
        start();
        RePrintJob job = new RePrintJob(new SdkPrinterJob(Arrays.asList("-align<center>重打小票", "第二行")));
        PrinterConfig.printerManager.printers.get(0).printJobs.add(job);
        await(job);
        assertTrue(receives("\u001Ba\u0001重打小票"));
        assertTrue(receives("第二行\n"));
    }

    @Test
    public void labelPrinterTestSendsTscTestLabel() {
        start();
        assertTrue(SystemUtil.testIpPrint(ip, 1));
        assertTrue(receives("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nDIRECTION 1\r\nCLS\r\n"));
        assertTrue(receives(",\"打印机测试\"\r\n"));
        assertTrue(receives("PRINT 1,1\r\n"));
        assertFalse(received().contains("\u001DV"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printAsImageSendsRasterWithNewAndOldCommand() {
        ManagerData.saveReceiptPrinterIpInfo(ip);
        ManagerData.savePrintAsImage(true);
        start();
        print(receipt());
        assertTrue(receivedBytes(0x1D, 0x76, 0x30, 0x00, 72));
        assertFalse(received().contains("测试店"));
        assertEquals(Arrays.asList(null, "6901234567892", null), rasterBarcodes());
        // a line and a column wider than the paper or their range wrap onto a second row each: 4 x 28 dots
        String template = "这一行有三十个字这一行有三十个字这一行有三十个字这一行有三十\n#table{20,12}\n#col{1}这个商品的名称很长很长很长很长很长#col{2}2\n#table:end";
        print(new WebTemplateJob(new WebTemplateData(0, 1, "", new TaskModel(new ArrayList<>(), ""), template, null)));
        assertTrue(receivedBytes(0x1D, 0x76, 0x30, 0x00, 72, 0, 112, 0));
        PrinterConfig.printImageUseNewCmd = false;
        print(new ImagePrintJob(Bitmap.createBitmap(16, 24, Bitmap.Config.ARGB_8888)));
        assertTrue(receivedBytes(0x1B, 0x2A, 33, 16, 0));
    }

    /** A barcode of more modules than the default 300 dots goes out whole: 321 dots, 41 bytes a row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longBarcodePrintsWhole() {
        ManagerData.saveReceiptPrinterIpInfo(ip);
        start();
        String code = "ORDERNOABCDEFGHIJKLMNOPQRS";
        print(new WebTemplateJob(new WebTemplateData(0, 1, "", new TaskModel(new ArrayList<>(), ""), "_WAIMAI_" + code + "\n", null)));
        assertTrue(receivedBytes(0x1D, 0x76, 0x30, 0x00, 41, 0, 80, 0));
    }

    @Test
    public void templateWithoutRowsLeavesNoItemMarkersAndOneWithoutAComboBlockPrintsComboRows() {
        start();
        String template = "#{店名}\n#item\n#{品项}\n#item\n合计";
        WebTemplateData data = new WebTemplateData(0, 1, "", new TaskModel(Arrays.asList(new Field("店名", "测试店", null)), ""), template, null);
        assertEquals(Arrays.asList("测试店", "合计"), new WebTemplateJob(data).toPrintStrings(new PrintByNet(0)));

        // combo rows take the row template; the first strategy, where there is one, expands the children
        FieldListItem combo = new FieldListItem(Arrays.asList(new Field("品项", "套餐A", null)),
                Arrays.asList(new FieldChild(Arrays.asList(new Field("品项", "薯条", null)))), "套餐", Arrays.asList(new GroupStrategy("套餐", true)));
        FieldListItem bare = new FieldListItem(Arrays.asList(new Field("品项", "套餐B", null)), null, "套餐", new ArrayList<>());
        data = new WebTemplateData(0, 1, "", new TaskModel(Arrays.asList(new Field("商品", null, Arrays.asList(combo, bare))), ""), template, null);
        assertEquals(Arrays.asList("#{店名}", "套餐A", "薯条", "套餐B", "合计"), new WebTemplateJob(data).toPrintStrings(new PrintByNet(0)));
    }

    @Test
    public void tableColumnTooLongForItsWidthPrintsEveryPiece() {
        ManagerData.saveReceiptPrinterIpInfo(ip);
        start();
        // a 20-wide column holding the same 20 characters twice prints them on two rows
        String template = "#table{20,12}\n#col{1}12345678901234567890123456789012345678901#col{2}2\n#table:end";
        print(new WebTemplateJob(new WebTemplateData(0, 1, "", new TaskModel(new ArrayList<>(), ""), template, null)));
        assertTrue(receives("\n1 "));
        assertEquals(2, received().split("12345678901234567890", -1).length - 1);
    }

    @Test
    public void comboRowTakesTheStrategyOfTheTemplatesComboBlock() {
        start();
        // the strategy that the template's combo block names decides, not the first one
        String template = "#item\n#{品项}\n#item1-套餐\n  #{品项}\n#item1\n#item\n";
        FieldListItem combo = new FieldListItem(Arrays.asList(new Field("品项", "套餐A", null)),
                Arrays.asList(new FieldChild(Arrays.asList(new Field("品项", "薯条", null)))), "套餐",
                Arrays.asList(new GroupStrategy("套餐", true), new GroupStrategy("套餐汇总", false)));
        WebTemplateData data = new WebTemplateData(0, 1, "", new TaskModel(Arrays.asList(new Field("商品", null, Arrays.asList(combo))), ""), template, null);
        assertEquals(Arrays.asList("  套餐A", "  薯条", ""), new WebTemplateJob(data).toPrintStrings(new PrintByNet(0)));
    }

    @Test
    public void barEncoderMakesBarcodeAndQrImages() {
        start();
        assertTrue(EANChecker.EAN13Check("6901234567892"));
        assertFalse(EANChecker.EAN13Check("6901234567891"));
        assertNotNull(PrinterManager.codeEncoder.createEANCode("6901234567892"));
        Bitmap qr = PrinterManager.codeEncoder.createTwQRCode("https://example.com", 200);
        assertEquals(200, qr.getWidth());
    }

    @Test
    public void realTimeStateIsAskedAndPostedAsDeviceEvent() {
        ManagerData.saveReceiptPrinterIpInfo(ip);
        PrinterConfig.checkNetPrinterByCmd = true;
        start();
        OpenDrawnJob job = OpenDrawnJob.getInstance();
        job.setStatus(0);
        print(job);
        assertTrue(receivedBytes(0x10, 0x04, 0x02));
        assertEquals(1, events.get(0).getType());
    }

    @Test
    public void paperOutStateFailsTheJob() {
        printer.realTimeStatus = 0x32;
        ManagerData.saveReceiptPrinterIpInfo(ip);
        PrinterConfig.checkNetPrinterByCmd = true;
        start();
        WebTemplateJob job = print(receipt());
        assertEquals(4, job.getStatus());
        assertEquals(4, events.get(0).getType());
    }

    @Test
    public void unreachablePrinterFailsThenPrintsWhenBack() throws Exception {
        printer.close();
        ManagerData.saveReceiptPrinterIpInfo(ip);
        start();
        WebTemplateJob first = print(receipt());
        assertEquals(4, first.getStatus());
        assertEquals(4, events.get(0).getType());
        printer = new NetPrinterStandIn(ip, 9100);
        WebTemplateJob second = print(receipt());
        assertEquals(3, second.getStatus());
        assertTrue(receives("测试店"));
    }

    @Test
    public void serialLabelAndBuiltInPrintersPrintThroughTheirStandIns() throws Exception {
        File tty = File.createTempFile("ttyLabel", "");
        PrinterConfig.serialLabelPrinterPort = tty.getPath();
        start();
        print(priceLabel());
        assertTrue(new String(Files.readAllBytes(tty.toPath()), "GBK").contains("PRINT 1,2"));

        ShadowBuild.setBrand("iMin");
        PrinterManager.printerSystemExt.sendInitEvent();
        assertTrue(PrinterConfig.printerManager.printers.get(1) instanceof InnerPrinter);
        ImagePrintJob image = print(new ImagePrintJob(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(3, image.getStatus());
        assertEquals(1, PrinterHelper.getInstance().images);
    }
}
