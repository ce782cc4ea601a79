/*
 * Keeps the app's one current user. On creation it reads a stored User from SettingsStore. If
 * there is none, initUser posts a visitor login, builds a User from a good reply and passes it to
 * setUser. setUser stores or removes the user, passes its uid to r.G and its token to r.F, and
 * notifies listeners when a user appears, disappears or changes uid. Clearing the user calls
 * initUser again, so a lost user leads to a new visitor login.
 */
package com.free.vpn.common.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.net.api.ApiClient;
import com.free.vpn.net.api.RequestParams;
import com.free.vpn.base.util.MainThreadExecutor;
import com.free.vpn.common.auth.model.AuthCallback;
import com.free.vpn.net.api.ApiResponse;
import com.free.vpn.net.model.ApiCallback;
import com.free.vpn.core.storage.SettingsStore;
import com.kochava.base.Tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthManager {
    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static AuthManager instance;

    /**
     * Created on the first addListener. Because it is copy-on-write, a listener can remove itself
     * while listeners are being notified.
     */
    private List<AuthListener> listeners;
    /**
     * True from sending the visitor login until its reply arrives; while it is set, initUser
     * returns at once.
     */
    private boolean requesting;

    private User user;
    private static final String USER_KEY = "sp_key_auth_user";
    /**
     * Loading here lets getUser return the stored user right after the first getInstance, with no
     * network call.
     */
    private AuthManager() {
        loadUser();
    }

    public static synchronized AuthManager getInstance(){
        if( instance == null ){
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Runs each listener directly on the calling thread; it does nothing before the first
     * addListener.
     */
    @MainThread
    private void notifyListeners() {
        if (listeners == null) {
            return;
        }
        for (AuthListener listener : listeners) {
            listener.onUserChanged(this);
        }
    }

    /**
     * Posts to the main thread, so a new listener gets its first onUserChanged later, not inside
     * addListener.
     */
    @WorkerThread
    private static void dispatchListener(@NonNull final AuthListener listener, @NonNull final AuthManager manager) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onUserChanged(manager);
            }
        });
    }

    @WorkerThread
    private static void dispatchCallback(@NonNull final AuthCallback callback, @NonNull final AuthManager manager) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onAuthResult(manager);
            }
        });
    }

    /**
     * Every added listener is sent the current state at once, even when the user is null. Adding
     * the same listener twice registers it twice.
     */
    public void addListener(@NonNull AuthListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
        dispatchListener(listener, this);
    }

    @Nullable
    public User getUser(){
        return user;
    }

    /**
     * Does nothing if a user is already in memory. A failed read is printed and leaves user null,
     * so initUser goes on to a network login.
     */
    public void loadUser(){
        if (user != null) {
            return;
        }
        try {
            user = SettingsStore.getObject(USER_KEY, null);
            if (user != null) {
                com.github.shadowsocks.a.r.G(user.getUid());
                com.github.shadowsocks.a.r.F(user.getToken());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void removeListener(@NonNull AuthListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Stops if a stored user exists or a request is pending. The callback may be null; otherwise
     * it receives every reply, whether error, success, invalid code or empty data.
     */
    public void initUser(@NonNull final Context context, final ApiCallback<AuthResponse> callback){
        if (user == null){
            loadUser();
        }
        if (user != null){
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        Tracker.sendEvent(new Tracker.Event(8).setName("user_init").setAction("request"));
        RequestParams params = new RequestParams();
        ApiClient.getInstance(context).postRequest(ApiUrls.VISITOR_LOGIN_URL, params,
                new ApiCallback<AuthResponse>() {
                    @Override
                    public void onResult(@NonNull ApiResponse<AuthResponse> response) {
                        // Cleared first so that setUser(context, null) below can start a fresh
                        // request through initUser.
                        requesting = false;
                        if (response.isError()) {
                            Tracker.sendEvent(new Tracker.Event(8).setName("user_init").setAction("failed"));
                            if (callback != null){
                                callback.onResult(response);
                            }
                            return;
                        }
                        // Codes 5 and 6 count as failure even when isError is false, and success
                        // also needs non-null data.
                        int code = response.getErrorCode();
                        if (code != AuthStatusCodes.CODE_USER_INVALID && code != AuthStatusCodes.CODE_TOKEN_INVALID
                                && response.getData() != null) {
                            Tracker.sendEvent(new Tracker.Event(8).setName("user_init").setAction("successful"));
                            AuthResponse authResponse = response.getData();
                            User user = new User();
                            user.setProfile(authResponse.profile);
                            user.setUid(authResponse.uid);
                            user.setToken(authResponse.token);
                            setUser(context, user);
                            FirebaseReporter.setUserParams(context);
                            if (callback != null){
                                callback.onResult(response);
                            }
                            return;
                        }
                        // If a user was set, setUser removes it and calls initUser, which starts
                        // another visitor login; if none was set, setUser returns at once.
                        Tracker.sendEvent(new Tracker.Event(8).setName("user_init").setAction("failed"));
                        setUser(context, null);
                        if (callback != null){
                            callback.onResult(response);
                        }
                    }
                });
    }

    /**
     * Passing null when no user exists does nothing. Listeners fire when there was no user and now
     * is one, when a user is cleared, or when the uid changes. A new token with the same uid, for
     * example uid a stays a, is stored without any notification.
     */
    public void setUser(Context context, User u){
        if (user == null && u == null) {
            return;
        }

        User oldOne = user;
        user = u;

        if ( user == null ){
            SettingsStore.remove(USER_KEY);
            // Runs before listeners are notified, so a new request may already be pending when
            // they see the null user.
            initUser(context, null);
        } else {
            SettingsStore.putObject(USER_KEY, user, true);
            com.github.shadowsocks.a.r.G(user.getUid());
            com.github.shadowsocks.a.r.F(user.getToken());
        }

        if (oldOne == null) {
            if (user != null) {
                notifyListeners();
            }
        } else if (user == null) {
            notifyListeners();
        } else if ( !TextUtils.equals(oldOne.getUid(), user.getUid()) ) {
            notifyListeners();
        }
        if ( u != null){
            com.github.shadowsocks.a.r.G(u.getUid());
            com.github.shadowsocks.a.r.F(u.getToken());
        }
    }
}
