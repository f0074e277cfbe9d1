package cn.valririo.wholesale.android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.wholesale.android.App;
import cn.valririo.wholesale.android.R;
import cn.valririo.wholesale.android.ui.base.BaseDialogFragment;
import cn.valririo.wholesale.android.ui.base.PopSingleItemSelectorActivity;
import cn.valririo.wholesale.android.ui.dialog.WarningDialogFragment;
import cn.valririo.wholesale.android.util.DataScanManager;
import cn.valririo.www.android_printer_setting.data.ManagerData;
import com.milatro.otg.sdk.HsOTGSDK;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** The shop page's calls, made as the page makes them, on MainActivity after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private JsBridge start(Intent intent, String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ManagerData.saveReadUserAgreement(true);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return (JsBridge) shadowOf(activity.binding.webview).getJavascriptInterface("android");
    }

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.binding.webview).getLastEvaluatedJavascript();
    }

    @After
    public void destroy() {
        controller.destroy();
        HsOTGSDK.card = null;
    }

    @Test
    public void readsAnIdCardOrAnswersTheError() {
        JsBridge bridge = start(null);
        bridge.readIdCard("onCard");
        assertEquals("javascript:onCard({\"msg\":\"未检测到身份证，请放好身份证\",\"status\":\"error\"})", lastScript());

        String text = String.format("%-15s%s%s%s%-35s%s%-15s%s%s", "张三", "1", "01", "19900512", "北京市东城区",
                "110101199005120011", "北京市公安局", "20150301", "20350301");
        HsOTGSDK.card = Arrays.copyOf(text.getBytes(StandardCharsets.UTF_16LE), 256 + 1024);
        bridge.readIdCard("onCard");
        assertEquals("javascript:onCard({\"status\":\"success\",\"name\":\"张三\",\"idNumber\":\"110101199005120011\"})", lastScript());
    }

    @Test
    public void scansWithTheCameraOrTellsThePermissionIsMissing() {
        JsBridge bridge = start(null);
        bridge.scan("onCode");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有相机权限无法扫码", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        bridge = start(null, Manifest.permission.CAMERA);
        bridge.scan("onCode");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanCodeActivity.INTENT_CODE, "6901234567892"));
        assertEquals("javascript:onCode(\"6901234567892\")", lastScript());
    }

    @Test
    public void aHardwareScannerReachesThePage() {
        start(null);
        activity.sendBroadcast(new Intent(DataScanManager.ACTION_DATA_CODE_RECEIVED).putExtra(DataScanManager.DATA, "A-100"));
        assertEquals("javascript:handle_scan_code(\"A-100\")", lastScript());
    }

    @Test
    public void downloadsUnderTheGivenNameOrToastsWithoutUrl() {
        JsBridge bridge = start(null);
        bridge.download("{\"callback\":\"cb\",\"params\":{\"fileName\":\"orders.xls\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载地址未知，无法下载", ShadowToast.getTextOfLatestToast());

        bridge.download("{\"callback\":\"cb\",\"params\":{\"url\":\"http://127.0.0.1/export?id=1\",\"fileName\":\"orders.xls\"}}");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri destination = shadowOf(shadowOf(manager).getRequest(activity.getDownloadId())).getDestination();
        assertTrue(destination.toString(), destination.toString().endsWith("/orders.xls"));
    }

    @Test
    public void callsAPhoneNumber() {
        start(null, Manifest.permission.CALL_PHONE).callPhone("10086");
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void handsTheChosenFileOrNoneToTheUploadField() {
        start(null);
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> field = uris -> chosen[0] = uris;
        Uri file = Uri.parse("content://media/external/file/7");
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            shadowOf(activity.binding.webview).getWebChromeClient().onShowFileChooser(activity.binding.webview, field, null);
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            shadowOf(activity).receiveResult(chooser.intent, result, new Intent().setData(file));
            assertEquals(result == Activity.RESULT_OK ? file : null, chosen[0] == null ? null : chosen[0][0]);
        }
    }

    @Test
    public void aTappedPushReachesThePageRunningOrFromAColdStart() {
        start(null);
        App.instance.init();
        UMessage message = new UMessage();
        message.msg_id = "m1";
        PushAgent.getInstance(App.instance).getNotificationClickHandler().launchApp(App.instance, message);
        assertEquals("javascript:handle_click_notification({\"msg_id\":\"m1\"})", lastScript());

        Intent vendorClick = new Intent().putExtra("body", "{\"msg_id\":\"m2\"}");
        Robolectric.buildActivity(MfrMessageActivity.class, vendorClick).setup();
        assertEquals("javascript:handle_click_notification({\"msg_id\":\"m2\"})", lastScript());

        controller.destroy();
        MfrMessageActivity click = Robolectric.buildActivity(MfrMessageActivity.class, vendorClick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent coldStart = shadowOf(click).getNextStartedActivity();
        start(coldStart);
        shadowOf(activity.binding.webview).getWebViewClient().onPageFinished(activity.binding.webview, null);
        assertEquals("javascript:handle_click_notification({\"msg_id\":\"m2\"})", lastScript());
    }

    @Test
    public void theListPickerReturnsTheChosenPositionOrCancels() {
        start(null);
        PopSingleItemSelectorActivity.Companion.go2PopSingleItemSelectorActivity(activity, "纸宽", new String[]{"58mm", "80mm"}, 1);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        PopSingleItemSelectorActivity pop = Robolectric.buildActivity(PopSingleItemSelectorActivity.class, intent).setup().get();
        ListView list = pop.findViewById(R.id.item_ls);
        assertTrue(list.getAdapter().getView(1, null, list).findViewById(R.id.check_iv).isActivated());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        assertEquals(0, shadowOf(pop).getResultIntent().getIntExtra(PopSingleItemSelectorActivity.INTENT_DEFAULT_POSITION, -1));

        pop = Robolectric.buildActivity(PopSingleItemSelectorActivity.class, intent).setup().get();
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
        for (int button : new int[]{R.id.ok_btn, R.id.cancel_btn, R.id.close_ib, 0}) {
            WarningDialogFragment dialog = WarningDialogFragment.newInstance("<b>确认</b>删除？");
            dialog.setDialogCallBack(callBack);
            dialog.show(activity);
            if (button == 0) dialog.getDialog().cancel(); else dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(new int[]{1, 2, 1}, calls);
    }
}
