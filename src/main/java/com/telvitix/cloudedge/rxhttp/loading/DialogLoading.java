/*
 * Shows a modal progress spinner for a request, built from MProgressDialog with a white rim and
 * white text. The cancelable flag also sets whether a touch outside cancels it, and for cancelable
 * dialogs a dismissal is reported to the ProgressCancelListener. The dialog is built only in the
 * constructor, so each instance covers one showLoading followed by one dismissLoading.
 */
package com.telvitix.cloudedge.rxhttp.loading;

import android.content.Context;

import com.maning.mndialoglibrary.MProgressDialog;
import com.telvitix.cloudedge.R;

public class DialogLoading {
    private Context context;
    private ProgressCancelListener mProgressCancelListener;
    private boolean cancelable;
    private MProgressDialog mMProgressDialog;

    public DialogLoading(Context context, ProgressCancelListener progressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = progressCancelListener;
        this.cancelable = cancelable;
        initProgressDialog();
    }

    private void initProgressDialog() {
        if (mMProgressDialog == null) {
            mMProgressDialog = new MProgressDialog.Builder(context)
                    .isCanceledOnTouchOutside(cancelable)
                    .setProgressRimColor(context.getResources().getColor(R.color.white))
                    .setProgressRimWidth(2)
                    .setTextColor(context.getResources().getColor(R.color.white))
                    .build();
            // The dismiss listener is registered only for cancelable dialogs, so a non-cancelable
            // one never calls back.
            if (cancelable) {
                mMProgressDialog.setOnDialogDismissListener(new MProgressDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss() {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
        }
    }

    public void showLoading() {
        mMProgressDialog.show();
    }

    public void dismissLoading() {
        if (mMProgressDialog != null) {
            mMProgressDialog.dismiss();
            // Dropping the dialog makes repeated calls do nothing, but showLoading must not be
            // called after this, because the dialog would be null.
            mMProgressDialog = null;
        }

    }
}
