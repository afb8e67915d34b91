/*
 * Settings screen where the user changes a local app password kept in Prefs, toggles the
 * run-on-startup preference, checks a server for an update and resets the app. The generated
 * ButterKnife binding fills the view fields and routes clicks to the public handlers during
 * onCreateView. checkUpdate posts to a server; a success status opens a dialog whose Update button
 * downloads the file through ApkDownloader. A reset first asks for the stored password when one is
 * set, then clears the stored credentials and database tables and opens the splash screen.
 */
package com.britetro.snaptv.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.britetro.snaptv.R;
import com.britetro.snaptv.activities.SplashScreen;
import com.britetro.snaptv.database.AppDatabase;
import com.britetro.snaptv.utils.ApkDownloader;
import com.britetro.snaptv.utils.Prefs;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsFragment extends Fragment {
    /**
     * These fields are assigned by UserSettingsFragment_ViewBinding during onCreateView. They are
     * package-visible so that the binding class can write them.
     */
    EditText mOldPassword;
    EditText mPassword;
    EditText mConfirmPassword;
    ProgressBar mLoading;
    CheckBox mRunOnStartCheckBox;
    Button mSaveButton;
    /**
     * This Handler is created with the looper of the thread that constructs the fragment. Its only
     * job is to hide the progress bar some time after an update download starts.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        // Binding has to happen before setupViews, because setupViews reads the bound checkbox and
        // save button.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Defaults to true when the preference has never been written.
        boolean runOnStartUp = Prefs.preferences.getBoolean("runOnStartUp", true);
        mRunOnStartCheckBox.setChecked(runOnStartUp);
        mRunOnStartCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the checkbox after the click has already toggled it, so the stored
                // value matches the state the box now shows.
                Prefs.put("runOnStartUp", mRunOnStartCheckBox.isChecked());
            }
        });
        // Starting with focus on the save button means no password field holds focus when the
        // screen opens.
        mSaveButton.requestFocus();
    }


    /**
     * This handler and the two below are attached by the binding to the three password fields.
     * Each one asks for the soft keyboard on the field that was clicked.
     */
    public void onOldPasswordClicked(View view) {
        showKeyboard(view);
    }

    public void onNewPasswordClicked(View view) {
        showKeyboard(view);
    }

    public void onConfirmPasswordClicked(View view) {
        showKeyboard(view);
    }

    private void showKeyboard(View v) {
        // The null check only covers a missing input service; getActivity() itself is assumed to
        // be attached.
        InputMethodManager mgr = (InputMethodManager) getActivity()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            mgr.showSoftInput(v, 0);
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns, leaving the fields as
     * typed. The order is: the old password must equal the stored one, then both new fields must
     * be non-empty, at least 5 characters long and identical. Example: a correct old password with
     * new "abcd"/"abcd" passes the empty check but fails on length (4 < 5).
     */
    public void savePassword() {
        String password = mPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();
        String oldPassword = mOldPassword.getText().toString();
        String oldPasswordSaved = Prefs.getString("user_password");
        if (!oldPasswordSaved.equals(oldPassword)) {
            showToast(getString(R.string.wrong_old_password));
            return;
        }
        if (password.isEmpty() || confirmPassword.isEmpty()) {
            showToast(getString(R.string.pass_not_empty));
        } else if (password.length() < 5 || confirmPassword.length() < 5) {
            showToast(getString(R.string.pass_only_5_digits));
        } else if (!password.equals(confirmPassword)) {
            showToast(getString(R.string.pass_must_be_same));
        } else {
            // Only on success are the fields cleared and the stored password replaced.
            showToast(getString(R.string.password_saved));
            mOldPassword.setText("");
            mPassword.setText("");
            mConfirmPassword.setText("");
            Prefs.put("user_password", password);
        }
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new Volley queue, and both listeners stop it, so a queue serves exactly
     * one request. The server answers with JSON. A "success" status offers the update and uses
     * "message" as the download link; any other status shows "message" as a toast. A null or
     * unparsable response shows nothing.
     */
    public void checkUpdate() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The endpoint URL is read from CipherClient rather than written here.
        String url = CipherClient.value2();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue served its one request. A fragment that has left its screen shows
                // nothing.
                requestQueue.stop();
                if (!isAdded()) {
                    return;
                }
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optString returns an empty string when "status" is missing, so such a
                        // response falls through to the toast branch.
                        if (json.optString("status").equals("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
                            Button yesBtn = view.findViewById(R.id.yes_button);
                            Button cancelBtn = view.findViewById(R.id.cancel_button);
                            TextView dialogTitle = view.findViewById(R.id.dialog_title);
                            TextView dialogText = view.findViewById(R.id.dialog_text);
                            yesBtn.setText(getResources().getString(R.string.update));
                            dialogText.setText(getResources().getString(R.string.update_message));
                            dialogTitle.setText(getResources().getString(R.string.update_message_title));
                            builder.setView(view);
                            AlertDialog dialog = builder.create();
                            // The transparent window background lets only the custom layout's own
                            // drawing show.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.show();
                            yesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The link is read from the captured JSON at the moment Update
                                    // is tapped.
                                    startUpdateDownload(json.optString("message"));
                                }
                            });
                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), json.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; the user sees no message.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are silent apart from stopping the queue.
                requestQueue.stop();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", "exampleapp");
                params.put("version", "3.6");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * The spinner is shown, the download is handed to ApkDownloader, and the spinner is hidden on
     * a fixed 10000 ms timer rather than on any download callback.
     */
    private void startUpdateDownload(String link) {
        showLoading();
        new ApkDownloader(getActivity()).download(link);
        mHandler.postDelayed(() -> hideLoading(), 10000);
    }

    /**
     * When the stored password is empty, the password prompt is skipped and the user goes straight
     * to the reset confirmation.
     */
    public void onResetAppClicked() {
        String password = Prefs.getString("user_password");
        if (password.isEmpty()) {
            showResetDialog();
        } else {
            showPasswordDialog();
        }
    }

    /**
     * The entry must be non-empty and equal the stored password to reach the reset dialog. The
     * prompt closes after a single attempt either way, so a wrong entry needs another tap on
     * reset.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText passwordInput = view.findViewById(R.id.password);
        Button enterPasswordButton = view.findViewById(R.id.enter_password);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        enterPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputPassword = passwordInput.getText().toString();
                String savedPassword = Prefs.getString("user_password");
                if (!inputPassword.isEmpty() && inputPassword.equals(savedPassword)) {
                    showResetDialog();
                } else {
                    showToast("Wrong Password");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * A confirmation dialog built from the same message layout as the update dialog. Only its
     * Reset button wipes data; cancel just closes it.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button yesBtn = view.findViewById(R.id.yes_button);
        Button cancelBtn = view.findViewById(R.id.cancel_button);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogText = view.findViewById(R.id.dialog_text);
        yesBtn.setText(getResources().getString(R.string.reset));
        dialogText.setText(getResources().getString(R.string.reset_text));
        dialogTitle.setText(getResources().getString(R.string.reset_app));
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forget stored credentials and cached data, then start over from the splash screen
                Prefs.put("username", null);
                Prefs.put("password", null);
                Prefs.put("Active code", null);
                Prefs.put("user_password", null);
                // All Room tables are emptied along with the cleared Prefs keys, so the splash
                // screen starts with no stored login or cached content.
                AppDatabase.getInstance(getContext()).clearAllTables();
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), SplashScreen.class);
                startActivity(intent);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
