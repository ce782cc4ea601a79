/*
 * Turns config updates into a LiveData signal: the ViewModel subscribes to CloudConfigManager on
 * creation, sets true on each delivery and unsubscribes when cleared.
 */
package com.free.vpn.common.cloud;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.free.vpn.common.bean.CloudConfigResponse;
import com.free.vpn.core.callback.Callback;

public class CloudConfigViewModel extends AndroidViewModel {
    public CloudConfigViewModel(Application application) {
        super(application);
        // addListener() calls onResult at once, so liveData is already true when construction
        // ends; configListener is a field initializer and is assigned before this line runs.
        CloudConfigManager.getInstance().addListener(configListener);
    }

    private Callback<CloudConfigResponse> configListener = new Callback<CloudConfigResponse>() {
        @Override
        public void onResult(CloudConfigResponse... cloudConfigResponses) {
            getLiveData().setValue(true);
        }
    };

    private MutableLiveData<Boolean> liveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering here keeps the manager's listener list from holding this ViewModel after
        // it is cleared.
        CloudConfigManager.getInstance().removeListener(configListener);
    }


}
