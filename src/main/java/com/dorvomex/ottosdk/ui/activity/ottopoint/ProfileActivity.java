/*
 * Shows the profile tab as a fragment hosted by MainActivityOttoPoint, which it casts its activity
 * to when setting toolbar layout 3. It inflates the layout and wires five buttons that each start
 * another activity. It then sends two independent requests through CustomerPresenter. The balance
 * response fills the points and the name, and the profile response fills the phone number and the
 * avatar. Errors from either request are ignored, so those views keep their layout defaults.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.CheckBalanceResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ProfileResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.support.util.ExtKt;
import com.dorvomex.ottosdk.ui.component.CircleTransform;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public class ProfileActivity extends BaseFragmentOttopoint {

    TextView tvSaldoOttoPoint, tvNameUser, tvPhoneNumber;
    RelativeLayout btnContactUs, btnAboutOttoPoint, btnFaq;
    LinearLayout btnRiwayatTransaksi, btnMyVoucher;
    ImageView ivPhotoProfile;

    public ProfileActivity() {
        //Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cast to MainActivityOttoPoint below, so this fragment works only
        // inside that activity.
        View view = inflater.inflate(R.layout.activity_my_profile, container, false);

        tvSaldoOttoPoint = view.findViewById(R.id.tvSaldoOttoPoint);
        tvNameUser = view.findViewById(R.id.tvNameUser);
        btnContactUs = view.findViewById(R.id.btnHubungiKami);
        btnAboutOttoPoint = view.findViewById(R.id.btnAboutOttoPoint);
        btnRiwayatTransaksi = view.findViewById(R.id.ll_RiwayatTransaksi);
        btnMyVoucher = view.findViewById(R.id.ll_MyVoucher);
        tvPhoneNumber = view.findViewById(R.id.tv_phone_number);
        ivPhotoProfile = view.findViewById(R.id.iv_photo_user);
        btnFaq = view.findViewById(R.id.btnFaq);

        ((MainActivityOttoPoint) getActivity()).setHeader(3);

        btnFaq.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FaqActivity.class));
        });
        btnMyVoucher.setOnClickListener(v -> startActivity(new Intent(getContext(), VoucherSayaMainActivity.class)));

        btnRiwayatTransaksi.setOnClickListener(v -> startActivity(new Intent(getContext(), RiwayatTransaksiActivity.class)));

        btnContactUs.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ContactUsActivity.class));
        });

        btnAboutOttoPoint.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AboutOttoPointActivty.class));
        });
        // The two requests are not ordered against each other; each success handler writes to
        // separate views, so either may finish first.
        getPointBalance();
        getProfile();
        return view;
    }

    /**
     * On success it turns off the progress indicator and formats the points with
     * convertToOttoPointFormat. requireNonNull throws if the points are null. The first and last
     * names are joined with one space.
     */
    private void getPointBalance() {
        new CustomerPresenter().checkBalance(new OttoPointCallback<CheckBalanceResponse>() {
            @Override
            public void onSuccess(@NotNull CheckBalanceResponse result) {
                showProgress(getContext(), false);
                tvSaldoOttoPoint.setText(ExtKt.convertToOttoPointFormat(Objects.requireNonNull(result.getPoints())));
                tvNameUser.setText(result.getFirstName() + " " + result.getLastName());
            }

            // Failures are ignored: the balance and name views keep their layout text and the
            // progress state is not changed.
            @Override
            public void onError(@NotNull Error error) {
            }
        });
    }

    /**
     * On success it turns off the progress indicator, shows the phone number and hands the image
     * URL to showAvatar.
     */
    private void getProfile() {
        new CustomerPresenter().profile(new OttoPointCallback<ProfileResponse>() {
            @Override
            public void onSuccess(@NotNull ProfileResponse result) {
                showProgress(getContext(), false);
                tvPhoneNumber.setText(result.getPhone());
                showAvatar(result.getImageUser());
            }

            @Override
            public void onError(@NotNull Error error) {
            }
        });
    }

    /**
     * An empty URL is turned into null, so Picasso starts no request and shows the placeholder.
     * Failed loads show the same default image. Every loaded image is cropped into a circle by
     * CircleTransform.
     */
    private void showAvatar(String urlAvatar) {
        Picasso.get()
                .load(urlAvatar.equals("") ? null : urlAvatar)
                .placeholder(R.drawable.iv_user_default_user)
                .error(R.drawable.iv_user_default_user)
                .transform(new CircleTransform())
                .into(ivPhotoProfile);
    }
}
