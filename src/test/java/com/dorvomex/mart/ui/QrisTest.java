/*
 * Exercises the QRIS screens end to end: sign in through StandIn, open the dashboard's QRIS menu,
 * follow a row into a screen and check its fields against the BackendStub. QR images are checked
 * by decoding them with ZXing. Cash-out flows go through confirmWithPin, which answers the PIN
 * screen with a result instead of opening it. For cash-in, cashInScan registers a back camera
 * before the scan screen starts, showToTheCamera paints a QR into preview frames until a condition
 * holds, and leave must follow each scan so no decode result outlives its test.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Response.CashInInquiryData;
import com.dorvomex.mart.ui.activity.cashOut.CashOutDetailActivity;
import com.dorvomex.mart.ui.activity.cashOut.CashOutSelectAmountActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.qr.qrisGuide.QrisGuideActivity;
import com.dorvomex.mart.ui.activity.qr.qrisMainMenu.QrisMainMenuActivity;
import com.dorvomex.mart.ui.activity.qr.scan.QRCashInInputNominalActivity;
import com.dorvomex.mart.ui.activity.qr.scan.ScanQrActivity;
import com.dorvomex.mart.ui.activity.qr.show.ShowQrActivity;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.stub.BackendStub;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The QRIS jobs through the backend stand-in: the menu from the dashboard, the merchant's QR, the
 * cash-out QR and the cash-in QR that the scan screen reads through the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class QrisTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Callers pass the window's decor view as parent, so views anywhere in the window, toolbar
     * included, are found.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the QR code drawn in the image view. */
    private static String decode(ImageView view) throws Exception {
        // The cast needs a BitmapDrawable; any other drawable fails the test with a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The hybrid binarizer turns luminance into black and white. The reader throws
        // NotFoundException when no code is found, so an unreadable image fails the test rather
        // than returning null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * The popup is looked up by its fragment tag and is null until shown, which is why callers
     * poll it with StandIn.await.
     */
    private static Popup errorPopup(Activity activity) {
        return (Popup) ((androidx.appcompat.app.AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("ErrorDialog");
    }

    @Test
    public void dashboardEntryOpensTheMenuOfTheServerAndTheMerchantQr() throws Exception {
        Intent next = StandIn.signIn("081234567890", "123456");
        DashboardActivity dashboard = drained(Robolectric.buildActivity(DashboardActivity.class, next).setup().get());
        // The click only queues an intent; the menu screen is then built from it by hand, since
        // Robolectric does not start activities itself.
        StandIn.menuEntry(dashboard, R.string.menu_qris).performClick();
        Intent menuIntent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(QrisMainMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        QrisMainMenuActivity menu = Robolectric.buildActivity(QrisMainMenuActivity.class, menuIntent).setup().get();
        RecyclerView list = menu.findViewById(R.id.rvMenu);
        // The adapter is set only once the menu has arrived from the server, so its presence marks
        // that the list can be read.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals("QRIS", text(menu.getWindow().getDecorView(), R.id.tvToolbarTitle));
        // The menu has three rows: row 0 shows the merchant QR, row 1 is Setor Tunai (the row
        // fromQrisMenu uses for cash-in) and row 2 is Tarik Tunai.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Tampilkan QR", text(StandIn.row(list, 0), R.id.tvMenuName));
        assertEquals("Tarik Tunai", text(StandIn.row(list, 2), R.id.tvMenuName));

        menu.findViewById(R.id.btnGuide).performClick();
        Intent guideIntent = shadowOf(menu).getNextStartedActivity();
        QrisGuideActivity guide = Robolectric.buildActivity(QrisGuideActivity.class, guideIntent).setup().get();
        assertEquals("Panduan QRIS", text(guide.getWindow().getDecorView(), R.id.tvToolbarTitle));
        assertEquals(3, ((RecyclerView) guide.findViewById(R.id.rvGuide)).getAdapter().getItemCount());

        StandIn.row(list, 2).findViewById(R.id.itemLayout).performClick();
        Intent cashOut = shadowOf(menu).getNextStartedActivity();
        assertEquals(CashOutSelectAmountActivity.class.getName(), cashOut.getComponent().getClassName());
        // The row's name travels as the CICO_NAME extra, the same key the cash-in scan passes on.
        assertEquals("Tarik Tunai", cashOut.getStringExtra("CICO_NAME"));

        StandIn.row(list, 0).findViewById(R.id.itemLayout).performClick();
        Intent showIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShowQrActivity.class.getName(), showIntent.getComponent().getClassName());
        ShowQrActivity show = Robolectric.buildActivity(ShowQrActivity.class, showIntent).setup().get();
        ImageView qr = show.findViewById(R.id.ivQr);
        // The QR bitmap is set only after the server answers, so the drawable appearing is the
        // signal to decode.
        StandIn.await(() -> qr.getDrawable() != null);
        assertEquals("Toko Sinar Jaya", text(show.getWindow().getDecorView(), R.id.tvMerchantName));
        String payload = decode(qr);
        // The payload begins with the same two fields customerQr writes first: tlv("00", "01")
        // gives 000201 and tlv("01", "11") gives 010211.
        assertTrue(payload, payload.startsWith("000201010211"));
        assertTrue(payload, payload.contains("ID1026000000011"));

        // Offline, the menu says so instead of waiting.
        shadowOf((android.net.ConnectivityManager) menu.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh menu screen built from the same intent sees no active network and shows its
        // dialog at once, with no await.
        Robolectric.buildActivity(QrisMainMenuActivity.class, menuIntent).setup();
        android.app.Dialog offline = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals("Periksa koneksi internet kamu", ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
    }

    /** Signs in and taps that row of the dashboard's QRIS menu; returns the screen it starts. */
    private static Intent fromQrisMenu(int row, Class<?> screen) throws Exception {
        DashboardActivity dashboard = drained(Robolectric.buildActivity(DashboardActivity.class,
                StandIn.signIn("081234567890", "123456")).setup().get());
        StandIn.menuEntry(dashboard, R.string.menu_qris).performClick();
        QrisMainMenuActivity menu = Robolectric.buildActivity(QrisMainMenuActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView list = menu.findViewById(R.id.rvMenu);
        StandIn.await(() -> list.getAdapter() != null);
        StandIn.row(list, row).findViewById(R.id.itemLayout).performClick();
        return StandIn.nextStarted(menu, screen);
    }

    /** The cash-out screen, opened by the Tarik Tunai row of the dashboard's QRIS menu. */
    private CashOutSelectAmountActivity cashOutScreen() throws Exception {
        // drained drops anything the screen started while being set up, so the
        // getNextStartedActivity in confirmWithPin sees the PIN screen.
        return drained(Robolectric.buildActivity(CashOutSelectAmountActivity.class, fromQrisMenu(2, CashOutSelectAmountActivity.class)).setup().get());
    }

    /** Forgets the screens that earlier steps (the sign-in) started, so the next one is this screen's. */
    private static <T extends Activity> T drained(T activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    /** Presses Next, answers the PIN screen with the PIN, and waits for the server's answer. */
    private static void confirmWithPin(CashOutSelectAmountActivity screen, String pin) {
        // A disabled Next would make performClick do nothing and leave no PIN intent to read
        // below.
        assertTrue(screen.findViewById(R.id.btnNext).isEnabled());
        screen.findViewById(R.id.btnNext).performClick();
        Intent pinIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterPinResetActivity.class.getName(), pinIntent.getComponent().getClassName());
        // RESULT_OK with KEY_PIN_CODE is what the PIN screen returns in confirm mode, so the PIN
        // screen itself is never built here.
        shadowOf(screen).receiveResult(pinIntent, Activity.RESULT_OK,
                new Intent().putExtra(RegisterPinResetActivity.KEY_PIN_CODE, pin));
    }

    @Test
    public void cashOutWithTheRightPinShowsItsQr() throws Exception {
        CashOutSelectAmountActivity screen = cashOutScreen();
        RecyclerView amounts = screen.findViewById(R.id.recyclerview);
        // Row 1 of the preset amounts leads to the 100000 that the detail screen shows.
        StandIn.row(amounts, 1).performClick();
        confirmWithPin(screen, "123456");
        Intent[] next = new Intent[1];
        // The next screen starts only after the server answers, hence polling rather than a single
        // read.
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CashOutDetailActivity.class.getName(), next[0].getComponent().getClassName());

        CashOutDetailActivity detail = Robolectric.buildActivity(CashOutDetailActivity.class, next[0]).setup().get();
        assertEquals("100000", text(detail.getWindow().getDecorView(), R.id.tvNmid));
        String payload = decode(detail.findViewById(R.id.ivQr));
        // 5406100000 is tlv("54", "100000"): id 54, length 06, then the amount.
        assertTrue(payload, payload.contains("5406100000"));
    }

    @Test
    public void cashOutWithAWrongPinIsRefused() throws Exception {
        CashOutSelectAmountActivity screen = cashOutScreen();
        StandIn.row(screen.findViewById(R.id.recyclerview), 0).performClick();
        confirmWithPin(screen, "111111");
        StandIn.await(() -> errorPopup(screen) != null);
        // 111111 does not match the stub's 123456, so the server's refusal becomes the popup
        // title.
        assertEquals("PIN yang kamu masukkan salah", errorPopup(screen).title);
    }

    @Test
    public void cashOutAboveTheBalanceShowsTheServerMessage() throws Exception {
        CashOutSelectAmountActivity screen = cashOutScreen();
        ((EditText) screen.findViewById(R.id.etAmount)).setText("2000000");
        assertEquals("Rp2.000.000", ((EditText) screen.findViewById(R.id.etAmount)).getText().toString());
        confirmWithPin(screen, "123456");
        StandIn.await(() -> errorPopup(screen) != null);
        assertEquals("Saldo tidak cukup untuk tarik tunai Rp2.000.000. Saldo tersedia Rp1.500.000", errorPopup(screen).title);
    }

    @Test
    public void openCashOutsCountAgainstTheBalance() throws Exception {
        CashOutSelectAmountActivity screen = cashOutScreen();
        ((EditText) screen.findViewById(R.id.etAmount)).setText("1000000");
        confirmWithPin(screen, "123456");
        // Only the start of the next screen is awaited; it marks that the server accepted the
        // 1,000,000 cash-out.
        StandIn.await(() -> shadowOf(screen).getNextStartedActivity() != null);

        // A second screen built from the first one's intent sends a new request to the same stub.
        // 1,500,000 minus the open 1,000,000 leaves 500,000, so 600,000 is refused.
        CashOutSelectAmountActivity again = drained(Robolectric.buildActivity(CashOutSelectAmountActivity.class, screen.getIntent()).setup().get());
        ((EditText) again.findViewById(R.id.etAmount)).setText("600000");
        confirmWithPin(again, "123456");
        StandIn.await(() -> errorPopup(again) != null);
        assertEquals("Saldo tidak cukup untuk tarik tunai Rp600.000. Saldo tersedia Rp500.000", errorPopup(again).title);
    }

    @Test
    public void typedAmountMustBeAMultipleOfTenThousand() throws Exception {
        CashOutSelectAmountActivity screen = cashOutScreen();
        ((EditText) screen.findViewById(R.id.etAmount)).setText("15000");
        // 15000 is not a multiple of 10000, so the error shows and Next is disabled; 20000 then
        // clears both, with no server call.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvAmountError).getVisibility());
        assertEquals(false, screen.findViewById(R.id.btnNext).isEnabled());
        ((EditText) screen.findViewById(R.id.etAmount)).setText("20000");
        assertEquals(View.GONE, screen.findViewById(R.id.tvAmountError).getVisibility());
        assertTrue(screen.findViewById(R.id.btnNext).isEnabled());
    }

    private static String tlv(String id, String value) {
        // Each field is its two-character id, its value length as two digits, then the value:
        // tlv("59", "Budi Santoso") gives 5912Budi Santoso. A value of 100 characters or more
        // would give a three-digit length, so values must stay shorter.
        return id + String.format("%02d", value.length()) + value;
    }

    /** A customer's account QR (EMV, CRC-16/CCITT-FALSE at the end). */
    static String customerQr(String name, String pan) {
        // The fields end with 6304, the CRC field's id and length, which the checksum below covers
        // before its four hex digits are appended.
        String payload = tlv("00", "01") + tlv("01", "11")
                + tlv("26", tlv("00", "BANK CONTOH") + tlv("01", pan) + tlv("02", "CUST01"))
                + tlv("58", "ID") + tlv("59", name) + tlv("60", "Jakarta") + "6304";
        // CRC-16 with initial value 0xFFFF and polynomial 0x1021, processed most significant bit
        // first with no final xor. Each character is xored into the high byte and shifted through
        // eight steps; for '0' (0x30), the xor gives 0xFFFF ^ 0x3000 = 0xCFFF.
        int crc = 0xFFFF;
        for (char c : payload.toCharArray()) {
            crc ^= c << 8;
            for (int i = 0; i < 8; i++)
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        // Four upper-case hex digits, zero padded, complete the 6304 field.
        return payload + String.format("%04X", crc);
    }

    /** The cash-in scan screen, opened by the Setor Tunai row of the dashboard's QRIS menu. */
    private static ActivityController<ScanQrActivity> cashInScan() throws Exception {
        Intent scan = fromQrisMenu(1, ScanQrActivity.class);
        // The device's back camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back camera is registered before setup, because the reader opens a camera as the
        // screen starts and would otherwise find none.
        ShadowCamera.addCameraInfo(0, back);
        return Robolectric.buildActivity(ScanQrActivity.class, scan).setup();
    }

    /**
     * Holds the QR before the device's back camera, whose preview the screen's reader decodes,
     * frame after frame until the screen has done.
     */
    private static void showToTheCamera(ScanQrActivity scan, String qr, BooleanSupplier done) throws Exception {
        BarcodeView reader = ((DecoratedBarcodeView) scan.findViewById(R.id.barcodeView)).getBarcodeView();
        // A preview size exists only once the reader has opened the camera, so this waits before
        // touching the preview.
        StandIn.await(() -> reader.getPreviewSize() != null);
        // The window gives the preview its texture.
        TextureView preview = (TextureView) reader.getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(0);
        // No surface texture exists for the TextureView here, so one is set and the listener is
        // told it is available, letting the reader start its preview.
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        // The camera that the reader opened (the library keeps its manager's getter protected).
        Camera camera = ((CameraManager) ReflectionHelpers.callInstanceMethod(reader.getCameraInstance(), "getCameraManager")).getCamera();
        // The preview's luminance: the QR filling the reader's frame, white around it.
        Size size = reader.getPreviewSize();
        Rect box = reader.getPreviewFramingRect();
        // The code is encoded at the framing rectangle's size, so it exactly fills the area the
        // reader decodes.
        BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, box.width(), box.height());
        // Camera preview frames use NV21 by default: a full-size luminance plane followed by
        // chroma at half that size, 3/2 bytes per pixel. For example, a 640 by 480 preview needs
        // 460800 bytes. Only the luminance plane is written; chroma stays zero.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++)
                frame[y * size.width + x] = (byte) (box.contains(x, y) && code.get(x - box.left, y - box.top) ? 0 : 255);
        StandIn.await(() -> {
            // The same frame is delivered again on every poll until done holds, so the result
            // doesn't hinge on which frame the reader decodes.
            shadowOf(camera).invokePreviewCallback(frame);
            return done.getAsBoolean();
        });
    }

    /**
     * Leaves the scan screen, whose reader closes the camera. A frame still being decoded then
     * reports to the closed screen; that report is dropped here, not left for the next test.
     */
    private static void leave(ActivityController<ScanQrActivity> controller) throws InterruptedException {
        BarcodeView reader = ((DecoratedBarcodeView) controller.get().findViewById(R.id.barcodeView)).getBarcodeView();
        CameraInstance camera = reader.getCameraInstance();
        // Taken before the screen is torn down; it may be null when the reader has no decoder,
        // hence the check below.
        Object decoder = ReflectionHelpers.getField(reader, "decoderThread");
        controller.pause().stop().destroy();
        // isCameraClosed is polled because closing is not known to be complete when destroy
        // returns.
        StandIn.await(camera::isCameraClosed);
        if (decoder != null)
            ((HandlerThread) ReflectionHelpers.getField(decoder, "thread")).join();
        ((Handler) ReflectionHelpers.getField(reader, "resultHandler")).removeCallbacksAndMessages(null);
    }

    @Test
    public void cashInQrReadByTheCameraIsReadByTheServer() throws Exception {
        ActivityController<ScanQrActivity> controller = cashInScan();
        ScanQrActivity scan = controller.get();
        assertEquals("Setor Tunai", text(scan.getWindow().getDecorView(), R.id.tvToolbarTitle));
        Intent[] next = new Intent[1];
        // done captures the started intent, so polling stops as soon as the scan screen moves on
        // to the amount screen.
        showToTheCamera(scan, customerQr("Budi Santoso", "9360001234567890"),
                () -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        leave(controller);
        assertEquals("com.dorvomex.mart.ui.activity.qr.scan.QRCashInInputNominalActivity", next[0].getComponent().getClassName());
        assertEquals("Setor Tunai", next[0].getStringExtra("CICO_NAME"));
        CashInInquiryData data = next[0].getParcelableExtra("cashInDataInquiry");
        assertEquals("Budi Santoso", data.getBeneficiaryName());
        assertEquals("9360001234567890", data.getBeneficiaryPan());
        assertEquals("BANK CONTOH", data.getBeneficiaryIssuerName());
        // The reference number the server assigns starts with CI.
        assertTrue(data.getReference_number().startsWith("CI"));

        // An amount too long for a number is refused as over the maximum, on a device whose network is fast.
        android.net.ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities fast = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(fast).setLinkDownstreamBandwidthKbps(1000);
        // Only the active network's capabilities are replaced, with a downstream bandwidth of 1000
        // kbps.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), fast);
        QRCashInInputNominalActivity amount = Robolectric.buildActivity(QRCashInInputNominalActivity.class, next[0]).setup().get();
        ((EditText) amount.findViewById(R.id.myCurrencyEditText)).setText("99999999999");
        amount.findViewById(R.id.btnNext).performClick();
        StandIn.await(() -> errorPopup(amount) != null);
        assertEquals("Nilai Transaksi Lebih Dari Batas Maksimal", errorPopup(amount).title);
    }

    @Test
    public void damagedCashInQrIsRefused() throws Exception {
        ActivityController<ScanQrActivity> controller = cashInScan();
        ScanQrActivity scan = controller.get();
        String qr = customerQr("Budi Santoso", "9360001234567890");
        // Replacing Budi with Bodi keeps every length field valid, but the CRC, computed over the
        // original text, no longer matches. Here the wait ends on the error popup rather than on a
        // started screen.
        showToTheCamera(scan, qr.replace("Budi", "Bodi"), () -> errorPopup(scan) != null);
        assertEquals("QR tidak dapat dibaca", errorPopup(scan).title);
        // leave still runs after the refusal, so no late decode result reaches the next test.
        leave(controller);
    }
}
