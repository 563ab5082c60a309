package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.pinjaman.BankListPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.BoardingPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan.FormPersetujuan5Fragment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelistResponse;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel;
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.pinjaman.BankListAdapter;
import com.dorvomex.mart.ui.activity.pinjaman.PanduanDetailActivity;
import com.dorvomex.mart.ui.activity.pinjaman.PanduanPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil;
import com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank.HistoryJatuhTempoAdapter;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The KUM loan ("Dana Talangan"): the merchant's offers and loan status through LoanAPI, the bank
 * list rows, the loan history badges, the guide pages and the withdrawal totals.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static final String PHONE = "081234567890";

    /** Waits for the screen to start the given one, passing over other started intents. */
    private static Intent startedFrom(android.app.Activity screen, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }

    /** Signs in, opens the loan from the dashboard and taps the Mandiri offer. */
    private static BankListPinjamanActivity bankList() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        StandIn.menuEntry(dashboard, R.string.dana_talangan).performClick();
        BankListPinjamanActivity list = Robolectric.buildActivity(BankListPinjamanActivity.class, startedFrom(dashboard, BankListPinjamanActivity.class)).setup().get();
        RecyclerView offers = list.findViewById(R.id.rv_list_bank);
        StandIn.await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2);
        StandIn.row(offers, 0).findViewById(R.id.lnBankList).performClick();
        return list;
    }

    private static void type(FormPengajuanActivity form, int id, String text) {
        ((EditText) step(form, id)).setText(text);
    }

    /** A view of the form's current step. */
    private static <T extends android.view.View> T step(FormPengajuanActivity form, int id) {
        androidx.fragment.app.Fragment current = form.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return current == null || current.getView() == null ? null : current.getView().findViewById(id);
    }

    /** Picks a region from the list that the button opens, once the server's list holds it. */
    private static void choose(FormPengajuanActivity form, int button, String name) throws InterruptedException {
        StandIn.await(() -> {
            step(form, button).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ListView items = dialog.findViewById(R.id.list_view);
            for (int i = 0; i < items.getAdapter().getCount(); i++)
                if (items.getAdapter().getItem(i).equals(name))
                    return items.performItemClick(items, i, i);
            dialog.dismiss();
            return false;
        });
    }

    @Test
    public void applicationFromTheDashboardKeepsTheDraftThroughIdentityAndAddresses() throws Exception {
        BankListPinjamanActivity list = bankList();
        BoardingPinjamanActivity boarding = Robolectric.buildActivity(BoardingPinjamanActivity.class, startedFrom(list, BoardingPinjamanActivity.class)).setup().get();
        boarding.findViewById(R.id.btnAjukan).performClick();
        FormPengajuanActivity form = Robolectric.buildActivity(FormPengajuanActivity.class, startedFrom(boarding, FormPengajuanActivity.class)).setup().get();
        // 1: terms
        step(form, R.id.btnAjukan).performClick();
        ShadowLooper.idleMainLooper();
        // 2: identity, filled from the merchant's record; the birth places come from the lookup
        StandIn.await(() -> step(form, R.id.edtNIK) != null && ((EditText) step(form, R.id.edtNIK)).getText().toString().equals("3174011203850001"));
        AutoCompleteTextView birthPlace = step(form, R.id.edtTempatLahir);
        StandIn.await(() -> birthPlace.getAdapter() != null && birthPlace.getAdapter().getCount() == 3);
        type(form, R.id.edtIbuKandung, "Siti Aminah");
        type(form, R.id.edtRekening, "1230001234567");
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 3: the ID card's address, its regions looked up province by province
        choose(form, R.id.btnProvinsi, "DKI Jakarta");
        choose(form, R.id.btnKota, "Jakarta Selatan");
        choose(form, R.id.btnKecamatan, "Kebayoran Baru");
        choose(form, R.id.btnKelurahan, "Senayan");
        assertEquals("Senayan", ((TextView) step(form, R.id.tvKelurahan)).getText().toString());
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 4: the home address, the same as the card's
        StandIn.await(() -> step(form, R.id.cdAutofillAlamat) != null);
        ((CheckBox) step(form, R.id.cdAutofillAlamat)).setChecked(true);
        assertEquals("Kebayoran Baru", ((TextView) step(form, R.id.tvKecamatan)).getText().toString());
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 5: photos (not yet: the ID card's picture handed back is not taken up)
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FormPersetujuan5Fragment);
        assertEquals("Siti Aminah", form.getLocal().getNamaIbuKandung());
        assertEquals("Senayan", form.getLocal().getKelurahanTinggal().getNama());
    }

    @Test
    public void offersDetailAndStatusComeFromTheMerchantsRecord() throws Exception {
        assertNotNull(StandIn.signIn("081234567890", "123456"));
        StandIn.await(SessionManager::isLoggedIn);
        PinjamanDao dao = new PinjamanDao(new Object());

        LoanBankListWhitelistResponse offers = StandIn.call(dao::getBankLoanListWhitelist);
        assertEquals(200, offers.getMeta().getCode());
        assertEquals(2, offers.getData().size());
        LoanBankListWhitelist mandiri = offers.getData().get(0);
        assertEquals("008", mandiri.getBankCode());
        assertEquals("KUM", mandiri.getLoanProductCode());
        assertEquals("y", mandiri.getStatusWhitelist());
        assertEquals("n", offers.getData().get(1).getStatusWhitelist());

        BankListResponseModel detail = StandIn.call(cb -> dao.getBankLoanDetail("008", cb));
        BankListModel bank = detail.getData().get(0);
        assertEquals("Bank Mandiri", bank.getBankName());
        assertEquals(5000000, bank.getLimit());
        assertEquals(14, bank.getTenor());
        assertTrue(bank.getWhitelistStatus());

        // No loan yet: the bank list sends this merchant to the onboarding screen.
        LoanStatusResponseModel status = StandIn.call(cb -> dao.getLoanStatus("mandiri", cb));
        assertEquals("Unregister", status.getData().getStatus());
    }

    @Test
    public void withoutSessionTheOffersAreRefused() throws Exception {
        SessionManager.logout();
        LoanBankListWhitelistResponse offers = StandIn.call(new PinjamanDao(new Object())::getBankLoanListWhitelist);
        assertEquals(498, offers.getMeta().getCode());
    }

    @Test
    public void bankRowShowsTheProductAndReportsTheOfferTapped() {
        LoanBankListWhitelist offer = new LoanBankListWhitelist();
        offer.setBankName("Bank Mandiri");
        offer.setLoanProductName("Dana Talangan Bank Mandiri");
        List<LoanBankListWhitelist> list = new ArrayList<>();
        list.add(offer);
        LoanBankListWhitelist[] tapped = new LoanBankListWhitelist[1];
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        BankListAdapter adapter = new BankListAdapter(list, ctx, o -> {
            tapped[0] = o;
            return Unit.INSTANCE;
        });
        BankListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ctx), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Dana Talangan Bank Mandiri", holder.getBankName().getText().toString());
        assertEquals("Bank Mandiri", holder.getBankDesc().getText().toString());
        holder.getLnBankList().performClick();
        assertSame(offer, tapped[0]);
    }

    @Test
    public void historyBadgeNamesTheLoanState() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        HistoryJatuhTempoAdapter adapter = new HistoryJatuhTempoAdapter(new ArrayList<>(), ctx, (item, s) -> Unit.INSTANCE);
        TextView badge = new TextView(ctx);
        assertEquals("Aktif", adapter.statusLoan("O", badge));
        assertEquals("Penarikan Diproses", adapter.statusLoan("C", badge));
        assertEquals("Lunas", adapter.statusLoan("F", badge));
        assertEquals("Jatuh Tempo", adapter.statusLoan("D", badge));
        assertEquals(ctx.getResources().getColor(R.color.red_dark_oasis), badge.getCurrentTextColor());
        assertEquals("Tunggakan", adapter.statusLoan("DD", badge));
        assertEquals("", adapter.statusLoan("X", badge));
    }

    @Test
    public void eachGuideOpensItsPageWithItsTitle() {
        PanduanPinjamanActivity guide = Robolectric.buildActivity(PanduanPinjamanActivity.class).setup().get();
        int[] buttons = {R.id.btnPengajuanKUM, R.id.btnBesaranPinjaman, R.id.btnPenarikanPinjaman, R.id.btnPembayaranPinjaman};
        String[] pages = {"pengajuan_kum", "besaran_pinjaman", "penarikan_pinjaman", "pembayaran_status_pinjaman"};
        int[] titles = {R.string.pengajuan_dana_talangan, R.string.besaran_dana_talangan, R.string.penarikan_talangan,
                R.string.pembayaran_amp_status_dana_talangan};
        for (int i = 0; i < buttons.length; i++) {
            guide.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(guide).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(PanduanDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("file:///android_asset/html/" + pages[i] + ".html", intent.getStringExtra("URL"));
            PanduanDetailActivity page = Robolectric.buildActivity(PanduanDetailActivity.class, intent).setup().get();
            assertEquals(guide.getString(titles[i]), ((TextView) page.findViewById(R.id.tvToolbarTitle)).getText().toString());
        }
    }

    @Test
    public void withdrawalTotalAddsPrincipalFeeAndRoundedInterest() {
        PinjamanUtil util = PinjamanUtil.INSTANCE;
        // 1.5% of (1,000,000 + 2,000.4) = 15,030; interest rounds up to 2,001.
        assertEquals(1017031, util.getEstimasiTotalDibayar(1000000, 2000.4, 0, "Percentage", 1.5f));
        assertEquals(15030, util.getTotalBungaPinjaman());
        assertEquals(2001, util.getTotalBungaPinjamanMandiri());
        // A nominal fee is taken as it is, rounded.
        assertEquals(1002501, util.getEstimasiTotalDibayar(1000000, 0.0, 0, "nominal", 2500.6f));
        // At disbursement the percentage is of the principal alone; a nominal fee is cut to whole rupiah.
        assertEquals(1015002, util.getEstimasiTotalDibayarPencairan(1000000, 1.1, 0, "percentage", 1.5f));
        assertEquals(1002502, util.getEstimasiTotalDibayarPencairan(1000000, 1.1, 0, "nominal", 2500.9f));
        assertEquals(1000003, util.getEstimasiTotalDetail(1000000, 2.2));
    }
}
