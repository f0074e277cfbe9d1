package cn.valririo.wholesale.android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.widget.ListView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.wholesale.PrinterConfigManager;
import cn.valririo.wholesale.android.App;
import cn.valririo.wholesale.android.R;
import cn.valririo.wholesale.android.otto.BusProvider;
import cn.valririo.wholesale.android.ui.base.BaseDialogFragment;
import cn.valririo.wholesale.android.ui.base.PopSingleItemSelectorActivity;
import cn.valririo.wholesale.android.ui.dialog.WarningDialogFragment;
import cn.valririo.wholesale.android.util.DataScanManager;
import cn.valririo.www.android_printer_setting.PrinterSettingActivity;
import cn.valririo.www.android_printer_setting.data.ManagerData;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.AbstractEscPrinter;
import cn.valririo.www.hardware.printer.AbstractPrinter;
import cn.valririo.www.hardware.printer.PrintByNet;
import cn.valririo.www.hardware.printer.PrintLabelByNet;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.otto.DeviceEvent;
import cn.valririo.www.service.fun.PrinterManager;
import com.milatro.otg.sdk.HSIDCardInfo;
import com.milatro.otg.sdk.HsOTGSDK;
import com.milatro.otg.sdk.Utility;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import standin.CloudPrintServiceStandIn;
import standin.NetPrinterStandIn;

/** The shop page's calls, made as the page makes them, on MainActivity after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The printers this test registered; empty by default so destroy has nothing to unregister.
     */
    private AbstractPrinter[] printers = {};
    private NetPrinterStandIn standIn;
    /**
     * Copy-on-write, since the test polls this list while bus events are added to it.
     */
    public final List<DeviceEvent> events = new CopyOnWriteArrayList<>();
    /** The page's admission ticket: its stub number, the code printed and, for a label, its LABEL size. */
    static final String TICKET = "{\"ForStubCode\":\"T-%s\",\"TicketingMenpiaoPrintParm\":{\"printAction\":1,\"printCounter\":1,"
            + "\"printerName\":\"p\",\"template\":\"TICKET #{code}\\n\",\"taskModel\":{\"fields\":[{\"field\":\"code\","
            + "\"value\":\"%s\"}],\"imageUrlTemplate\":\"\"}%s}}";
    /**
     * Passed as TICKET's third argument, it puts a label size into the print params and makes the
     * job a label job.
     */
    static final String LABEL = ",\"labelSpec\":{\"pageWidth\":40,\"pageHeight\":30,\"marginTop\":2}";

    /**
     * Receives device events from the bus for as long as the test object is registered on it.
     */
    @Subscribe
    public void onDeviceEvent(DeviceEvent event) {
        events.add(event);
    }

    private JsBridge start(Intent intent, String... granted) {
        // Permissions are granted before the activity is built, so its checks see them at once;
        // with no names given, none are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ManagerData.saveReadUserAgreement(true);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return (JsBridge) shadowOf(activity.binding.webview).getJavascriptInterface("android");
    }

    private String lastScript() {
        // Idling runs work posted to the main thread first, so a script the bridge posts from
        // another thread has been evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.binding.webview).getLastEvaluatedJavascript();
    }

    @After
    public void destroy() throws IOException {
        controller.destroy();
        // The card is held in a static field, so resetting it keeps a card set in one test from
        // being read in the next.
        HsOTGSDK.card = null;
        for (AbstractPrinter printer : printers) PrinterConfig.printerManager.unregistPrinter(printer);
        if (standIn != null) standIn.close();
    }

    /** Starts the stand-in printer on a loopback address of this run's own and gives that address. */
    private String startStandIn() throws IOException {
        return (standIn = NetPrinterStandIn.onFreeLoopbackAddress()).host;
    }

    private void register(AbstractPrinter... printers) {
        // The assignment in the loop header stores the array for destroy and then registers each
        // printer in it.
        for (AbstractPrinter printer : this.printers = printers) PrinterConfig.printerManager.registPrinter(printer);
    }

    private void awaitPrinted(String text) throws InterruptedException {
        awaitPrinted(text, 1);
    }

    private void awaitPrinted(String text, int times) throws InterruptedException {
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts the text
        // exactly, also at the very end: "xAyA" split on "A" gives 3 parts, 2 copies. Polls up to
        // 100 times at 50 ms, about 5 s, until at least times copies are there; Pattern.quote
        // makes control bytes match literally.
        for (int i = 0; i < 100 && printed().split(Pattern.quote(text), -1).length <= times; i++) Thread.sleep(50);
        // Asks for exactly times copies, so an extra copy fails too; the whole output is the
        // failure message.
        assertEquals(printed(), times, printed().split(Pattern.quote(text), -1).length - 1);
    }

    private String printed() {
        // ISO-8859-1 maps each byte to one char, so the ESC/POS control bytes survive as text and
        // can be searched.
        return new String(standIn.bytes(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void printsThePageContentAsAnImageInTheSetCopies() throws Exception {
        PrinterConfig.receiptIp = startStandIn();
        // Two copies are set, so the image must be sent twice.
        PrinterConfig.receiptPrintCnt = 2;
        JsBridge bridge = start(null);
        register(new PrintByNet(0));
        // Empty content ends in a toast and nothing is printed.
        bridge.print("{\"callback\":\"cb\",\"params\":{\"type\":\"html\",\"content\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打印失败，打印内容为空！", ShadowToast.getTextOfLatestToast());

        bridge.print("{\"callback\":\"cb\",\"params\":{\"type\":\"html\",\"content\":\"<h1>No. 1</h1>\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Busy while the print web view holds the page, until the page has finished and been sent.
        assertTrue(activity.getPrintWebviewBusy());
        assertEquals("<h1>No. 1</h1>", shadowOf(activity.binding.printWebview).getLastLoadDataWithBaseURL().data);
        activity.binding.printWebview.setMinimumWidth(1000); // Robolectric renders no page: give it a size, wider than the paper
        activity.binding.printWebview.setMinimumHeight(100);
        // Robolectric loads no page, so page-finished is called by hand, and idleFor then runs
        // main-thread work posted with delays up to a second.
        shadowOf(activity.binding.printWebview).getWebViewClient().onPageFinished(activity.binding.printWebview, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getPrintWebviewBusy());
        // The GS v 0 raster image command must appear once per copy.
        awaitPrinted("\u001dv0", 2);
        // the image is scaled down to the paper: GS v 0 m xL xH gives the bytes of a row
        byte[] sent = standIn.bytes();
        // The command is three chars, then m, so +4 lands on xL.
        int row = printed().indexOf("\u001dv0") + 4;
        // xL | xH << 8 is the bytes in a row, eight dots to a byte, so a 384-dot image width would
        // give 48; this must match the printer's image width, not the wider page.
        assertEquals(PrinterManager.getImageWidth((AbstractEscPrinter) printers[0]) / 8, (sent[row] & 0xFF) | (sent[row + 1] & 0xFF) << 8);
    }

    @Test
    public void printsAnAdmissionTicketOnTheReceiptOrLabelPrinter() throws Exception {
        PrinterConfig.receiptIp = PrinterConfig.receiptLabelIp = startStandIn();
        JsBridge bridge = start(null);
        register(new PrintByNet(0), new PrintLabelByNet(0));
        bridge.printTicket(String.format(TICKET, "1", "R-1", ""), "onTicket");
        // The callback gets the stub number and success; the answer is read before the bytes are
        // awaited.
        assertEquals("javascript:onTicket({\"forStubCode\":\"T-1\",\"status\":\"success\"})", lastScript());
        awaitPrinted("TICKET R-1");
        bridge.printTicket(String.format(TICKET, "2", "L-2", LABEL), "onTicket");
        assertEquals("javascript:onTicket({\"forStubCode\":\"T-2\",\"status\":\"success\"})", lastScript());
        // The comma and quotes around the text come only from label output here, so this shows the
        // label printer took the job.
        awaitPrinted(",\"TICKET L-2\"");
    }

    @Test
    public void aBarcodeLineWiderThanThePaperPrintsTheCodeThenTheNextLine() throws Exception {
        PrinterConfig.receiptIp = startStandIn();
        PrinterConfig.ticketTemp = PrinterConfig.W58;
        JsBridge bridge = start(null);
        register(new PrintByNet(0));
        // The template gets a _WAIMAI_ line with the long code and then NEXT on its own line, with
        // the ticket template set to W58 before start.
        String ticket = String.format(TICKET, "1", "ORDER20240618-0001-ABCDEFGHIJKL", "").replace("TICKET #{code}", "_WAIMAI_#{code}\\nNEXT");
        bridge.printTicket(ticket, "cb");
        awaitPrinted("NEXT");
        // A raster image, then the whole code as text ending in a newline, then no letters up to
        // NEXT, so the code is not cut and the next line prints after it.
        assertTrue(printed().matches("(?s).*\u001dv0.*ABCDEFGHIJKL\n[^A-Z]*NEXT\n.*"));
        // Cleared so the second run's counts start from nothing.
        standIn.received.reset();
        PrinterConfig.printAsImage = true;
        bridge.printTicket(ticket, "cb");
        // GS V is the cut command; once it arrives, the whole ticket has been sent.
        awaitPrinted("\u001dV", 1);
        // the barcode image, its number, then NEXT alone in an image one row (28 dots) high
        int last = printed().lastIndexOf("\u001dv0");
        // Everything before that image must still be the barcode image and the code's text.
        assertTrue(printed().substring(0, last).matches("(?s).*\u001dv0.*ABCDEFGHIJKL\n[^A-Z]*"));
        assertEquals(28, standIn.bytes()[last + 6]);
    }

    @Test
    public void printsAReceiptTicketOnTheSavedCloudPrinterOnceTheServiceHoldsIt() throws Exception {
        SdkCloudPrinter cloud = new SdkCloudPrinter();
        cloud.setServerId("C1");
        cloud.setServerSecretKey("K");
        cloud.setBrand(SdkCloudPrinter.BRAND_FEIE);
        cloud.setUid(SdkCloudPrinter.UID_RECEIPT);
        cloud.setPrintType(SdkCloudPrinter.PRINT_TYPE_RECEIPT);
        // A receipt cloud printer record is saved with a server id and key, as it would be for a
        // shop.
        ManagerData.saveSdkCloudPrinter(cloud);
        PrinterConfigManager.initPrinterConfig(); // the app's start registers the saved printers
        // Kept so destroy unregisters the printers the init added.
        printers = PrinterConfig.printerManager.printers.toArray(new AbstractPrinter[0]);
        JsBridge bridge = start(null);
        // On the bus only while the first ticket goes out, so the event seen belongs to it.
        BusProvider.getInstance().register(this);
        bridge.printTicket(String.format(TICKET, "1", "C-1", ""), "onTicket");
        for (int i = 0; i < 100 && events.isEmpty(); i++) Thread.sleep(50);
        BusProvider.getInstance().unregister(this);
        // The first event must have type 4 and name the saved cloud printer.
        assertEquals(4, events.get(0).getType());
        assertEquals(printers[0].getName(), events.get(0).getDeviceName());

        CloudPrintServiceStandIn.bound.computeIfAbsent(SdkCloudPrinter.BRAND_FEIE, brand -> new ConcurrentHashMap<>()).put("C1", cloud);
        bridge.printTicket(String.format(TICKET, "2", "C-2", ""), "onTicket");
        // The service receives the ticket with <BR> as its line break.
        for (int i = 0; i < 100 && !CloudPrintServiceStandIn.sent.toString().contains("TICKET C-2<BR>"); i++) Thread.sleep(50);
        assertTrue(CloudPrintServiceStandIn.sent.toString(), CloudPrintServiceStandIn.sent.toString().contains("TICKET C-2<BR>"));
        // C-1, sent while the service did not hold the printer, must not be sent again later.
        assertFalse(CloudPrintServiceStandIn.sent.toString().contains("C-1"));
    }

    @Test
    public void readsAnIdCardOrAnswersTheError() {
        JsBridge bridge = start(null);
        bridge.readIdCard("onCard");
        // With no card present, the page gets an error answer.
        assertEquals("javascript:onCard({\"msg\":\"未检测到身份证，请放好身份证\",\"status\":\"error\"})", lastScript());

        // The fields are laid out at fixed widths, encoded as UTF-16LE and zero-padded to 1280
        // bytes; the answer carries only the name and the ID number.
        String text = String.format("%-15s%s%s%s%-35s%s%-15s%s%s", "张三", "1", "97", "19900512", "北京市东城区",
                "110101199005120011", "北京市公安局", "20150301", "20350301");
        HsOTGSDK.card = Arrays.copyOf(text.getBytes(StandardCharsets.UTF_16LE), 256 + 1024);
        bridge.readIdCard("onCard");
        assertEquals("javascript:onCard({\"status\":\"success\",\"name\":\"张三\",\"idNumber\":\"110101199005120011\"})", lastScript());
    }

    @Test
    public void aForeignResidentCardKeepsItsNationality() throws Exception {
        start(null);
        String text = String.format("%-60s%s%-15s%s%-15s%s%s%s%-6s%s", "SMITH JOHN", "1", "USA110090051201",
                "USA", "约翰", "20150301", "20250301", "19900512", "", "I");
        HSIDCardInfo info = new HSIDCardInfo();
        // The fixed-width layout here is that of a foreign resident card; the parsed nationality
        // is read from the private field by reflection.
        Utility.PersonInfoUtoG(text.getBytes(StandardCharsets.UTF_16LE), info);
        Field nation = HSIDCardInfo.class.getDeclaredField("strNationCode");
        nation.setAccessible(true);
        assertEquals("美国", nation.get(info));
    }

    @Test
    public void scansWithTheCameraOrTellsThePermissionIsMissing() {
        JsBridge bridge = start(null);
        bridge.scan("onCode");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Denying the camera request ends in a toast and no scan.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有相机权限无法扫码", ShadowToast.getTextOfLatestToast());

        // start builds a new activity and replaces controller and activity, so the first one is
        // destroyed first.
        controller.destroy();
        bridge = start(null, Manifest.permission.CAMERA);
        bridge.scan("onCode");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan activity must build from the intent and stay open.
        assertFalse(Robolectric.buildActivity(ScanCodeActivity.class, scan.intent).setup().get().isFinishing());
        // The scanned code reaches the page as a quoted string.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanCodeActivity.INTENT_CODE, "6901234567892"));
        assertEquals("javascript:onCode(\"6901234567892\")", lastScript());
    }

    @Test
    public void aHardwareScannerReachesThePage() {
        start(null);
        // The hardware scanner's broadcast carries the code in its data extra and must reach the
        // page's handle_scan_code.
        activity.sendBroadcast(new Intent(DataScanManager.ACTION_DATA_CODE_RECEIVED).putExtra(DataScanManager.DATA, "A-100"));
        assertEquals("javascript:handle_scan_code(\"A-100\")", lastScript());
    }

    @Test
    public void downloadsUnderTheGivenNameOrToastsWithoutUrl() {
        JsBridge bridge = start(null);
        // With no url, a toast is shown and no download starts.
        bridge.download("{\"callback\":\"cb\",\"params\":{\"fileName\":\"orders.xls\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载地址未知，无法下载", ShadowToast.getTextOfLatestToast());

        bridge.download("{\"callback\":\"cb\",\"params\":{\"url\":\"http://127.0.0.1/export?id=1\",\"fileName\":\"orders.xls\"}}");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri destination = shadowOf(shadowOf(manager).getRequest(activity.getDownloadId())).getDestination();
        // The request's destination must end in the given file name.
        assertTrue(destination.toString(), destination.toString().endsWith("/orders.xls"));

        // A download the web view starts takes its file name from the last path segment.
        shadowOf(activity.binding.webview).getDownloadListener().onDownloadStart("http://127.0.0.1/files/report.pdf", null, null, null, 0);
        destination = shadowOf(shadowOf(manager).getRequest(activity.getDownloadId())).getDestination();
        assertTrue(destination.toString(), destination.toString().endsWith("/report.pdf"));
    }

    @Test
    public void downloadsAFileWhoseNameHoldsAPercentSign() {
        start(null);
        shadowOf(activity.binding.webview).getDownloadListener().onDownloadStart("http://127.0.0.1/files/50%25off.pdf", null, null, null, 0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri destination = shadowOf(shadowOf(manager).getRequest(activity.getDownloadId())).getDestination();
        // The %25 in the URL is decoded, so the saved file name holds a plain percent sign.
        assertTrue(destination.toString(), destination.toString().endsWith("/50%off.pdf"));
    }

    @Test
    public void callsAPhoneNumber() {
        // With CALL_PHONE granted, the call intent starts directly.
        start(null, Manifest.permission.CALL_PHONE).callPhone("10086");
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void handsTheChosenFileOrNoneToTheUploadField() {
        start(null);
        // Holds what the upload field's callback was handed.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> field = uris -> chosen[0] = uris;
        Uri file = Uri.parse("content://media/external/file/7");
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            shadowOf(activity.binding.webview).getWebChromeClient().onShowFileChooser(activity.binding.webview, field, null);
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            shadowOf(activity).receiveResult(chooser.intent, result, new Intent().setData(file));
            // OK must hand the field the chosen file; cancel must hand it none, either a null
            // array or a null entry.
            assertEquals(result == Activity.RESULT_OK ? file : null, chosen[0] == null ? null : chosen[0][0]);
        }
    }

    @Test
    public void aTappedPushReachesThePageRunningOrFromAColdStart() {
        start(null);
        // The app's init runs before the push click handler is asked for.
        App.instance.init();
        UMessage message = new UMessage();
        message.msg_id = "m1";
        // With the main activity running, a tapped push reaches the page at once.
        PushAgent.getInstance(App.instance).getNotificationClickHandler().launchApp(App.instance, message);
        assertEquals("javascript:handle_click_notification({\"msg_id\":\"m1\"})", lastScript());

        Intent vendorClick = new Intent().putExtra("body", "{\"msg_id\":\"m2\"}");
        // The message sent through the vendor click activity's body extra must also reach the
        // running page.
        Robolectric.buildActivity(MfrMessageActivity.class, vendorClick).setup();
        assertEquals("javascript:handle_click_notification({\"msg_id\":\"m2\"})", lastScript());

        controller.destroy();
        MfrMessageActivity click = Robolectric.buildActivity(MfrMessageActivity.class, vendorClick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent coldStart = shadowOf(click).getNextStartedActivity();
        // The vendor activity's started intent is used for a cold start, and the message waits
        // until the page has finished loading.
        start(coldStart);
        shadowOf(activity.binding.webview).getWebViewClient().onPageFinished(activity.binding.webview, null);
        assertEquals("javascript:handle_click_notification({\"msg_id\":\"m2\"})", lastScript());

        controller.destroy();
        // A PUSH extra is passed on as a JSON string rather than an object.
        start(new Intent().putExtra("PUSH", "新订单"));
        shadowOf(activity.binding.webview).getWebViewClient().onPageFinished(activity.binding.webview, null);
        assertEquals("javascript:handle_click_notification(\"新订单\")", lastScript());
    }

    @Test
    public void opensThePrinterSettingsAndComesBack() {
        start(null).openPrinterSetting();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrinterSettingActivity.REQUEST, settings.requestCode);
        PrinterSettingActivity screen = Robolectric.buildActivity(PrinterSettingActivity.class, settings.intent).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Coming back from the settings loads the main URL again.
        assertEquals(activity.getString(R.string.main_url), shadowOf(activity.binding.webview).getLastLoadedUrl());
    }

    @Test
    public void theListPickerReturnsTheChosenPositionOrCancels() {
        start(null);
        // Position 1 is preselected, so its row shows the check activated.
        PopSingleItemSelectorActivity.Companion.go2PopSingleItemSelectorActivity(activity, "纸宽", new String[]{"58mm", "80mm"}, 1);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        PopSingleItemSelectorActivity pop = Robolectric.buildActivity(PopSingleItemSelectorActivity.class, intent).setup().get();
        ListView list = pop.findViewById(R.id.item_ls);
        assertTrue(list.getAdapter().getView(1, null, list).findViewById(R.id.check_iv).isActivated());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        // Clicking row 0 returns OK with position 0 under the same extra name.
        assertEquals(0, shadowOf(pop).getResultIntent().getIntExtra(PopSingleItemSelectorActivity.INTENT_DEFAULT_POSITION, -1));

        pop = Robolectric.buildActivity(PopSingleItemSelectorActivity.class, intent).setup().get();
        // The close button cancels and finishes the picker.
        pop.findViewById(R.id.close_ib).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pop).getResultCode());
        assertTrue(pop.isFinishing());
    }

    @Test
    public void theWarningDialogCallsEachCallbackOnce() {
        start(null);
        int[] calls = new int[3];
        BaseDialogFragment.DialogCallBack callBack = new BaseDialogFragment.DialogCallBack() {
            public void doPositiveClick(Intent data) { calls[0]++; }
            public void doNegativeClick() { calls[1]++; }
            public void closeClick() { calls[2]++; }
        };
        // 0 stands for cancelling the dialog itself instead of tapping a button.
        for (int button : new int[]{R.id.ok_btn, R.id.cancel_btn, R.id.close_ib, 0}) {
            WarningDialogFragment dialog = WarningDialogFragment.newInstance("<b>确认</b>删除？");
            dialog.setDialogCallBack(callBack);
            dialog.show(activity);
            if (button == 0) dialog.getDialog().cancel(); else dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expects ok once, the negative callback twice and close once: cancelling the dialog
        // counts as a negative click, and each action fires one callback only.
        assertArrayEquals(new int[]{1, 2, 1}, calls);
    }
}
