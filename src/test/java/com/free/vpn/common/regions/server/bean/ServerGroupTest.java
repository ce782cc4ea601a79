/*
 * Checks that a server group parsed with Gson from one JSON response picks and orders its servers,
 * and that the group survives being written to a Parcel and read back. setUp clears d_2 and then
 * puts values under host:port keys for n1, n3 and n4 only. It then parses the JSON and keeps the
 * first group. Both tests read that group, so the values set in setUp decide every expected order.
 */
package com.free.vpn.common.regions.server.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.i.d_2;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerGroupTest {
    /**
     * One group with four plain servers, two of them auto, and two VIP servers on another port;
     * normal_show_cnt 2 and vip_show_cnt 1 set the display caps checked below.
     */
    static final String JSON = "{\"special_mcc\":[\"460\"],\"server_list\":[{\"iso_code\":\"us\","
            + "\"group_id\":\"g1\",\"desc\":\"US\",\"normal_show_cnt\":2,\"vip_show_cnt\":1,\"servers\":["
            + "{\"host\":\"n1.test\",\"port\":443,\"password\":\"pw-n1\",\"is_auto\":true},"
            + "{\"host\":\"n2.test\",\"port\":443,\"password\":\"pw-n2\"},"
            + "{\"host\":\"n3.test\",\"port\":443,\"password\":\"pw-n3\",\"is_auto\":true},"
            + "{\"host\":\"n4.test\",\"port\":443,\"password\":\"pw-n4\"},"
            + "{\"host\":\"v1.test\",\"port\":8388,\"password\":\"pw-v1\",\"is_vip\":true},"
            + "{\"host\":\"v2.test\",\"port\":8388,\"password\":\"pw-v2\",\"is_vip\":true}]}]}";

    private ServerGroup group;

    /**
     * Maps profiles to their hosts in list order, so an assertion checks the order as well as the
     * members.
     */
    static List<String> hosts(List<Profile> profiles) {
        List<String> out = new ArrayList<>();
        for (Profile p : profiles) out.add(p.getHost());
        return out;
    }

    @Before
    public void setUp() {
        // Clearing first keeps values from an earlier test out; n2, v1 and v2 get no value, so
        // they count as unmeasured.
        d_2.clear();
        d_2.put("n1.test:443", 30);
        d_2.put("n3.test:443", 10);
        d_2.put("n4.test:443", 20);
        ServerResponse response = new Gson().fromJson(JSON, ServerResponse.class);
        assertEquals(Arrays.asList("460"), response.specialMcc);
        group = response.serverGroups.get(0);
    }

    @Test
    public void listsAreFilteredSortedByPingAndCapped() {
        List<Profile> auto = group.getAutoServers();
        // Only n1 and n3 are auto; with values 30 and 10 the lower comes first, giving n3 then n1.
        assertEquals(Arrays.asList("n3.test", "n1.test"), hosts(auto));
        assertEquals("us", auto.get(0).getIsoCode());
        assertEquals("g1", auto.get(0).getGroupId());
        // All four non-VIP servers, auto ones included: the measured ones ascending (n3 10, n4 20,
        // n1 30), then the unmeasured n2 last.
        assertEquals(Arrays.asList("n3.test", "n4.test", "n1.test", "n2.test"), hosts(group.getNormalServers()));
        // capped at normal_show_cnt, measured servers only
        assertEquals(Arrays.asList("n3.test", "n4.test"), hosts(group.getNormalDisplayServers()));
        // no VIP server measured: the first vip_show_cnt ones
        assertEquals(Arrays.asList("v1.test"), hosts(group.getVipDisplayServers()));
    }

    @Test
    public void survivesAParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // Reading must start where writing began, otherwise createFromParcel would read past the
        // written data.
        parcel.setDataPosition(0);
        ServerGroup copy = ServerGroup.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("us", copy.isoCode);
        assertEquals("US", copy.description);
        // Six means the VIP servers are written too, not just the plain ones.
        assertEquals(6, copy.servers.size());
        assertEquals(hosts(group.getNormalDisplayServers()), hosts(copy.getNormalDisplayServers()));
    }
}
