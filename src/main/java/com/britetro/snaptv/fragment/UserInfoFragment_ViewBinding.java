/*
 * Connects UserInfoFragment's six text view fields to the views with matching ids in the inflated
 * layout, and sets them back to null on unbind. The constructor does every lookup at once, so a
 * layout missing any of these ids fails when binding rather than later when the fields are used.
 * After unbind the binding holds no fragment, and a second unbind throws.
 */
package com.britetro.snaptv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    /**
     * Each lookup checks both that the id exists and that the view is a TextView; the quoted field
     * name identifies the failing field in the error.
     */
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        target.mUserCode = Utils.findRequiredViewAsType(source, R.id.tv_userCode, "field 'mUserCode'", TextView.class);
        target.mExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expireDate, "field 'mExpireDate'", TextView.class);
        target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_createDate, "field 'mCreateDate'", TextView.class);
        target.mIsTrial = Utils.findRequiredViewAsType(source, R.id.tv_isTrial, "field 'mIsTrial'", TextView.class);
        target.mMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_macAddress, "field 'mMacAddress'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        // The target is captured and cleared before the fields are nulled, so any later unbind
        // call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserCode = null;
        target.mExpireDate = null;
        target.mCreateDate = null;
        target.mIsTrial = null;
        target.mMacAddress = null;
        target.mVersion = null;
    }
}
