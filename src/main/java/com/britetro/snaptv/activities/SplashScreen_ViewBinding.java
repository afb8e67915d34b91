/*
 * Wires SplashScreen's activation form when constructed: nine view fields are filled from the
 * layout, and four of those views get debounced click listeners calling startActivate,
 * checkUpdate, onPasswordClicked and onUsernameClicked. A lookup that finds no view, or one of
 * another type, throws IllegalStateException citing its description. unbind clears the fields and
 * detaches the four listeners, and can run only once.
 */
package com.britetro.snaptv.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

/**
 * ButterKnife binding for SplashScreen: the activation form's views, with the activate and update
 * buttons and the two text fields wired to their handlers. unbind reverses all of it.
 */
public class SplashScreen_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind first thing; the next unbind then throws.
   */
  private SplashScreen target;

  /**
   * The views with click handlers are kept so unbind can detach their listeners.
   */
  private View viewActivate;

  private View viewUpdate;

  private View viewUsername;

  private View viewPassword;

  /**
   * Needs the main thread; fields found before a failing lookup stay assigned when it throws.
   */
  @UiThread
  public SplashScreen_ViewBinding(final SplashScreen target, View source) {
    this.target = target;

    View view;
    target.activationLayout = Utils.findRequiredViewAsType(source, R.id.act_layout, "field 'activationLayout'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.activate_button, "field 'activateButton' and method 'startActivate'");
    target.activateButton = Utils.castView(view, R.id.activate_button, "field 'activateButton'", Button.class);
    viewActivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startActivate();
      }
    });
    // Spinner, progress bar and the two text views are fields only, with no handlers.
    target.mActivationSpinner = Utils.findRequiredViewAsType(source, R.id.activation_spinner, "field 'mActivationSpinner'", Spinner.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.macAddressTxtView = Utils.findRequiredViewAsType(source, R.id.mac_address_txt, "field 'macAddressTxtView'", TextView.class);
    target.messageTxtView = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxtView'", TextView.class);
    // The text fields have click handlers too, each handed the clicked view.
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordEditBox' and method 'onPasswordClicked'");
    target.passwordEditBox = Utils.castView(view, R.id.password, "field 'passwordEditBox'", EditText.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'checkUpdate'");
    target.updateButton = Utils.castView(view, R.id.update_button, "field 'updateButton'", Button.class);
    viewUpdate = view;
    // Debounced like the others, so a rapid second press on any debounced view, not just this one,
    // is ignored until the main looper re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    // Bound last; when several ids are absent, the lookup order decides which one the exception
    // reports.
    view = Utils.findRequiredView(source, R.id.username, "field 'usernameEditBox' and method 'onUsernameClicked'");
    target.usernameEditBox = Utils.castView(view, R.id.username, "field 'usernameEditBox'", EditText.class);
    viewUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsernameClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on these views.
    target.activationLayout = null;
    target.activateButton = null;
    target.mActivationSpinner = null;
    target.mLoading = null;
    target.macAddressTxtView = null;
    target.messageTxtView = null;
    target.passwordEditBox = null;
    target.updateButton = null;
    target.usernameEditBox = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    viewActivate.setOnClickListener(null);
    viewActivate = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewUsername.setOnClickListener(null);
    viewUsername = null;
  }
}
