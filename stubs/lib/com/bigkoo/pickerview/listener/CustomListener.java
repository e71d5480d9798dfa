/** Stand-in for Android-PickerView's custom header layout callback (not the real library). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
