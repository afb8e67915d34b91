/*
 * Shows the saved account details on one screen: user code, expiry and creation dates, trial flag
 * and MAC address, all read from Prefs, plus a fixed version label. The view is inflated and
 * bound, and then populateUserInfo fills the text views once.
 */
package com.britetro.snaptv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetro.snaptv.R;
import com.britetro.snaptv.utils.Prefs;

public class UserInfoFragment extends androidx.fragment.app.Fragment {


    TextView mUserCode;

    TextView mExpireDate;

    TextView mCreateDate;

    TextView mIsTrial;

    TextView mMacAddress;

    TextView mVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_info, container, false);

        // The TextView fields are null until this binding runs, so it must come before
        // populateUserInfo.
        ButterKnife.bind(this, view);

        populateUserInfo();

        return view;
    }

    public void populateUserInfo() {

        // The default of true makes the code visible when the flag was never saved; when the flag
        // is false, visibility is left as the layout sets it.
        if (Prefs.preferences.getBoolean("activation_type", true))
            mUserCode.setVisibility(View.VISIBLE);

        mUserCode.setText(Prefs.getString("username"));
        mExpireDate.setText(Prefs.getString("exp_date"));
        mCreateDate.setText(Prefs.getString("created_at"));
        mIsTrial.setText(Prefs.getString("is_trial"));
        mMacAddress.setText(Prefs.getString("mac_address"));
        // The version text is a fixed literal here, not read from Prefs.
        mVersion.setText("3.6");
    }
}
