/*
 * Callback that DialogLoading invokes when its cancelable dialog is dismissed.
 */
package com.telvitix.cloudedge.rxhttp.loading;

public interface ProgressCancelListener {
    void onCancelProgress();
}
