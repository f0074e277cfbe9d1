// Stand-in for the vendors' cloud print services (1 Feie, 2 Yly, 3 Chase, 4 XP, 5 XP label): outside
// servers that drive the printers and cannot be reached here. It keeps the printers bound to it, per
// brand, by SN (with the key and name they were bound with): addPrinter binds a new SN, answers an SN
// it holds under the same key as already bound and refuses it under another key. A test or print
// call on a bound printer is recorded in `sent` and answered with a new order id; on a printer it
// does not hold it gets the brand's failure. Each answer is the brand's JSON (the vo/cloudPrint
// classes), given on a worker thread.
package standin;

import android.graphics.Bitmap;

import cn.valririo.www.hardware.printer.cloud.ICloudPrinterManager;
import cn.valririo.www.hardware.printer.cloud.PrintCallback;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.vo.cloudPrint.ChaseResponse;
import cn.valririo.www.vo.cloudPrint.ChaseResponseData;
import cn.valririo.www.vo.cloudPrint.FeieAddPrinterResponse;
import cn.valririo.www.vo.cloudPrint.FeieResponse;
import cn.valririo.www.vo.cloudPrint.XPAddLabelPrinterResponse;
import cn.valririo.www.vo.cloudPrint.XPAddPrinterResponse;
import cn.valririo.www.vo.cloudPrint.XPAddPrinterResponseData;
import cn.valririo.www.vo.cloudPrint.XPLabelPrintResponse;
import cn.valririo.www.vo.cloudPrint.XPPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyResponse;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class CloudPrintServiceStandIn implements ICloudPrinterManager {
    /** The bound printers: brand, then SN, to the printer as it was bound. */
    public static final Map<Integer, Map<String, SdkCloudPrinter>> bound = new ConcurrentHashMap<>();
    /** What each test or print call on a bound printer was sent (text, or the label bitmap), in order. */
    public static final List<Object> sent = new CopyOnWriteArrayList<>();
    private static final AtomicLong lastOrderId = new AtomicLong();
    private final int brand;

    public CloudPrintServiceStandIn(int brand) {
        this.brand = brand;
    }

    private Map<String, SdkCloudPrinter> printers() {
        return bound.computeIfAbsent(brand, b -> new ConcurrentHashMap<>());
    }

    private static void answer(PrintCallback callback, Object response) {
        String json = new Gson().toJson(response);
        new Thread(() -> callback.onResponse(json)).start();
    }

    private Object failure(String msg) {
        switch (brand) {
            case 1:
                return new FeieResponse<String>(null, msg, 1, 0);
            case 2:
                return new YlyResponse<Object>("1", msg, null);
            case 3:
                return new ChaseResponse("1", msg, null);
            case 4:
                return new XPPrintResponse(1, msg, null, 0);
            default:
                return new XPLabelPrintResponse(1, msg, null, 0);
        }
    }

    /** Success; orderId is null for an answer to addPrinter. */
    private Object success(String orderId) {
        switch (brand) {
            case 1:
                return new FeieResponse<>(orderId, "ok", 0, 0);
            case 2:
                return new YlyResponse<>("0", "success", orderId == null ? null : new YlyPrintResponse(orderId, orderId));
            case 3:
                return new ChaseResponse("0", "ok", new ChaseResponseData(String.valueOf(System.currentTimeMillis()), null));
            case 4:
                return new XPPrintResponse(0, "ok", orderId, 0);
            default:
                return new XPLabelPrintResponse(0, "ok", orderId, 0);
        }
    }

    private Object added(String sn, boolean before) {
        List<String> sns = Collections.singletonList(sn);
        switch (brand) {
            case 1:
                return new FeieResponse<>(before ? new FeieAddPrinterResponse(Collections.singletonList(sn + " 已被添加过"), null)
                        : new FeieAddPrinterResponse(null, sns), "ok", 0, 0);
            case 4:
                return new XPAddPrinterResponse(0, "ok", before ? new XPAddPrinterResponseData(null, sns, Collections.singletonList(sn + ":1011"))
                        : new XPAddPrinterResponseData(sns, null, null));
            case 5:
                return new XPAddLabelPrinterResponse(0, "ok", true, 0);
            default:
                return success(null);
        }
    }

    private void print(SdkCloudPrinter printer, Object content, PrintCallback callback) {
        if (printers().containsKey(printer.getServerId())) {
            sent.add(content);
            answer(callback, success(String.valueOf(lastOrderId.incrementAndGet())));
        } else {
            answer(callback, failure("打印机" + printer.getServerId() + "未绑定"));
        }
    }

    @Override
    public void printReceipt(SdkCloudPrinter printer, String content, PrintCallback callback) {
        print(printer, content, callback);
    }

    @Override
    public void printLabel(SdkCloudPrinter printer, String content, PrintCallback callback) {
        print(printer, content, callback);
    }

    @Override
    public void printLabelImage(SdkCloudPrinter printer, Bitmap bitmap, PrintCallback callback) {
        print(printer, bitmap, callback);
    }

    @Override
    public void testPrinter(SdkCloudPrinter printer, String data, boolean ticket, PrintCallback callback) {
        print(printer, data, callback);
    }

    @Override
    public void addPrinter(SdkCloudPrinter printer, Object extra, PrintCallback callback) {
        SdkCloudPrinter held = printers().putIfAbsent(printer.getServerId(), printer);
        if (held == null || Objects.equals(held.getServerSecretKey(), printer.getServerSecretKey())) {
            answer(callback, added(printer.getServerId(), held != null));
        } else {
            answer(callback, failure("打印机" + printer.getServerId() + "已用另一密钥绑定"));
        }
    }
}
