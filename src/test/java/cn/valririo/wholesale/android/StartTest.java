/*
 * Robolectric tests of the app's start-up and USB printer handling. MainActivity must show the
 * AgreementDialog until the user agrees. Agreeing saves the flag, sets up push and loads the main
 * URL; refusing, or pressing back, finishes the activity. A tapped notification must start
 * MainActivity. USB printers must be registered on attach, after permission is granted, or right
 * after another printer is detached. Tests that register a USB printer unregister it at the end,
 * because PrinterConfig.printerManager is shared and would carry it into later tests.
 */
package cn.valririo.wholesale.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cn.valririo.www.app.ConstantsKt.ACTION_USB_PERMISSION;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.valririo.wholesale.android.ui.MainActivity;
import cn.valririo.wholesale.android.ui.dialog.AgreementDialog;
import cn.valririo.wholesale.PrinterConfigManager;
import cn.valririo.www.android_printer_setting.data.ManagerData;
import cn.valririo.www.android_printer_setting.printer.usb_printer.UsbPrinterFinderDialog;
import cn.valririo.www.app.PrinterConfig;
import cn.valririo.www.hardware.printer.PrintEscByUSB;
import cn.valririo.www.utils.UsbDeviceHandlerKt;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingSavesTheFlagInitsPushAndLoadsThePage() {
        // Checks that Robolectric built App as the application and that PrinterConfig.app is the
        // same App.instance the later steps use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(App.instance, PrinterConfig.app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity.binding.webview).getLastLoadedUrl());

        dialog.okTv.performClick();
        // Runs the work the click posted to the main looper before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(ManagerData.hasReadUserAgreement());
        assertNotNull(PushAgent.getInstance(App.instance).getNotificationClickHandler());
        assertEquals(activity.getString(R.string.main_url), shadowOf(activity.binding.webview).getLastLoadedUrl());
        assertTrue(MainActivity.isMainActivityExists());

        // a second start after agreeing shows no dialog and loads the page at once
        ShadowDialog.reset();
        // ShadowDialog was reset just above, so a null latest dialog below proves this start
        // showed no dialog; the saved agreement flag is still set in this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity second = controller.get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.main_url), shadowOf(second.binding.webview).getLastLoadedUrl());

        // a barcode scanner plugged in as a keyboard changes the configuration: the page stays, the app is not restarted
        Configuration keyboard = new Configuration(second.getResources().getConfiguration());
        keyboard.keyboard = Configuration.KEYBOARD_QWERTY;
        keyboard.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
        // Robolectric's configurationChange recreates the activity unless the activity handles the
        // change itself, so getting the same instance back shows that MainActivity handles
        // keyboard changes.
        controller.configurationChange(keyboard);
        assertSame(second, controller.get());
        assertFalse(second.isFinishing());
    }

    @Test
    public void aNotificationTappedWhileTheAppIsNotRunningStartsMainActivity() {
        // The click handler is used right after init, and no activity is built here, so init alone
        // must set the handler up.
        App.instance.init();
        PushAgent.getInstance(App.instance).getNotificationClickHandler().launchApp(App.instance, new UMessage());
        // Returns the intent launchApp started from the application context, or null if nothing
        // was started.
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void refusingOrBackFinishesMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        dialog.cancelTv.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        assertFalse(ManagerData.hasReadUserAgreement());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AgreementDialog) ShadowDialog.getLatestDialog()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other.binding.webview).getLastLoadedUrl());
    }

    @Test
    public void anUnknownUsbPrinterPluggedInIsAddedAsTheUserSays() {
        // Saving the flag first skips the agreement dialog, so the attach broadcast reaches an
        // activity already in its normal state.
        ManagerData.saveReadUserAgreement(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UsbDevice device = usbPrinter();
        // The device is listed in the shadow UsbManager as already permitted before the attach
        // broadcast is sent.
        shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();

        // The finder dialog is found by using its class name as the fragment tag; the ok click is
        // the user's choice to add the printer.
        UsbPrinterFinderDialog finder = (UsbPrinterFinderDialog) activity.getSupportFragmentManager().findFragmentByTag(UsbPrinterFinderDialog.class.getName());
        finder.getBinding().okBtn.performClick();
        assertTrue(PrinterConfig.printerManager.printers.stream().anyMatch(printer -> printer instanceof PrintEscByUSB));
        // Keeps this printer out of the shared printer list for later tests.
        PrinterConfig.printerManager.unregistPrinter(device);
    }

    @Test
    public void aSavedUsbPrinterPluggedInAtStartIsRegisteredOnceTheUserGrantsPermission() throws Exception {
        UsbDevice device = usbPrinter();
        // The device is saved as a known printer but listed without permission, so
        // initPrinterConfig must not register it yet.
        UsbDeviceHandlerKt.addPrinter(device, 0);
        shadowOf(App.instance.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, false);
        PrinterConfigManager.initPrinterConfig();
        assertFalse(PrinterConfig.printerManager.printers.stream().anyMatch(printer -> printer instanceof PrintEscByUSB));

        // the system answers the request the app made
        PendingIntent request = PendingIntent.getBroadcast(App.instance, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_NO_CREATE returns only a PendingIntent the app already made for
        // ACTION_USB_PERMISSION, or null, so send below throws if no permission was asked for.
        // Permission is granted in the shadow before the send.
        shadowOf(App.instance.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        request.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrinterConfig.printerManager.printers.stream().anyMatch(printer -> printer instanceof PrintEscByUSB));
        PrinterConfig.printerManager.unregistPrinter(device);
    }

    @Test
    public void aSavedUsbPrinterPluggedInRightAfterAnotherIsUnpluggedIsRegistered() {
        UsbDevice unplugged = usbPrinter();
        // A second printer with its own bus path and vendor and product ids, so it differs from
        // the unplugged one.
        UsbDevice other = usbPrinter("/dev/bus/usb/001/003", 0x0483, 0x5743);
        UsbDeviceHandlerKt.addPrinter(other, 0);
        shadowOf(App.instance.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(other, true);
        // The detach of the unplugged printer and the attach of the other are both queued before
        // the looper is idled.
        App.instance.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, unplugged));
        App.instance.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, other));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrinterConfig.printerManager.printers.stream().anyMatch(printer -> printer instanceof PrintEscByUSB && other.equals(((PrintEscByUSB) printer).getTargetUsbDevice())));

        // the unplugged printer's unregister still runs two seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the delayed work has run, the other printer is removed as well, leaving the shared
        // list empty of these printers.
        PrinterConfig.printerManager.unregistPrinter(other);
    }

    private static UsbDevice usbPrinter() {
        return usbPrinter("/dev/bus/usb/001/002", 0x0fe6, 0x811e);
    }

    private static UsbDevice usbPrinter(String deviceName, int vendorId, int productId) {
        // An interface of USB class 7 (printer), subclass 1, protocol 2 (bidirectional).
        UsbInterface printerClass = new UsbInterface(0, 0, null, 7, 1, 2);
        // Two bulk endpoints (attribute 2) with 64-byte packets; 0x01 is OUT and 0x81, with the
        // high bit set, is IN.
        printerClass.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 2, 64, 0), new UsbEndpoint(0x81, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new UsbInterface[]{printerClass});
        // The manufacturer, product, version and serial strings are fixed; only the path and ids
        // vary between devices built here.
        return new UsbDevice.Builder(deviceName, vendorId, productId, 0, 0, 0, "Maker", "Receipt", "1.0",
                new UsbConfiguration[]{configuration}, "S1", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }
}
