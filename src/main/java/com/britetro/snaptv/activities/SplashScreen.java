/*
 * Runs app start-up. It works out the device's MAC address, restores the chosen activation mode,
 * and gets the user to a checked account before loading the catalogue. There are three activation
 * paths: MAC lookup, activation code, and username with password. Each stores credentials in Prefs
 * and, when the device is online, reaches validateAccount, either directly or through
 * proceedAfterLogin and handleConnectivity. An active account triggers loadAllStreams, which
 * fetches six lists together, stores them, merges saved per-channel settings into live data, then
 * opens MainActivity and finishes. Any failure returns to the activation form with a message.
 */
package com.britetro.snaptv.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.britetro.snaptv.R;
import com.britetro.snaptv.model.Category;
import com.britetro.snaptv.model.ChannelSetting;
import com.britetro.snaptv.model.LiveStream;
import com.britetro.snaptv.viewmodel.ViewModelFactory;
import com.britetro.snaptv.api.ApiService;
import com.britetro.snaptv.api.HomeData;
import com.britetro.snaptv.api.RetrofitClient;
import com.britetro.snaptv.database.channelsetting.ChannelSettingDao;
import com.britetro.snaptv.database.category.VodViewModel;
import com.britetro.snaptv.database.category2.CategoryViewModel;
import com.britetro.snaptv.database.livecategory.LiveCategoryViewModel;
import com.britetro.snaptv.database.livestream.LiveStreamViewModel;
import com.britetro.snaptv.database.series.SeriesViewModel;
import com.britetro.snaptv.database.seriescat.SeriesCatViewModel;
import com.britetro.snaptv.response.AuthResponse;
import com.britetro.snaptv.utils.ApkDownloader;
import com.britetro.snaptv.utils.ConnectivityReceiver;
import com.britetro.snaptv.utils.Prefs;
import com.britetro.snaptv.utils.UrlBuilder;
import com.britetro.snaptv.utils.SecureJsonSender;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a ConnectivityListener, the connectivity receiver registered in initSettings can re-run the
 * whole login check through onConnectivityChanged whenever network state changes.
 */
public class SplashScreen extends BaseActivity implements ConnectivityReceiver.ConnectivityListener {
    /**
     * Sentinel returned by the MAC lookups when no matching interface is found or the lookup
     * throws; getDeviceMac compares against it to decide which address to use.
     */
    public static String DEFAULT_MAC = "02:00:00:00:00:00";
    SeriesViewModel seriesVm;
    SeriesCatViewModel seriesCategoriesVm;
    ChannelSettingDao channelSettingVm;
    ConstraintLayout activationLayout;
    Button activateButton;
    Spinner mActivationSpinner;
    ProgressBar mLoading;
    TextView macAddressTxtView;
    TextView messageTxtView;
    EditText passwordEditBox;
    private ApiService apiService;
    ConnectivityReceiver connectivityReceiver;

    private String macAddress;
    Button updateButton;
    EditText usernameEditBox;
    ViewModelFactory viewModelFactory;
    LiveStreamViewModel liveStreamsVm;
    LiveCategoryViewModel liveCategoriesVm;
    VodViewModel vodStreamsVm;

    CategoryViewModel vodCategoriesVm;
    /**
     * Spinner labels; their order fixes the positions 0, 1 and 2 that onItemSelected,
     * startActivate and the stored activation_type_id all rely on.
     */
    private List<String> activationOptions = new ArrayList<>();

    /**
     * Treats the timestamp as whole seconds since the epoch and multiplies by 1000 to get
     * milliseconds. For example, "1700000000" becomes 1,700,000,000,000 ms. The result is
     * formatted in the device's default time zone with English month and day names. A non-numeric
     * string makes Long.parseLong throw NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String outputFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timestamp) * 1000L);
        return sdf.format(calendar.getTime());
    }

    private void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * Live categories are saved first, then live streams one second later. Both steps call
     * loadByType on the same channelSettingVm and observe its getSettings(), and the delay is what
     * separates the two loads.
     */
    private void onStreamsLoaded(HomeData data) {

        saveCategories(data.getLiveCategories());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveLiveStreams(data.getLiveStreams());
            }
        }, 1000);
    }

    private void saveCategories(List<Category> categories) {
        // Mutates the caller's list by putting a synthetic Favorite entry with id "-1" at index 0,
        // so it is stored with the other live categories.
        categories.add(0, new Category("-1", "Favorite", 0, false, 0));
        channelSettingVm.loadByType(2);
        // The insert runs inside the observer, so categories are written only once settings have
        // been delivered. A null settings list inserts the categories with their server values
        // unchanged.
        channelSettingVm.getSettings().observe(this, settings -> {
            if (settings != null) for (ChannelSetting setting : settings) {
                for (Category category : categories) {
                    // Because the streams step observes the same settings source, type-1 settings
                    // can also reach this observer. The type check keeps them from changing
                    // categories. A match copies the saved hidden and locked flags onto the
                    // category.
                    if (setting.getId().equals(category.getCategoryId()) && setting.getType() == 2) {
                        category.setHidden(setting.isHidden());
                        category.setLocked(setting.isLocked());
                    }
                }
            }
            liveCategoriesVm.insertAll(categories);
        });
    }

    private void showMessage(String message) {
        messageTxtView.setText(message);
        messageTxtView.setVisibility(View.VISIBLE);


    }

    /**
     * Last step of a successful start-up. It applies saved type-1 settings to each stream,
     * replaces the stored stream list, then opens MainActivity and finishes this screen.
     */
    private void saveLiveStreams(List<LiveStream> streams) {

        channelSettingVm.loadByType(1);
        channelSettingVm.getSettings().observe(this, settings -> {
            if (settings != null) for (ChannelSetting setting : settings) {
                for (LiveStream channel : streams) {
                    // Setting ids are strings while stream ids are not, so the stream id is
                    // compared through toString. Only position and locked are carried over.
                    if (setting.getId().equals(channel.getStreamId().toString()) && setting.getType() == 1) {
                        channel.setPosition(setting.getPosition());
                        channel.setLocked(setting.isLocked());
                    }
                }
            }
            liveStreamsVm.replaceAll(streams);
            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

    }

    /**
     * A non-empty stored username means credentials already exist. The form fields are filled from
     * Prefs and the account is checked again. With no username, the user has to choose an
     * activation path. Offline, only the not-online message is shown and the current views stay as
     * they are.
     */
    private void handleConnectivity(boolean connected) {
        if (connected) {
            if (Prefs.get("username").length() != 0) {
                usernameEditBox.setText(Prefs.get("username"));
                passwordEditBox.setText(Prefs.get("password"));

                showLoading();
                validateAccount();
            } else showActivationForm();

        } else {

            showMessage(getResources().getString(R.string.not_online));

        }
    }

    private void showToast(String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only shows the progress spinner; fetching and installing the file is left to ApkDownloader.
     */
    private void downloadUpdate(final String url) {
        mLoading.setVisibility(View.VISIBLE);
        ApkDownloader apkDownloader = new ApkDownloader(this);
        apkDownloader.download(url);
    }

    /**
     * Sends the stored activation code with the device MAC, which is used as both mac and sn, plus
     * the device model. A JSONException on put is printed and whatever keys were already added are
     * still sent.
     */
    private void requestActivation() {
        JSONObject json = new JSONObject();

        try {
            json.put("mode", "active");
            json.put("code", Prefs.get("Active code"));
            json.put("mac", macAddress);
            json.put("sn", macAddress);
            json.put("model", Build.DEVICE);
            json.put("group", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        SecureJsonSender.getInstance().sendJson(json, new SecureJsonSender.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    int status = response.getInt("status");
                    String message = "" + response.getString("message");

                    // Statuses 100 and 101 both count as success. The returned credentials are
                    // saved, and proceedAfterLogin then finds a non-empty username, so it goes on
                    // to validateAccount when online.
                    if (status == 100 || status == 101) {
                        Prefs.put("username", response.getString("username"));
                        Prefs.put("password", response.getString("password"));

                        proceedAfterLogin();
                    } else {
                        showMessage(message);
                        showActivationForm();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(c.b.d.a_2 e) {
                e.printStackTrace();
                showMessage(getResources().getString(R.string.not_online));
                showActivationForm();
            }
        });
    }

    /**
     * Re-checks connectivity instead of trusting the last broadcast, so the next step depends on
     * the network state at this moment.
     */
    private void proceedAfterLogin() {
        handleConnectivity(ConnectivityReceiver.isConnected(getApplicationContext()));
    }

    /**
     * Finds the interface named eth0, ignoring case, and formats its hardware address. It returns
     * an empty string if that interface exists but reports no address. It returns DEFAULT_MAC if
     * no eth0 is found or enumeration throws.
     */
    public static String getEthernetMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("eth0")) {
                    byte[] macBytes = intf.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes
                        // "ff" rather than "ffffffff". Single digits are padded, so 10 becomes
                        // "0a". Bytes {0x0A, 0xFF} give "0a:ff" once the trailing colon is
                        // removed.
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) hex = '0' + hex;
                        res1.append(hex + ":");
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }


            }
        } catch (Exception e1) {
            e1.getMessage();
        }
        return DEFAULT_MAC;
    }


    /**
     * Prefers the Wi-Fi address, then the Ethernet address. An empty string from either lookup is
     * not equal to DEFAULT_MAC, so it is returned as is.
     */
    public static String getDeviceMac() {
        String wifiMac = getWifiMac();
        String ethernetMac = getEthernetMac();

        // Check if WiFi MAC is valid and not the default MAC
        if (!wifiMac.equals(DEFAULT_MAC)) {
            return wifiMac; // If WiFi MAC is valid, return it
        }
        // If WiFi MAC is invalid or default, check Ethernet MAC
        if (!ethernetMac.equals(DEFAULT_MAC)) {
            return ethernetMac; // If Ethernet MAC is valid, return it
        }
        // If both are invalid or default, return default MAC
        return DEFAULT_MAC;
    }

    /**
     * Checks the stored credentials with the server. Only auth "1" together with status "Active"
     * saves the account details and starts loadAllStreams. Expired, Disabled and Banned each show
     * their own message and reopen the form.
     */
    private void validateAccount() {

        apiService.getAccount(UrlBuilder.getAuthParams()).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {


                if (response.body() != null) {

                    if (response.body().getUserInfo().getAuth().equals("1")) {
                        int status = -1;

                        // Turns the server's status text into a code for the switch below. Any
                        // other text leaves -1, which no case handles, so neither loading nor the
                        // form changes.
                        switch (response.body().getUserInfo().getStatus()) {
                            case "Active":
                                status = 0;
                                break;
                            case "Expired":
                                status = 1;
                                break;
                            case "Disabled":
                                status = 2;
                                break;
                            case "Banned":
                                status = 3;
                                break;

                        }

                        switch (status) {
                            case 0:
                                Prefs.put("status", response.body().getUserInfo().getStatus());
                                Prefs.put("username", response.body().getUserInfo().getUsername());
                                Prefs.put("password", response.body().getUserInfo().getPassword());
                                Prefs.put("time_zone", response.body().getServerInfo().getTimeZone());
                                Prefs.put("message", response.body().getUserInfo().getMessage());
                                // An empty expiry means no end date, stored as "Forever" with no
                                // exp_date_long. Otherwise both the formatted date and the raw
                                // seconds are kept.
                                if (response.body().getUserInfo().getExpDate().equals("")) {
                                    Prefs.put("exp_date", "Forever");
                                } else {
                                    Prefs.put("exp_date", formatTimestamp(response.body().getUserInfo().getExpDate(), "yyyy/MM/dd"));
                                    Prefs.put("exp_date_long", response.body().getUserInfo().getExpDate());
                                }

                                Prefs.put("created_at", formatTimestamp(response.body().getUserInfo().getCreatedAt(), "yyyy/MM/dd"));

                                Prefs.put("created_at_long", response.body().getUserInfo().getCreatedAt());
                                // is_trial is "no" only for the exact string "0"; every other
                                // value is stored as "yes".
                                Prefs.put("is_trial", response.body().getUserInfo().getIsTrial().equals("0") ? "no" : "yes");

                                loadAllStreams();
                                break;
                            case 1:
                                showMessage(getResources().getString(R.string.activate_expired));
                                showActivationForm();
                                break;

                            case 2:
                                showMessage(getResources().getString(R.string.activate_disabled));
                                showActivationForm();
                                break;
                            case 3:
                                showMessage(getResources().getString(R.string.activate_banned));
                                showActivationForm();
                                break;

                        }


                    } else {
                        showMessage(getResources().getString(R.string.account_notexist));
                        showActivationForm();
                    }


                } else {

                    showToast(getString(R.string.not_online));
                    showActivationForm();

                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {

                t.getLocalizedMessage();
                showMessage(getResources().getString(R.string.not_online));
                showActivationForm();
            }

        });
    }

    /**
     * Same lookup and formatting as getEthernetMac, but for the interface named wlan0.
     */
    public static String getWifiMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = intf.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) hex = '0' + hex;
                        res1.append(hex + ":");
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }


            }
        } catch (Exception e1) {
            e1.getMessage();
        }
        return DEFAULT_MAC;
    }

    /**
     * Hides the spinner and moves focus to the activate button, which is the inverse of
     * showLoading.
     */
    private void showActivationForm() {
        mLoading.setVisibility(View.GONE);

        activationLayout.setVisibility(View.VISIBLE);

        activateButton.requestFocus();
    }

    private void initSettings() {
        // Prefs keeps its preferences and editor in static fields. Every Prefs.get and Prefs.put
        // in this class needs these two lines to have run first.
        Prefs.preferences = getSharedPreferences("user_info", MODE_PRIVATE);

        Prefs.editor = Prefs.preferences.edit();
        macAddress = SplashScreen.getDeviceMac();

        Prefs.put("mac_address", macAddress);

        macAddressTxtView.setText(macAddress);


        registerConnectivityReceiver();

        // Restores the last activation mode the user chose. On Android M and later this method
        // runs from the permission callback, after onCreate has set the spinner's adapter.
        mActivationSpinner.setSelection(Prefs.preferences.getInt("activation_type_id", 0));

        autoActivate();
    }


    /**
     * A saved activation code is re-sent on every start. Without one, the stored username, if any,
     * decides the path.
     */
    private void autoActivate() {

        if (!Prefs.get("Active code").equals("")) {
            requestActivation();
        } else {
            proceedAfterLogin();
        }

    }

    /**
     * Request code 1 is the one onRequestPermissionsResult handles. Only the first branch asks for
     * REQUEST_INSTALL_PACKAGES, which the update installer uses.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    1);
        } else
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
    }

    private void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.requestFocus();
        activationLayout.setVisibility(View.GONE);
    }

    /**
     * Posts to the given URL and expects JSON whose message holds an address. The part after
     * live:80/ up to the last slash is split on "/", giving the username at index 0 and the
     * password at index 1.
     */
    public void validateMag(String url) {
        // One queue for this one request, stopped once it is answered.
        RequestQueue queue = Volley.newRequestQueue(this);
        // method 1 is POST
        StringRequest stringRequest = new StringRequest(1, url,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {

                            try {
                                JSONObject object = new JSONObject(response);

                                // On Android, optString returns the text "null" for a JSON null
                                // value, which is treated the same as a missing account.
                                if (!object.optString("message").equals("null")) {

                                    Matcher mat = Pattern.compile("^*.live:80/(.*)/").matcher(object.optString("message"));
                                    if (mat.find()) {
                                        String[] values = mat.group(1).split("/");

                                        Prefs.put("username", values[0]);
                                        Prefs.put("password", values[1]);

                                        // Like the other activation paths, this continues through
                                        // proceedAfterLogin, which validates the credentials just
                                        // saved.
                                        proceedAfterLogin();

                                    } else {
                                        messageTxtView.setText(getResources().getString(R.string.mag_notexist));
                                        showActivationForm();
                                    }
                                } else {
                                    messageTxtView.setText(getResources().getString(R.string.mag_notexist));

                                    showActivationForm();
                                }

                            } catch (JSONException e) {
                                e.getMessage();
                                e.printStackTrace();
                            }
                        }

                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request failure only returns to the form. The message view keeps whatever text
                // was there before.
                queue.stop();
                showActivationForm();

            }
        });

        queue.add(stringRequest);

    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        handleConnectivity(connected);
    }

    /**
     * Posts the app name and version to the update endpoint. On status "success" it offers a
     * dialog whose confirm button downloads from the URL in the message field. Any other status
     * shows the message as a long toast, and network errors are ignored.
     */
    public void checkUpdate() {

        String url = CipherClient.value2();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject updateInfo = new JSONObject(response);

                            if (updateInfo.optString("status").equals("success")) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);

                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

                                Button btnYes = dialogView.findViewById(R.id.yes_button);

                                Button btnCancel = dialogView.findViewById(R.id.cancel_button);

                                TextView title = dialogView.findViewById(R.id.dialog_title);
                                TextView message = dialogView.findViewById(R.id.dialog_text);

                                btnYes.setText(getResources().getString(R.string.update));
                                message.setText(getResources().getString(R.string.update_message));
                                title.setText(getResources().getString(R.string.update_message_title));

                                builder.setView(dialogView);

                                AlertDialog dialog = builder.create();

                                // Listeners are attached after show() but still take effect,
                                // because they are set on the buttons inside the dialog's view.
                                dialog.show();


                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                        downloadUpdate(updateInfo.optString("message"));

                                    }
                                });
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });


                            } else {
                                Toast.makeText(SplashScreen.this.getApplicationContext(), updateInfo.optString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("name", "snaptv");
                params.put("version", "3.6");
                return params;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Zip waits until all six requests have produced a value, then combines them into one
     * HomeData. If any single request fails, the whole load goes to onError and nothing is stored.
     * Network work runs on a new thread, and results are delivered on the main thread for the
     * view-model calls.
     */
    public void loadAllStreams() {

        Observable.zip(apiService.getLiveStreams(UrlBuilder.getActionParams("get_live_streams")),
                apiService.getLiveCategories(UrlBuilder.getActionParams("get_live_categories")),
                apiService.getVodStreams(UrlBuilder.getActionParams("get_vod_streams")),
                apiService.getVodCategories(UrlBuilder.getActionParams("get_vod_categories")),
                apiService.getSeries(UrlBuilder.getActionParams("get_series")),
                apiService.getSeriesCategories(UrlBuilder.getActionParams("get_series_categories")),
                (liveStreams, liveCategories, vodStreams, vodCategories, series, seriesCategories) ->
                        new HomeData(liveStreams, liveCategories, vodStreams, vodCategories, series, seriesCategories))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<HomeData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeData data) {

                        // VOD and series data are stored directly. Live data goes through
                        // onStreamsLoaded, because it needs the saved channel settings merged
                        // first and ends by opening MainActivity.
                        vodStreamsVm.insertVods(data.getVodStreams());
                        vodCategoriesVm.saveCategories(data.getVodCategories());
                        seriesVm.insertSeries(data.getSeries());
                        seriesCategoriesVm.saveCategories(data.getSeriesCategories());

                        onStreamsLoaded(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(getResources().getString(R.string.not_online));
                        showActivationForm();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The receiver is kept in a field so onStop can unregister it. It is only registered from
     * initSettings.
     */
    public void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        ButterKnife.bind(this);

        // Injection has to come before the ViewModelProviders calls below, because it supplies
        // viewModelFactory. ButterKnife.bind above fills the view fields used throughout the
        // class.
        dagger.android.AndroidInjection.inject(this);

        apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        liveStreamsVm = ViewModelProviders.of(this, viewModelFactory).get(LiveStreamViewModel.class);

        liveCategoriesVm = ViewModelProviders.of(this, viewModelFactory).get(LiveCategoryViewModel.class);
        vodStreamsVm = ViewModelProviders.of(this, viewModelFactory).get(VodViewModel.class);
        vodCategoriesVm = ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
        seriesCategoriesVm = ViewModelProviders.of(this, viewModelFactory).get(SeriesCatViewModel.class);

        seriesVm = ViewModelProviders.of(this, viewModelFactory).get(SeriesViewModel.class);

        channelSettingVm = ViewModelProviders.of(this, viewModelFactory).get(ChannelSettingDao.class);

        // On Android M and later, initSettings waits for the permission answer. Before M it runs
        // at once, before the spinner adapter below is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else initSettings();

        activationOptions.add("Mac Activation");
        activationOptions.add("Active code");
        activationOptions.add("Account");


        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, activationOptions);
        mActivationSpinner.setAdapter(adapter);
        mActivationSpinner.setSelection(0);

        mActivationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                switch (position) {
                    case 0:
                        usernameEditBox.setVisibility(View.GONE);
                        passwordEditBox.setVisibility(View.GONE);
                        macAddressTxtView.setText(macAddress);
                        macAddressTxtView.setVisibility(View.VISIBLE);
                        activateButton.requestFocus();
                        break;
                    case 1:

                        usernameEditBox.setVisibility(View.VISIBLE);
                        passwordEditBox.setVisibility(View.GONE);

                        // The activation-code mode reuses the username box for the code, and
                        // startActivate reads it from there.
                        usernameEditBox.setHint("Active code");
                        macAddressTxtView.setVisibility(View.GONE);
                        usernameEditBox.requestFocus();
                        break;
                    case 2:
                        usernameEditBox.setVisibility(View.VISIBLE);
                        passwordEditBox.setVisibility(View.VISIBLE);

                        usernameEditBox.setHint(getResources().getString(R.string.username));
                        macAddressTxtView.setVisibility(View.GONE);
                        usernameEditBox.requestFocus();

                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    public void onPasswordClicked(View view) {

        showKeyboard(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result, INTERNET, decides whether start-up continues. Denying it
                // closes the screen.
                if ((grantResults.length > 0) && (grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {

                    initSettings();
                } else {

                    finish();
                }
        }
    }

    @Override
    protected void onStop() {
        // Setting the field to null after unregistering keeps a second onStop from unregistering
        // again, which the platform rejects with an exception.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onStop();
    }

    public void onUsernameClicked(View view) {

        showKeyboard(view);
    }

    /**
     * Dispatches on the spinner position and stores the mode as activation_type_id so initSettings
     * can restore it. The MAC path appends the device MAC to a configured base URL.
     */
    public void startActivate() {
        showMessage(getResources().getString(R.string.loading));
        switch (mActivationSpinner.getSelectedItemPosition()) {
            case 0:
                Prefs.put("activation_type", false);
                Prefs.put("activation_type_id", 0);
                Prefs.put("runOnStartUp", false);
                showLoading();
                validateMag(CipherClient.value4() +
                        macAddress);
                break;
            case 1:

                // An empty code leaves only the loading message shown; nothing is sent and the
                // form stays visible.
                if (!usernameEditBox.getText().toString().trim().isEmpty()) {

                    showLoading();
                    Prefs.put("activation_type_id", 1);
                    Prefs.put("Active code", usernameEditBox.getText().toString().trim());
                    requestActivation();
                }
                break;
            case 2:
                // Credentials are saved before validateAccount, so the stored username and
                // password are what handleConnectivity and later start-ups read back.
                Prefs.put("username", usernameEditBox.getText().toString().trim());
                Prefs.put("password", passwordEditBox.getText().toString().trim());
                Prefs.put("activation_type_id", 2);

                Prefs.put("activation_type", true);
                Prefs.put("runOnStartUp", false);
                showLoading();
                validateAccount();
                break;


        }

    }

}
