/*
 * Bridges ServerDispatcher into LiveData for the UI. The constructor registers two listeners that
 * forward each dispatched response and group into their own MutableLiveData, and onCleared
 * unregisters them so the singleton stops holding this ViewModel once its owner is gone.
 */
package com.free.vpn.server.listener;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.free.vpn.common.regions.server.bean.ServerGroup;
import com.free.vpn.common.regions.server.bean.ServerResponse;

public class ServerViewModel extends AndroidViewModel {

  /**
   * This anonymous listener holds a reference to the enclosing ViewModel, which is why onCleared
   * has to remove it.
   */
  private ServerDispatcher.ResponseListener responseListener =
    new ServerDispatcher.ResponseListener() {
      @Override
      public void onResponse(ServerResponse serverResponse) {
        // Responses use postValue, groups use setValue; the two are kept distinct per field, so
        // don't unify them without checking which thread each dispatch comes from.
        responseLiveData.postValue(serverResponse);
      }
    };

  private ServerDispatcher.GroupListener groupListener = new ServerDispatcher.GroupListener() {
    @Override
    public void onGroup(ServerGroup serverGroup) {
      // LiveData.setValue throws when called off the main thread, so dispatchGroup must be called
      // from the main thread while this ViewModel is registered.
      groupLiveData.setValue(serverGroup);
    }
  };

  /**
   * All field initializers run before the constructor body registers the listeners, so both
   * LiveData objects exist before any dispatch can reach them.
   */
  private MutableLiveData<ServerResponse> responseLiveData = new MutableLiveData<>();
  private MutableLiveData<ServerGroup> groupLiveData = new MutableLiveData<>();

  public ServerViewModel(@NonNull Application application) {
    super(application);
    ServerDispatcher.getInstance().addResponseListener(responseListener);
    ServerDispatcher.getInstance().addGroupListener(groupListener);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    ServerDispatcher.getInstance().removeResponseListener(responseListener);
    ServerDispatcher.getInstance().removeGroupListener(groupListener);
  }

  /**
   * Returns the mutable object itself, so callers can also post values into it.
   */
  public MutableLiveData<ServerResponse> getResponseLiveData() {
    return responseLiveData;
  }

  public MutableLiveData<ServerGroup> getGroupLiveData() {
    return groupLiveData;
  }
}
