/*
 * Opens PrintActivity with a JSON payment extra and checks both outcomes of its Bluetooth start.
 * If permissions are granted, the screen shows the receipt and starts the library's scanning
 * screen for a result. Picking the only bonded device there pairs a printer, and handing the
 * result back makes the screen print image strips and finish. If the permission request is denied,
 * the screen finishes. setUp signs in against a freshly started BackendStub, which is stopped
 * after each test.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.print.PrintActivity;
import com.dorvomex.stub.BackendStub;
import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.data.printable.ImagePrintable;
import com.mazenrashed.printooth.data.printable.Printable;
import com.mazenrashed.printooth.ui.ScanningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.List;

/**
 * Printing a receipt as the receipt screens start it: the printer picked from the paired devices,
 * the receipt drawn from the payment extra and sent to the printer in strips.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    /**
     * The header comes from uimsg; only its text before "|" is shown. Of the two key/value
     * entries, the receipt list ends up with one row.
     */
    private static final String PAYMENT = "{\"data\":{\"uimsg\":\"Terima kasih|Simpan struk ini\",\"key_value_list\":["
            + "{\"key\":\"Produk\",\"value\":\"Token Listrik 20.000\"},{\"key\":\"Catatan\",\"value\":\"\"}]}}";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        StandIn.signIn("081234567890", "123456");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private PrintActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class);
        intent.putExtra("ppob_payment_success_data", PAYMENT);
        return Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedPrinterGetsTheReceiptInStrips() throws Exception {
        // Granting both permissions up front lets the screen go straight to scanning instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Thermal 58");
        // One bonded device, so the scanning list has a single row at position 0.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        PrintActivity print = open();

        assertEquals("Terima kasih", ((TextView) print.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals(1, ((RecyclerView) print.findViewById(R.id.rvReceipt)).getAdapter().getItemCount());

        // The print screen starts the scanning screen for a result; its intent is built into a
        // real activity here.
        Intent scan = shadowOf(print).getNextStartedActivityForResult().intent;
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, scan).setup().get();
        ListView devices = (ListView) shadowOf(scanning).getContentView();
        devices.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(scanning).getResultCode());
        // Clicking the row pairs the printer with the library and returns RESULT_OK.
        assertTrue(Printooth.hasPairedPrinter());

        // Delivering the scan result lets the print screen send the receipt and then finish.
        shadowOf(print).receiveResult(scan, Activity.RESULT_OK, null);
        StandIn.await(print::isFinishing);
        List<Printable> printed = Printooth.printer().getPrinted();
        Bitmap first = ((ImagePrintable) printed.get(0)).getImage();
        // The first strip is 380 by 250 pixels.
        assertEquals(380, first.getWidth());
        assertEquals(250, first.getHeight());
    }

    @Test
    public void refusingBluetoothClosesTheScreen() {
        PrintActivity print = open();
        // With nothing granted, the screen's first request asks for BLUETOOTH_SCAN.
        ShadowActivity.PermissionsRequest request = shadowOf(print).getLastRequestedPermission();
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, request.requestedPermissions[0]);
        // Answering with a denial makes the screen finish rather than scan.
        print.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(print.isFinishing());
    }
}
