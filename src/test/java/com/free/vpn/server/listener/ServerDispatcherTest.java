/*
 * Checks that the ServerDispatcher singleton hands a dispatched ServerResponse and ServerGroup to
 * registered listeners and to a ServerViewModel, which the test never registers with the
 * dispatcher itself. It then checks that after the model is cleared and both listeners are
 * removed, a later group reaches neither of them.
 */
package com.free.vpn.server.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.free.vpn.common.regions.server.bean.ServerGroup;
import com.free.vpn.common.regions.server.bean.ServerResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerDispatcherTest {
    @Test
    public void deliversToListenersAndViewModel() {
        // The group comes from the parsed response, so it is the same object the response holds;
        // one group with an empty server list is enough.
        ServerResponse response = new Gson().fromJson(
                "{\"server_list\":[{\"iso_code\":\"de\",\"group_id\":\"g2\",\"servers\":[]}]}", ServerResponse.class);
        ServerGroup group = response.serverGroups.get(0);
        ServerViewModel model = new ServerViewModel(RuntimeEnvironment.getApplication());
        List<Object> heard = new ArrayList<>();
        ServerDispatcher.ResponseListener onResponse = heard::add;
        ServerDispatcher.GroupListener onGroup = heard::add;
        // getInstance returns shared state, so listeners added here stay registered beyond this
        // test unless they are removed, as the end of the test does.
        ServerDispatcher dispatcher = ServerDispatcher.getInstance();
        dispatcher.addResponseListener(onResponse);
        dispatcher.addGroupListener(onGroup);

        dispatcher.dispatchResponse(response);
        dispatcher.dispatchGroup(group);
        // Idling the main looper runs any deliveries that were posted, so the assertions hold
        // whether dispatch is direct or posted.
        shadowOf(Looper.getMainLooper()).idle();

        // Both listeners append to one list, so the index order shows the response arrived before
        // the group.
        assertEquals(2, heard.size());
        assertSame(response, heard.get(0));
        assertSame(group, heard.get(1));
        assertSame(response, model.getResponseLiveData().getValue());
        assertSame(group, model.getGroupLiveData().getValue());

        model.onCleared();
        dispatcher.removeResponseListener(onResponse);
        dispatcher.removeGroupListener(onGroup);
        dispatcher.dispatchGroup(new ServerGroup());
        assertEquals(2, heard.size());
        // The model still holds the first group, so onCleared has cut it off from later
        // dispatches.
        assertSame(group, model.getGroupLiveData().getValue());
    }
}
