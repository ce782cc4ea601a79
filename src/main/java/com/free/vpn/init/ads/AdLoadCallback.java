/*
 * Callback type reporting whether an ad load succeeded, together with two long ids and the
 * activity involved.
 */
package com.free.vpn.init.ads;

import androidx.appcompat.app.AppCompatActivity;

public interface AdLoadCallback {
    void onResult(boolean success, long aid, long aidP, AppCompatActivity activity);
}
