/*
 * Runs a four-tab bottom-navigation screen that swaps one fragment into a shared container and
 * reshapes the toolbar for each tab. onCreate binds the views and wires the listeners, selects the
 * home tab, then reads an optional "position" extra and may switch to another tab. The filter
 * button opens FilterActivity for a result, and the returned period is held in `period` for
 * fragments to read through getPeriod. The tab listener resets that period on the home and deals
 * tabs. Back handling uses the toolbar title: the home tab sets it to "x", and only then does back
 * finish the screen.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.CatalogFragment;
import com.dorvomex.ottosdk.ui.fragment.ottopoint.TerbaruFragment;

public class MainActivityOttoPoint extends AppCompatActivity {

    /**
     * Intent extra key written by openPage and read by getDataIntent; the value is a string, and
     * only "0" to "3" select a tab.
     */
    public static final String KEY_POSITION = "position";
    BottomNavigationView navigation;
    /**
     * Holds the fragment instance most recently created by the tab listener; each tab switch
     * replaces it with a new instance.
     */
    Fragment fragment;
    RelativeLayout ivFilter, btnBack, view_actionbar_home;
    ImageView ivLogoToolbar, ivBackToolbar;
    TextView tvTittleToolbar;
    OttoPointSessionManager sessionManager;
    /**
     * Stays "" when no extra is supplied, so postionNavigation matches no case and the home tab
     * chosen in onCreate remains.
     */
    String position = "";
    /**
     * Filter period returned by FilterActivity; "" means no filter is active.
     */
    String period = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_otto_point);
        ivBackToolbar = findViewById(R.id.view_back);
        ivLogoToolbar = findViewById(R.id.iv_toolbar);
        ivFilter = findViewById(R.id.ivFilter);
        tvTittleToolbar = findViewById(R.id.tvToolbarTitle);
        view_actionbar_home = findViewById(R.id.view_actionbar);
        sessionManager = new OttoPointSessionManager();
        btnBack = findViewById(R.id.backToolbar);
        navigation = findViewById(R.id.bottom_nav);

        // Routed through onBackPressed so the toolbar back button and the system back key share
        // the same setExit logic.
        btnBack.setOnClickListener(view -> onBackPressed());
        // Request code 98 must match the check in onActivityResult, or the chosen period is never
        // stored.
        ivFilter.setOnClickListener(view -> startActivityForResult(new Intent(this, FilterActivity.class), 98));
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint list makes the navigation icons draw in their own colors instead of a
        // uniform tint.
        navigation.setItemIconTintList(null);

        // Selecting an item fires the listener, so the home fragment is loaded here before the
        // intent is read; for position "2" the home fragment loads first and is then replaced by
        // the catalog.
        navigation.setSelectedItemId(R.id.menu_home);
        getDataIntent();
        // Must run after getDataIntent, because it switches on the position that call fills in.
        postionNavigation();
    }

    private void setDefaultPeriod() {
        period="";
    }

    /**
     * Public so hosted fragments can read the current filter period from their activity.
     */
    public String getPeriod() {
        return period;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 98) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the "periodFilter" extra becomes the period; any other result, such
                // as a cancel, clears the filter.
                period = data.getStringExtra("periodFilter");
            } else {
                period = "";
            }
        }
    }

    @Override
    public void onBackPressed() {
        setExit();
    }

    /**
     * The title is "x" only after the home branch of the listener runs. On home, back clears the
     * saved category with "" and finishes. From any other tab it selects home, which fires the
     * listener again. For example, on the catalog tab the first back shows home and the second
     * back closes the screen.
     */
    public void setExit() {
        if (tvTittleToolbar.getText().toString().equalsIgnoreCase("x")) {
            sessionManager.saveCatogory("");
            finish();
        } else {
            navigation.setSelectedItemId(R.id.menu_home);
        }
    }

    /**
     * Called by hosted fragments (the profile fragment passes 3) to reapply the toolbar layout of
     * a tab. Case 0 changes visibility only and leaves the title text as it was. Values outside 0
     * to 3 change nothing.
     */
    public void setHeader(int position) {
        switch (position) {
            case 0:
                ivLogoToolbar.setVisibility(View.VISIBLE);
                tvTittleToolbar.setVisibility(View.GONE);
                ivFilter.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivLogoToolbar.setVisibility(View.GONE);
                tvTittleToolbar.setVisibility(View.VISIBLE);
                tvTittleToolbar.setText(getString(R.string.label_deals));
                ivFilter.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivLogoToolbar.setVisibility(View.GONE);
                tvTittleToolbar.setVisibility(View.VISIBLE);
                tvTittleToolbar.setText(getString(R.string.text_reward_catalog));
                ivFilter.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivLogoToolbar.setVisibility(View.GONE);
                tvTittleToolbar.setVisibility(View.VISIBLE);
                tvTittleToolbar.setText(getString(R.string.text_profile));
                ivFilter.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each branch builds a new fragment, loads it, and sets the toolbar for that tab. Returning
     * true marks the item as selected, and unknown ids return false so the selection does not
     * move.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {

        int itemId = item.getItemId();
        if (itemId == R.id.menu_home) {
            loadFragment(fragment = new OttomartActivity());
            ivLogoToolbar.setVisibility(View.VISIBLE);
            tvTittleToolbar.setVisibility(View.GONE);
            // the "x" title marks the home tab for setExit()
            tvTittleToolbar.setText("x");
            ivFilter.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            // Only the home and deals tabs reset the filter period; the catalog and profile tabs
            // keep whatever period is current.
            setDefaultPeriod();
            return true;
        }
        if (itemId == R.id.menu_terbaru) {
            loadFragment(fragment = new TerbaruFragment());
            ivLogoToolbar.setVisibility(View.GONE);
            tvTittleToolbar.setVisibility(View.VISIBLE);
            tvTittleToolbar.setText(getString(R.string.label_deals));
            ivFilter.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.VISIBLE);
            setDefaultPeriod();
            return true;
        }
        if (itemId == R.id.menu_catalog) {
            loadFragment(fragment = new CatalogFragment());
            ivLogoToolbar.setVisibility(View.GONE);
            tvTittleToolbar.setVisibility(View.VISIBLE);
            tvTittleToolbar.setText(getString(R.string.text_reward_catalog));
            ivFilter.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            return true;
        }
        if (itemId == R.id.menu_profile) {
            loadFragment(fragment = new ProfileActivity());
            ivLogoToolbar.setVisibility(View.GONE);
            tvTittleToolbar.setVisibility(View.VISIBLE);
            tvTittleToolbar.setText(getString(R.string.text_profile));
            ivFilter.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            return true;
        }
        return false;
    };


    /**
     * Returns silently on a null context. FLAG_ACTIVITY_NEW_TASK allows the call from a context
     * that is not an activity. Pass "0" to "3" to open a given tab.
     */
    public static void openPage(Context context, String position) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivityOttoPoint.class);
        intent.putExtra(KEY_POSITION, position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void loadFragment(Fragment fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack before the
        // new transaction is built.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frgament, fragment);
        // Earlier entries are cleared first, so the back stack holds only the latest tab.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Overwrites position only when the extra key is present; otherwise the "" default stays.
     */
    private void getDataIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(KEY_POSITION)) {
                    position = bundle.getString(KEY_POSITION);
                }
            }
        }
    }

    /**
     * Maps "0" to "3" onto the four menu items, each of which fires the tab listener; any other
     * string leaves the current tab selected.
     */
    void postionNavigation() {
        switch (position) {
            case "0":
                navigation.setSelectedItemId(R.id.menu_home);
                break;
            case "1":
                navigation.setSelectedItemId(R.id.menu_terbaru);
                break;
            case "2":
                navigation.setSelectedItemId(R.id.menu_catalog);
                break;
            case "3":
                navigation.setSelectedItemId(R.id.menu_profile);
                break;
        }
    }
}
