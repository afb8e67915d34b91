/*
 * ButterKnife binding for UserSettingsFragment. The constructor finds each required view in the
 * inflated layout, casts it into the fragment's fields and attaches debounced click listeners that
 * call the fragment's handlers. Views that carry listeners are also kept in this class's fields so
 * that unbind can detach them after clearing the fragment's references. Each lookup fails with a
 * message naming the field or method whenever its id is missing from the layout.
 */
package com.britetro.snaptv.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

public class UserSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is how a second unbind is detected.
   */
  private UserSettingsFragment target;

  private View viewOldPassword;

  private View viewPassword;

  private View viewConfirmPassword;

  private View viewSavePassword;

  private View viewUpdate;

  private View viewReset;

  public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.old_password, "field 'mOldPassword' and method 'onOldPasswordClicked'");
    target.mOldPassword = Utils.castView(view, R.id.old_password, "field 'mOldPassword'", EditText.class);
    viewOldPassword = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOldPasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onNewPasswordClicked'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewPasswordClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_password, "field 'mConfirmPassword' and method 'onConfirmPasswordClicked'");
    target.mConfirmPassword = Utils.castView(view, R.id.confirm_password, "field 'mConfirmPassword'", EditText.class);
    viewConfirmPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmPasswordClicked(v);
      }
    });
    // These views have no click handler, so they are looked up and cast in one step and this class
    // keeps no reference to them.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mRunOnStartCheckBox = Utils.findRequiredViewAsType(source, R.id.runOnStart, "field 'mRunOnStartCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_password, "field 'mSaveButton' and method 'savePassword'");
    target.mSaveButton = Utils.castView(view, R.id.save_password, "field 'mSaveButton'", Button.class);
    viewSavePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePassword();
      }
    });
    // This button is bound only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.update_btn, "method 'checkUpdate'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onResetAppClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetAppClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingsFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPassword = null;
    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mLoading = null;
    target.mRunOnStartCheckBox = null;
    target.mSaveButton = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which is
    // what lets the fragment be released.
    viewOldPassword.setOnClickListener(null);
    viewOldPassword = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewConfirmPassword.setOnClickListener(null);
    viewConfirmPassword = null;
    viewSavePassword.setOnClickListener(null);
    viewSavePassword = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
