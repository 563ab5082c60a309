package com.dorvomex.ottosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zenroro.com.codebase.base.response.BaseResponse;

import cn.dalmelin.widget.banner.Banner;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.dao.OttoPointDaov2;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.SystemUtil;
import com.dorvomex.mart.ui.actionView.HandleOttopointResultV2;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginFromHost;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ActivePointActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ActivePointMenuActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DealsPreviewActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.TukarActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.OttomartActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.VoucherSayaMainActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.RiwayatTransaksiProfile;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ViewVoucherVidioActivity;
import com.dorvomex.ottosdk.ui.component.dialog.SuccessBeliVoucherDialog;
import com.dorvomex.stub.BackendStub;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/**
 * The OttoPoint home as the profile tab opens it (OttomartActivity.openPage(context, 200, 0)):
 * after a merchant login, the points account set-up, and the SDK started with that account, the
 * home shows the member's points and name and the promos, popular vouchers and categories that the
 * loyalty API serves for that member; exchanging points for a voucher takes them only while they
 * cover its cost, and the voucher then counts among the member's.
 */
@RunWith(RobolectricTestRunner.class)
public class OttoPointPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub stub;
    private OttoPointInjector sdk;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // the image loader's provider, which a device starts from the manifest
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorvomex.mart.com.squareup.picasso");
    }

    @After
    public void tearDown() {
        if (sdk != null)
            sdk.stop();
        stub.stop();
    }

    private void signIn() throws Exception {
        StandIn.signIn("081234567890", "123456");
        assertTrue(SessionManager.isLoggedIn());
    }

    /** The profile tab's set-up call; true once the points account has been read. */
    private void initOttoPoint() throws Exception {
        boolean[] done = new boolean[1];
        OttoPointDaov2.Companion.initOttoPoint(app, new HandleOttopointResultV2() {
            @Override
            public void resultSuccess(BaseResponse br, Response<?> response) {
                done[0] = true;
            }

            @Override
            public void resultFailed(String message, int responseCodeHttp, int metaCode) {
                throw new AssertionError(message);
            }
        });
        StandIn.await(() -> done[0]);
    }

    /** Starts the SDK with the member's account, as the host app hands it over. */
    private void startSdk() {
        sdk = new OttoPointInjector();
        sdk.start("https://apistg.loyalty.example/", null, app, "mart-key");
        OttoPointSessionManager session = new OttoPointSessionManager();
        session.saveInfoLogin(new LoginFromHost(SessionManager.getPhone(), "", "INST01", "SDK-WEB", "MART",
                SystemUtil.getDeviceId(app), "-6.2,106.8"));
        session.saveAuth(SessionManager.getTokenOttopoint());
    }

    @Test
    public void homeShowsTheMembersPointsAndCatalog() throws Exception {
        signIn();
        initOttoPoint();
        assertEquals("linked", SessionManager.getAccountStatusOttopoint());
        startSdk();

        OttomartActivity.openPage(app, 200, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivityOttoPoint.class.getName(), opened.getComponent().getClassName());
        MainActivityOttoPoint screen = Robolectric.buildActivity(MainActivityOttoPoint.class, opened).setup().get();

        TextView points = screen.findViewById(R.id.tv_poin_ottopoint);
        RecyclerView categories = screen.findViewById(R.id.rv_reward_catalog);
        Banner promos = screen.findViewById(R.id.banner_top);
        Banner popular = screen.findViewById(R.id.banner);
        StandIn.await(() -> points.getText().length() > 0 && categories.getAdapter() != null
                && categories.getAdapter().getItemCount() > 1 && popular.getPageView().getAdapter() != null
                && promos.getPageView().getAdapter() != null && promos.getPageView().getAdapter().getCount() == 2);

        assertEquals("1.200", points.getText().toString());
        assertEquals("Sinar Jaya", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        // the two promos of the home's category (bnct01), not the one of the deals tab (bnct02)
        assertEquals(2, promos.getPageView().getAdapter().getCount());
        // the popular vouchers only
        assertEquals(2, popular.getPageView().getAdapter().getCount());
        // three categories and the "Lihat Semua" tile
        assertEquals(4, categories.getAdapter().getItemCount());
    }

    private DealsPreviewActivity exchange(String campaignId, String name) {
        Intent intent = new Intent(app, DealsPreviewActivity.class)
                .putExtra(DealsPreviewActivity.KEY_ID, campaignId)
                .putExtra(DealsPreviewActivity.KEY_DATA, new DealsItemModel(campaignId, "", "", "", name, name, "800 poin", 800));
        DealsPreviewActivity screen = Robolectric.buildActivity(DealsPreviewActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_tukar).performClick();
        return screen;
    }

    private long points() {
        return stub.state.merchant("081234567890").getAsJsonObject("balances").get("points").getAsLong();
    }

    @Test
    public void exchangeTakesThePointsOnlyWhileTheyCoverTheVoucher() throws Exception {
        signIn();
        initOttoPoint();
        startSdk();

        DealsPreviewActivity first = exchange("VC02", "Voucher Belanja Mart 50rb");
        StandIn.await(first::isFinishing);
        assertEquals(400, points());

        // 400 points left, the voucher costs 800: refused, nothing taken, the screen stays
        DealsPreviewActivity second = exchange("VC02", "Voucher Belanja Mart 50rb");
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Poin kamu tidak cukup untuk menukar voucher ini", message.getText().toString());
        assertFalse(second.isFinishing());
        assertEquals(400, points());

        // the member's vouchers hold the one exchanged
        VoucherSayaMainActivity mine = Robolectric.buildActivity(VoucherSayaMainActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.list);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aVoucherCodeIsShownAndUsedOnce() throws Exception {
        signIn();
        initOttoPoint();
        startSdk();
        DealsPreviewActivity exchanged = exchange("VC01", "Voucher Kopi Kita 20rb");
        StandIn.await(exchanged::isFinishing);
        com.google.gson.JsonObject owned = stub.state.merchant("081234567890").getAsJsonObject("ottopoint")
                .getAsJsonArray("myVouchers").get(0).getAsJsonObject();
        String couponId = owned.getAsJsonObject("coupon").get("id").getAsString();
        Intent intent = new Intent(app, ViewVoucherVidioActivity.class).putExtra("Coupon", couponId).putExtra("date", "31 Des 2026");

        ViewVoucherVidioActivity screen = Robolectric.buildActivity(ViewVoucherVidioActivity.class, intent).setup().get();
        TextView code = screen.findViewById(R.id.tv_code_voucher);
        StandIn.await(() -> code.getText().length() > 0);
        assertEquals(owned.getAsJsonObject("coupon").get("code").getAsString(), code.getText().toString());
        assertEquals("Voucher Kopi Kita 20rb", ((TextView) screen.findViewById(R.id.tv_voucher_name)).getText().toString());
        screen.findViewById(R.id.btn_end).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SuccessBeliVoucherDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_lihat_voucher).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(VoucherSayaMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(owned.get("used").getAsBoolean());

        // a used voucher can't be used again: no success, the screen stays
        ViewVoucherVidioActivity again = Robolectric.buildActivity(ViewVoucherVidioActivity.class, intent).setup().get();
        StandIn.await(() -> ((TextView) again.findViewById(R.id.tv_code_voucher)).getText().length() > 0);
        again.findViewById(R.id.btn_end).performClick();
        Thread.sleep(500);
        StandIn.await(() -> !again.isFinishing() && shadowOf(again).getNextStartedActivity() == null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void theProfileHistoryPageListsItsDates() {
        RiwayatTransaksiProfile screen = Robolectric.buildActivity(RiwayatTransaksiProfile.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_riwayat_transaksi_profile);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("22 juli 2020", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void activatingPointsSignsTheMemberInByItsOwnNumber() throws Exception {
        signIn();
        com.google.gson.JsonObject account = stub.state.merchant("081234567890").getAsJsonObject("points_account");
        account.addProperty("accountStatus", "eligible"); // a member that may still join
        initOttoPoint();
        startSdk();

        ActivePointMenuActivity menu = Robolectric.buildActivity(ActivePointMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_active_pede).performClick();
        assertTrue(menu.isFinishing());
        ActivePointActivity screen = Robolectric.buildActivity(ActivePointActivity.class,
                StandIn.nextStarted(menu, ActivePointActivity.class)).setup().get();
        EditText phone = screen.findViewById(R.id.edt_phone_number);

        // another member's number: refused, the account stays as it was
        phone.setText("081298765432");
        screen.findViewById(R.id.btn_masuk).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(" Nomor HP tidak terdaftar di akun poin kamu", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("eligible", account.get("accountStatus").getAsString());

        phone.setText("081234567890");
        screen.findViewById(R.id.btn_masuk).performClick();
        StandIn.await(screen::isFinishing);
        assertEquals("linked", account.get("accountStatus").getAsString());
        assertNotNull(StandIn.nextStarted(screen, MainActivityOttoPoint.class));
    }

    @Test
    public void theDealsScreenExchangesPointsForADeal() throws Exception {
        signIn();
        initOttoPoint();
        startSdk();

        TukarActivity deals = Robolectric.buildActivity(TukarActivity.class).setup().get();
        // it opens on the Tukar tab, which lists the deals of "deals_tukar"
        androidx.viewpager.widget.ViewPager pager = deals.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        androidx.fragment.app.Fragment tukar = deals.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dorvomex.ottosdk.ui.fragment.ottopoint.TukarFragment).findFirst().get();
        RecyclerView list = tukar.getView().findViewById(R.id.recyclerView_tukar);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        StandIn.row(list, 0).performClick();
        DetailDealsActivity detail = Robolectric.buildActivity(DetailDealsActivity.class,
                StandIn.nextStarted(deals, DetailDealsActivity.class)).setup().get();
        detail.findViewById(R.id.btn_beli_voucher).performClick();
        DealsPreviewActivity preview = Robolectric.buildActivity(DealsPreviewActivity.class,
                StandIn.nextStarted(detail, DealsPreviewActivity.class)).setup().get();
        preview.findViewById(R.id.btn_tukar).performClick();
        StandIn.await(preview::isFinishing);
        assertEquals(400, points());
    }
}
