/*
 * Process-wide fan-out for server data. Listeners register either for whole ServerResponse objects
 * or for single ServerGroup updates, and each dispatch call invokes every registered listener of
 * that kind synchronously on the caller's thread. Both lists are CopyOnWriteArrayList, so a
 * listener can add or remove listeners during a dispatch without a
 * ConcurrentModificationException, and the loop still sees the snapshot taken when it began.
 */
package com.free.vpn.server.listener;

import androidx.annotation.NonNull;

import com.free.vpn.common.regions.server.bean.ServerGroup;
import com.free.vpn.common.regions.server.bean.ServerResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerDispatcher {

  public interface ResponseListener {
    void onResponse(ServerResponse serverResponse);
  }

  public interface GroupListener {
    void onGroup(ServerGroup serverGroup);
  }

  private List<ResponseListener> responseListeners;
  private List<GroupListener> groupListeners;

  private ServerDispatcher() {
    responseListeners = new CopyOnWriteArrayList<>();
    groupListeners = new CopyOnWriteArrayList<>();
  }

  /**
   * The instance is created once, when SingletonHolder is first loaded by this call.
   */
  public static ServerDispatcher getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Duplicates are allowed, so adding the same listener twice gives two callbacks per dispatch,
   * and each remove call drops only one occurrence.
   */
  public void addResponseListener(ResponseListener listener) {
    responseListeners.add(listener);
  }

  public void addGroupListener(@NonNull GroupListener listener) {
    groupListeners.add(listener);
  }

  /**
   * An exception thrown by one listener ends the loop, so later listeners miss that response.
   */
  public void dispatchResponse(ServerResponse serverResponse) {
    for (ResponseListener listener : responseListeners) {
      listener.onResponse(serverResponse);
    }
  }

  public void dispatchGroup(ServerGroup serverGroup) {
    for (GroupListener listener : groupListeners) {
      listener.onGroup(serverGroup);
    }
  }

  public void removeResponseListener(ResponseListener listener) {
    responseListeners.remove(listener);
  }

  public void removeGroupListener(@NonNull GroupListener listener) {
    groupListeners.remove(listener);
  }

  private static class SingletonHolder {
    private static final ServerDispatcher instance = new ServerDispatcher();
  }
}
