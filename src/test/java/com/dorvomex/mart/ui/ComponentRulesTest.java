/*
 * Tests shared UI pieces one at a time under Robolectric, mostly hosted in a bare
 * AppCompatActivity built by host. Dialog tests show a component and idle the main looper so
 * fragment transactions commit. They then click its buttons and check labels, visibility, how
 * often an action ran, and whether the fragment or activity went away. List tests pass an adapter
 * to laidOut, which attaches it and measures the list at a fixed size so view holders exist before
 * rows are read; layOut repeats the pass after a click rebinds rows. The remaining tests call
 * static helpers or constructors directly and compare their output.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.binaplug.api.backendProvider.inmoduleRepo.InappnotifProvider;
import com.dorvomex.binaplug.api.model.component.BalanceValueComponent;
import com.dorvomex.binaplug.ui.paymentselector.PaymentSelectorAdapter;
import com.dorvomex.mart.R;
import com.dorvomex.mart.model.APIModel.Response.balance.BalancesItem;
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem;
import com.dorvomex.mart.ui.Partials.adapter.BalanceAdapter;
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryMitraGrosirListAdapter;
import com.dorvomex.mart.ui.Partials.decorator.SpaceDecorator;
import com.dorvomex.mart.ui.activity.PpobActivity;
import com.dorvomex.mart.ui.component.LazyEdittext;
import com.dorvomex.mart.ui.component.dialog.InfoEligibleOttoPointDialog;
import com.dorvomex.mart.ui.component.dialog.ErrorDialog;
import com.dorvomex.mart.ui.component.dialog.Popup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rules the shared UI components hold: the message sheet, the error dialog built on it, the
 * contact number taken into PPOB forms, list spacing, and the rows of shared lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentRulesTest {

    /**
     * Each call builds, creates and resumes a new bare activity and then applies AppTheme, so
     * component layouts that use theme attributes can inflate in it.
     */
    private AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void popupShowsItsTextHidesWhatItIsToldAndRunsThePositiveActionOnce() {
        AppCompatActivity activity = host();
        AtomicInteger runs = new AtomicInteger();
        Popup popup = new Popup();
        popup.title = "Judul";
        popup.setMessage("Pesan");
        popup.setPositiveButton("Oke");
        popup.setHideBtnNegative(true);
        popup.setImagePopupLogo(R.drawable.warning_orange);
        // The action is a function returning null; the counter records how many times the popup
        // ran it.
        popup.setPositiveAction(() -> {
            runs.incrementAndGet();
            return null;
        });

        // Idling commits the add under the tag popup before the second show is tried, so the tag
        // is already taken.
        popup.singleShow(activity.getSupportFragmentManager(), "popup");
        shadowOf(Looper.getMainLooper()).idle();
        // a second show under the same tag is ignored
        new Popup().singleShow(activity.getSupportFragmentManager(), "popup");
        shadowOf(Looper.getMainLooper()).idle();
        // The manager still returns the first popup, so the second instance was never added.
        assertEquals(popup, activity.getSupportFragmentManager().findFragmentByTag("popup"));

        assertEquals("Judul", popup.tvTitle.getText().toString());
        assertEquals("Pesan", popup.tvMessage.getText().toString());
        assertEquals("Oke", popup.getBtnPositiveAction().getText().toString());
        assertEquals(View.GONE, popup.getBtnNegativeAction().getVisibility());
        assertEquals(View.VISIBLE, popup.ivPopupLogo.getVisibility());

        // The positive click must run the action exactly once and dismiss, which removes the
        // fragment from its tag.
        popup.getBtnPositiveAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("popup"));

        // without a logo the image is hidden, and the negative button keeps its default label
        Popup plain = Popup.getConfirmDialog("Konfirmasi", "Yakin?");
        plain.singleShow(activity.getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, plain.ivPopupLogo.getVisibility());
        assertEquals(activity.getString(R.string.text_no), plain.getBtnNegativeAction().getText().toString());
        plain.getBtnNegativeAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    @Test
    public void messageDialogShowsItsTextAndItsButtonReturnsTheForgotPhoneScreenToTheLogin() {
        com.dorvomex.mart.ui.activity.register.forgot.ForgotPhoneActivity screen =
                Robolectric.buildActivity(com.dorvomex.mart.ui.activity.register.forgot.ForgotPhoneActivity.class).setup().get();
        com.dorvomex.mart.ui.component.dialog.CustomDialog dialog =
                new com.dorvomex.mart.ui.component.dialog.CustomDialog(screen, screen, true, true, "Nomor tidak terdaftar", "Kembali");
        dialog.show();
        assertEquals("Nomor tidak terdaftar", ((android.widget.TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The button's click must do two things: start LoginActivity and finish the forgot-phone
        // screen.
        dialog.findViewById(R.id.btnOK).performClick();
        assertEquals(com.dorvomex.mart.ui.activity.login.LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorDialogOffersTutupAndBantuanAndTutupClosesTheScreen() {
        AppCompatActivity activity = host();
        // The constructor itself shows the dialog under the tag ErrorDialog. The instance is not
        // kept, so the test finds it through the fragment manager after idling.
        new ErrorDialog(activity, activity, true, false, "Gagal", "Coba lagi");
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("ErrorDialog");
        assertNotNull(shown);
        Popup popup = (Popup) shown;
        // Not cancelable, so only its buttons can close it.
        assertFalse(popup.isCancelable());
        assertEquals("Gagal", popup.tvTitle.getText().toString());
        assertEquals("Tutup", popup.getBtnPositiveAction().getText().toString());
        assertEquals("Bantuan", popup.getBtnNegativeAction().getText().toString());
        assertEquals(View.VISIBLE, popup.getBtnNegativeAction().getVisibility());

        // Tutup is the positive button, and it finishes the host activity rather than only the
        // dialog.
        popup.getBtnPositiveAction().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactNumbersBecomeLocalDigits() {
        // Three spellings of one number: +62 with separators, bare 62, and local with spaces. Each
        // comes out as digits only, with 62 replaced by a leading 0, and null yields an empty
        // string.
        assertEquals("08123456789", PpobActivity.localPhoneNumber("+62 812-3456-789"));
        assertEquals("08123456789", PpobActivity.localPhoneNumber("628123456789"));
        assertEquals("08123456789", PpobActivity.localPhoneNumber("0812 3456 789"));
        assertEquals("", PpobActivity.localPhoneNumber(null));
    }

    @Test
    public void spaceDecoratorPadsFirstAndLastItemsAndTheSides() {
        AppCompatActivity activity = host();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Three empty rows are enough to give a first, a middle and a last item.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new LinearLayout(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // An exact measure and layout at 480 by 800 attaches the three children, so getChildAt
        // returns them below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Traced through the asserts: every item gets 8 on left and right. The first item gets 24
        // on top and the others 16. Only the last item gets bottom space, 30.
        SpaceDecorator decorator = new SpaceDecorator(16, LinearLayoutManager.VERTICAL, 24, 30, 8);

        Rect first = new Rect();
        decorator.getItemOffsets(first, list.getChildAt(0), list, new RecyclerView.State());
        assertEquals(new Rect(8, 24, 8, 0), first);
        Rect middle = new Rect();
        decorator.getItemOffsets(middle, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(8, 16, 8, 0), middle);
        Rect last = new Rect();
        decorator.getItemOffsets(last, list.getChildAt(2), list, new RecyclerView.State());
        assertEquals(new Rect(8, 16, 8, 30), last);
    }

    /** The adapter's rows, laid out in a list on the screen. */
    private static RecyclerView laidOut(AppCompatActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        return list;
    }

    /**
     * Exact 480 by 1600 measure and layout; without a layout pass findViewHolderForAdapterPosition
     * has no holders to return.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /**
     * The row must already be laid out, otherwise the holder is null and this throws.
     */
    private static RadioButton radio(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.paysel_radio);
    }

    @Test
    public void paymentSelectorChecksTheSourceGivenThenOnlyTheRowChosen() {
        AppCompatActivity activity = host();
        PaymentSelectorAdapter adapter = new PaymentSelectorAdapter(position -> { });
        // The selection is set before the content, as a separate Bank INA object with the same
        // values; the Bank INA row at index 1 starts checked and Deposit does not.
        adapter.setSelectedObject(new BalanceValueComponent("Bank INA", "", "300000", "Rp300.000", "BI", "2"));
        adapter.setContent(new java.util.ArrayList<>(java.util.Arrays.asList(
                new BalanceValueComponent("Deposit", "", "500000", "Rp500.000", "DP", "1"),
                new BalanceValueComponent("Bank INA", "", "300000", "Rp300.000", "BI", "2"))));
        RecyclerView list = laidOut(activity, adapter);
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 1).isChecked());

        // Clicking Deposit's radio moves the selection; laying out again rebinds the rows so both
        // radios show the new state.
        radio(list, 0).performClick();
        layOut(list);
        assertTrue(radio(list, 0).isChecked());
        assertFalse(radio(list, 1).isChecked());
        assertEquals("Deposit", adapter.getSelected().getName());
    }

    @Test
    public void wholesaleOrderOfAnotherSupplierHasNoConfirmButton() {
        AppCompatActivity activity = host();
        HistoryOasisOrderItem order = new HistoryOasisOrderItem();
        order.setStatus_order("Pesanan Baru");
        order.setOrder_date("2024-01-02 10:00");
        HistoryOasisOrderItem.NameCode supplier = new HistoryOasisOrderItem.NameCode();
        // A supplier code of SP000002 on a Pesanan Baru order is the case under test; its row must
        // hide button_card.
        supplier.setCode("SP000002");
        order.setSupplier_type(supplier);
        RecyclerView list = laidOut(activity, new HistoryMitraGrosirListAdapter(activity, java.util.Collections.singletonList(order)));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_card).getVisibility());
    }

    /**
     * Builds an OttoPoint balance already marked loaded, so only the formatted text differs
     * between the two rows.
     */
    private static BalancesItem points(String formattedBalance) {
        BalancesItem item = new BalancesItem();
        item.setName("OttoPoint");
        item.setFormattedBalance(formattedBalance);
        item.setLoaded(true);
        return item;
    }

    @Test
    public void pointBalanceDropsOnlyAClosingZeroDecimal() {
        AppCompatActivity activity = host();
        // From the asserts: 1200.0 loses its .0 and takes " pt" with a space, while 1.05 keeps its
        // decimals and takes "pt" without a space.
        RecyclerView list = laidOut(activity, new BalanceAdapter(activity, java.util.Arrays.asList(points("1200.0"), points("1.05"))));
        assertEquals("1200 pt", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvBalanceValue)).getText().toString());
        assertEquals("1.05pt", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBalanceValue)).getText().toString());
    }

    @Test
    public void inAppNoticesAreEmptyBeforeAnyIsStored() {
        // A new provider on a fresh host has nothing stored, so an empty list comes back rather
        // than null.
        assertTrue(new InappnotifProvider().getInappData(host()).isEmpty());
    }

    @Test
    public void eligibilityNoticeHidesAnEmptyTitleAndRunsItsActionOnOk() {
        AppCompatActivity activity = host();
        AtomicInteger runs = new AtomicInteger();
        // An empty title must hide tv_title; the lambda counts how often the OK action runs.
        InfoEligibleOttoPointDialog.showDialog(activity, "", "Fitur belum tersedia", () -> {
            runs.incrementAndGet();
            return null;
        });
        InfoEligibleOttoPointDialog dialog = (InfoEligibleOttoPointDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals("Fitur belum tersedia", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, runs.get());
        assertFalse(dialog.isShowing());

        // closing through the back area runs nothing
        InfoEligibleOttoPointDialog.showDialog(activity, "Info", "x", () -> {
            runs.incrementAndGet();
            return null;
        });
        InfoEligibleOttoPointDialog second = (InfoEligibleOttoPointDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_title).getVisibility());
        // view_back dismisses without running the action, so the count stays at 1 from the first
        // dialog.
        second.findViewById(R.id.view_back).performClick();
        assertEquals(1, runs.get());
        assertFalse(second.isShowing());
    }

    @Test
    public void lazyEdittextTakesItsTitleHintPrevalueAndLengthFromXml() {
        AppCompatActivity activity = host();
        // The attribute set is built in code with the custom Title, Hint, Prevalue and MaxLength
        // attributes, which the view reads when it is constructed.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.Title, "Kode Pos")
                .addAttribute(R.attr.Hint, "5 angka")
                .addAttribute(R.attr.Prevalue, "12345")
                .addAttribute(R.attr.MaxLength, "5")
                .build();
        LazyEdittext field = new LazyEdittext(activity, attrs);

        assertEquals("Kode Pos", ((TextView) field.findViewById(R.id.lazyTitle)).getText().toString());
        EditText input = (EditText) field.getComponent();
        assertEquals("5 angka", input.getHint().toString());
        assertEquals("12345", field.getTextContent());
        // With MaxLength 5, setting seven characters reads back as five, 12345.
        input.setText("1234567");
        assertEquals("12345", field.getTextContent());
        // setContentText replaces the content outright, and the new value is read back unchanged.
        field.setContentText("40111");
        assertEquals("40111", field.getTextContent());

        // no title attribute: the title row is hidden
        LazyEdittext plain = new LazyEdittext(activity, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, plain.findViewById(R.id.lazyTitle).getVisibility());
        assertEquals("", plain.getTextContent());
    }
}
