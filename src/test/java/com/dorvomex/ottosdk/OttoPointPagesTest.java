/*
 * Runs the OttoPoint SDK pages under Robolectric against a BackendStub, reaching them the way a
 * merchant does from the dashboard's profile tab. profileTab signs in and waits for the fourth
 * balance slot to show points, and tapShopPoint drops the intents recorded so far, taps that slot
 * and returns the next one, which the tests build into the page it names. Each later screen is
 * built from the intent its predecessor recorded, because Robolectric records started activities
 * rather than launching them. Most tests read the stub's per-merchant JSON (balances.points,
 * ottopoint.myVouchers, points_account.accountStatus) to confirm what the pages changed. tearDown
 * stops the SDK through OttoPointInjector before stopping the stub.
 */
package com.dorvomex.ottosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalmelin.widget.banner.Banner;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ActivePointActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ActivePointMenuActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DealsPreviewActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailDealsActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.MainActivityOttoPoint;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ProfileActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.RiwayatTransaksiProfile;
import com.dorvomex.ottosdk.ui.activity.ottopoint.SyaratKetentuanActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.TukarActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.ViewVoucherVidioActivity;
import com.dorvomex.ottosdk.ui.activity.ottopoint.VoucherSayaMainActivity;
import com.dorvomex.ottosdk.ui.component.dialog.SuccessBeliVoucherDialog;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.TerbaruFragment;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.TukarFragment;
import com.dorvomex.stub.BackendStub;
import com.google.gson.JsonObject;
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

/**
 * The OttoPoint pages as a merchant reaches them: the profile tab starts the SDK with the member's
 * points account, and its ShopPoint slot opens the OttoPoint home (a linked account) or the terms
 * (an account that may still join), which link the account. The deals tab exchanges points for a
 * voucher only while they cover its cost; Voucher Saya shows the voucher's code, used once.
 */
@RunWith(RobolectricTestRunner.class)
public class OttoPointPagesTest {
    /** A linked member whose merchant has no Bina account, so that its profile tab's fourth slot is ShopPoint. */
    private static final String MEMBER = "081311223344";
    /**
     * The Robolectric application, used only to grant permissions in setUp.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        // Granted before any activity is built, so any check of these permissions made by the
        // pages finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // the image loader's provider, which a device starts from the manifest
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorvomex.mart.com.squareup.picasso");
    }

    @After
    public void tearDown() {
        // the SDK that the profile tab started
        new OttoPointInjector().stop();
        // The SDK is stopped first, while the stub it talks to is still running.
        stub.stop();
    }

    /** Signs in (answering the OTP page of a new device), opens the profile tab and waits for the ShopPoint slot's points. */
    private DashboardActivity profileTab(String phone, String pin, String points) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(phone, pin)).setup().get();
        dashboard.findViewById(R.id.tabProfile).performClick();
        TextView slot = dashboard.findViewById(R.id.iclBalance4).findViewById(R.id.tvBalance);
        // The wait ends on the pt suffix, so the full text is compared only after it; 1200 points
        // show as 1.200pt, with a dot grouping the thousands.
        StandIn.await(() -> slot.getText().toString().endsWith("pt"));
        assertEquals(points, slot.getText().toString());
        return dashboard;
    }

    /** Taps the ShopPoint slot; returns the page it opens. */
    private static Intent tapShopPoint(DashboardActivity dashboard) throws InterruptedException {
        // forget the screens the sign-in and the tab opened before
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        // Because the earlier intents were drained, the intent captured below is the one this
        // click started, not the sign-in's or the tab's.
        dashboard.findViewById(R.id.iclBalance4).performClick();
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait; the array
        // exists because the lambda cannot assign a local.
        StandIn.await(() -> (opened[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        return opened[0];
    }

    private MainActivityOttoPoint pointsPages() throws Exception {
        // MEMBER is linked, so the slot opens the home rather than the terms; 112233 is the PIN
        // passed to signIn for it.
        Intent opened = tapShopPoint(profileTab(MEMBER, "112233", "1.200pt"));
        assertEquals(MainActivityOttoPoint.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityOttoPoint.class, opened).setup().get();
    }

    @Test
    public void theShopPointSlotOpensTheHomeWithTheMembersPointsAndCatalog() throws Exception {
        MainActivityOttoPoint screen = pointsPages();

        TextView points = screen.findViewById(R.id.tv_poin_ottopoint);
        RecyclerView categories = screen.findViewById(R.id.rv_reward_catalog);
        Banner promos = screen.findViewById(R.id.banner_top);
        Banner popular = screen.findViewById(R.id.banner);
        // The wait covers every view asserted below, so none is read before its text or adapter is
        // set; the promo banner must reach exactly two pages, not merely any.
        StandIn.await(() -> points.getText().length() > 0 && categories.getAdapter() != null
                && categories.getAdapter().getItemCount() > 1 && popular.getPageView().getAdapter() != null
                && promos.getPageView().getAdapter() != null && promos.getPageView().getAdapter().getCount() == 2);

        // The home shows the figure without the pt suffix that the profile slot adds.
        assertEquals("1.200", points.getText().toString());
        assertEquals("Maju Bersama", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        // the two promos of the home's category (bnct01), not the one of the deals tab (bnct02)
        assertEquals(2, promos.getPageView().getAdapter().getCount());
        // the popular vouchers only
        assertEquals(2, popular.getPageView().getAdapter().getCount());
        // three categories and the "Lihat Semua" tile
        assertEquals(4, categories.getAdapter().getItemCount());
    }

    /** Taps a tab of the pages' bottom menu (the deals tab's layout holds a hidden one of its own). */
    private static void tab(MainActivityOttoPoint pages, int item) {
        // Searching only under the last child of the container's parent avoids the deals tab's own
        // hidden menu, which a findViewById from the activity could return instead.
        ViewGroup root = (ViewGroup) pages.findViewById(R.id.frgament).getParent();
        root.getChildAt(root.getChildCount() - 1).findViewById(item).performClick();
    }

    /** The Tukar tab's deals, once loaded. */
    private static RecyclerView tukarList(FragmentManager fragments) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        // The stream runs again on each check; map stores each TukarFragment's list in list[0] as
        // it goes, and anyMatch stops at the first list with rows, so list[0] is the list that
        // matched.
        StandIn.await(() -> fragments.getFragments().stream().filter(f -> f instanceof TukarFragment && f.getView() != null)
                .map(f -> list[0] = f.getView().findViewById(R.id.recyclerView_tukar))
                .anyMatch(l -> l.getAdapter() != null && l.getAdapter().getItemCount() > 0));
        return list[0];
    }

    /** A deal's detail, then its exchange screen. */
    private static DealsPreviewActivity exchange(Activity host, RecyclerView deals) throws InterruptedException {
        // Always the first deal; the deals-screen test calls this twice on the same one-row list
        // and so opens the same deal twice.
        StandIn.row(deals, 0).performClick();
        DetailDealsActivity detail = Robolectric.buildActivity(DetailDealsActivity.class,
                StandIn.nextStarted(host, DetailDealsActivity.class)).setup().get();
        detail.findViewById(R.id.btn_beli_voucher).performClick();
        return Robolectric.buildActivity(DealsPreviewActivity.class, StandIn.nextStarted(detail, DealsPreviewActivity.class)).setup().get();
    }

    private long points() {
        // Read from the stub on every call, so it shows what an exchange took: the slot showed
        // 1.200pt before, and one voucher leaves 400.
        return stub.state.merchant(MEMBER).getAsJsonObject("balances").get("points").getAsLong();
    }

    /** Voucher Saya's first row, opened. */
    private static ViewVoucherVidioActivity firstVoucher(Activity host) throws InterruptedException {
        VoucherSayaMainActivity mine = Robolectric.buildActivity(VoucherSayaMainActivity.class,
                StandIn.nextStarted(host, VoucherSayaMainActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.list);
        // Waits for any row, then requires exactly one; the used-voucher half of the exchange test
        // calls this again and still expects the single entry.
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        StandIn.row(list, 0).performClick();
        ViewVoucherVidioActivity screen = Robolectric.buildActivity(ViewVoucherVidioActivity.class,
                StandIn.nextStarted(mine, ViewVoucherVidioActivity.class)).setup().get();
        TextView code = screen.findViewById(R.id.tv_code_voucher);
        // Callers get the screen only after its code text has been filled in.
        StandIn.await(() -> code.getText().length() > 0);
        return screen;
    }

    @Test
    public void aVoucherIsExchangedThenShownAndUsedOnce() throws Exception {
        MainActivityOttoPoint pages = pointsPages();
        // menu_terbaru shows TerbaruFragment, and the deals list sits in a TukarFragment inside
        // it, so tukarList searches that fragment's child manager.
        tab(pages, R.id.menu_terbaru);
        StandIn.await(() -> pages.getSupportFragmentManager().findFragmentById(R.id.frgament) instanceof TerbaruFragment);
        DealsPreviewActivity exchange = exchange(pages, tukarList(pages.getSupportFragmentManager().findFragmentById(R.id.frgament).getChildFragmentManager()));
        exchange.findViewById(R.id.btn_tukar).performClick();
        StandIn.await(exchange::isFinishing);
        // Of the 1200 the member had, 400 remain, so this voucher took 800.
        assertEquals(400, points());

        // the profile tab's Voucher Saya lists it; its row shows the code
        tab(pages, R.id.menu_profile);
        StandIn.await(() -> pages.getSupportFragmentManager().findFragmentById(R.id.frgament) instanceof ProfileActivity);
        // ll_MyVoucher opens Voucher Saya; firstVoucher takes the intent the pages recorded for
        // it.
        pages.findViewById(R.id.ll_MyVoucher).performClick();
        ViewVoucherVidioActivity screen = firstVoucher(pages);
        // The first owned voucher in the stub; the screen must show its coupon code and activeTo
        // exactly as stored.
        JsonObject owned = stub.state.merchant(MEMBER).getAsJsonObject("ottopoint")
                .getAsJsonArray("myVouchers").get(0).getAsJsonObject();
        assertEquals(owned.getAsJsonObject("coupon").get("code").getAsString(), ((TextView) screen.findViewById(R.id.tv_code_voucher)).getText().toString());
        assertEquals("Voucher Belanja Mart 50rb", ((TextView) screen.findViewById(R.id.tv_voucher_name)).getText().toString());
        assertEquals(owned.get("activeTo").getAsString(), ((TextView) screen.findViewById(R.id.tv_expire_date)).getText().toString());
        screen.findViewById(R.id.btn_end).performClick();
        // btn_end uses the voucher; the second half of this test checks that a used one brings no
        // success dialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SuccessBeliVoucherDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_lihat_voucher).performClick();
        // owned is not looked up again here, so this assertion reads the same JSON object fetched
        // before the voucher was used.
        assertTrue(screen.isFinishing());
        assertTrue(owned.get("used").getAsBoolean());

        // a used voucher can't be used again: no success, the screen stays
        ViewVoucherVidioActivity again = firstVoucher(screen);
        again.findViewById(R.id.btn_end).performClick();
        // Whatever dialog the second attempt opens must have closed before the latest is checked
        // for the success type.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessBeliVoucherDialog);
        assertFalse(again.isFinishing());
    }

    @Test
    public void theDealsScreenExchangesOnlyWhileThePointsCoverTheDeal() throws Exception {
        // Called for the SDK it starts and for its 1.200pt check; TukarActivity is then built with
        // no intent and the dashboard is not needed.
        profileTab(MEMBER, "112233", "1.200pt");
        TukarActivity deals = Robolectric.buildActivity(TukarActivity.class).setup().get();
        // it opens on the Tukar tab, which lists the deals of "deals_tukar"
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) deals.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = tukarList(deals.getSupportFragmentManager());
        // Exactly one deal, so both exchanges below open the same voucher.
        assertEquals(1, list.getAdapter().getItemCount());

        DealsPreviewActivity first = exchange(deals, list);
        first.findViewById(R.id.btn_tukar).performClick();
        StandIn.await(first::isFinishing);
        assertEquals(400, points());

        // 400 points left, the voucher costs 800: refused, nothing taken, the screen stays
        DealsPreviewActivity second = exchange(deals, list);
        second.findViewById(R.id.btn_tukar).performClick();
        // Requiring isShowing keeps an earlier, already closed AlertDialog from ending the wait.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Poin kamu tidak cukup untuk menukar voucher ini", message.getText().toString());
        assertFalse(second.isFinishing());
        assertEquals(400, points());
    }

    @Test
    public void theProfileHistoryPageListsItsDates() {
        // No sign-in precedes this page, and its five rows are asserted straight after setup with
        // no wait.
        RiwayatTransaksiProfile screen = Robolectric.buildActivity(RiwayatTransaksiProfile.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_riwayat_transaksi_profile);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("22 juli 2020", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_date)).getText().toString());
    }

    private JsonObject joiningAccount() {
        // The second merchant's points account, which starts eligible (asserted in the activation
        // test) and becomes linked through either the terms or the activation screen.
        return stub.state.merchant("081298765432").getAsJsonObject("points_account");
    }

    @Test
    public void anAccountThatMayStillJoinAcceptsTheTermsAndIsLinked() throws Exception {
        // This account is not linked, so the slot opens the terms; 80 points show as 80pt, with no
        // grouping dot below 1000.
        Intent opened = tapShopPoint(profileTab("081298765432", "654321", "80pt"));
        assertEquals(SyaratKetentuanActivity.class.getName(), opened.getComponent().getClassName());
        SyaratKetentuanActivity terms = Robolectric.buildActivity(SyaratKetentuanActivity.class, opened).setup().get();
        assertEquals("081298765432", ((TextView) terms.findViewById(R.id.tv_nomor_hp)).getText().toString());

        terms.findViewById(R.id.rd_check_one).performClick();
        terms.findViewById(R.id.rd_check_two).performClick();
        // By the time the dialog this click opens is showing, the stub already reports the account
        // linked.
        terms.findViewById(R.id.btn_aktivasi).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("linked", joiningAccount().get("accountStatus").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the terms, and the intent it recorded names the OttoPoint
        // home.
        StandIn.await(terms::isFinishing);
        assertEquals(MainActivityOttoPoint.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activatingPointsSignsTheMemberInByItsOwnNumber() throws Exception {
        profileTab("081298765432", "654321", "80pt");
        ActivePointMenuActivity menu = Robolectric.buildActivity(ActivePointMenuActivity.class).setup().get();
        menu.findViewById(R.id.btn_active_pede).performClick();
        // The menu finishes as it starts ActivePointActivity, so isFinishing holds straight after
        // the click with no wait.
        assertTrue(menu.isFinishing());
        ActivePointActivity screen = Robolectric.buildActivity(ActivePointActivity.class,
                StandIn.nextStarted(menu, ActivePointActivity.class)).setup().get();
        EditText phone = screen.findViewById(R.id.edt_phone_number);

        // another member's number: refused, the account stays as it was
        phone.setText("081234567890");
        screen.findViewById(R.id.btn_masuk).performClick();
        // Any toast ends the wait; its exact text, leading space included, is compared next.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(" Nomor HP tidak terdaftar di akun poin kamu", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("eligible", joiningAccount().get("accountStatus").getAsString());

        // The account's own number links it and finishes the screen, whose next recorded start is
        // the OttoPoint home.
        phone.setText("081298765432");
        screen.findViewById(R.id.btn_masuk).performClick();
        StandIn.await(screen::isFinishing);
        assertEquals("linked", joiningAccount().get("accountStatus").getAsString());
        StandIn.nextStarted(screen, MainActivityOttoPoint.class);
    }
}
