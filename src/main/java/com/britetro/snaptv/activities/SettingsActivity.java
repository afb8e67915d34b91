package com.britetro.snaptv.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.britetro.snaptv.R;
import com.britetro.snaptv.fragment.PlayerFragment;
import com.britetro.snaptv.fragment.UserInfoFragment;
import com.britetro.snaptv.fragment.UserSettingsFragment;

/**
 * Settings: account info, the account settings (parental password, run on startup, update,
 * reset) and the player per content type, side by side.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            // All three fragments are added in one transaction, so they appear together. Each
            // container id must exist in activity_settings.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.user_info_container, new UserInfoFragment())
                    .add(R.id.user_settings_container, new UserSettingsFragment())
                    .add(R.id.player_container, new PlayerFragment())
                    .commit();
        }
    }
}
