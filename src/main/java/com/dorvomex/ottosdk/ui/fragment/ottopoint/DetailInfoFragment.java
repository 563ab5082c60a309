package com.dorvomex.ottosdk.ui.fragment.ottopoint;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvomex.ottosdk.R;

/**
 * One tab of a voucher's detail: its heading (KEY_DEALS_TITLE) and the server's text for it
 * (KEY_DEALS_DESC, which may carry HTML); "-" until the text has come.
 */
public class DetailInfoFragment extends Fragment {

    public static DetailInfoFragment newInstance(Bundle bundle) {
        DetailInfoFragment fragment = new DetailInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_info_sdk, container, false);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(arguments.getString("KEY_DEALS_TITLE", ""));
        String desc = arguments.getString("KEY_DEALS_DESC");
        ((TextView) view.findViewById(R.id.tv_desc)).setText(desc == null || desc.trim().isEmpty()
                ? "-" : Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        return view;
    }
}
