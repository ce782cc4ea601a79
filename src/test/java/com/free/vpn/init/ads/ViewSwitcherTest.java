/*
 * Checks that ViewSwitcher.switchView sets the visibility of an ad view, a holder and a loading
 * view by mode, and what happens for an unknown mode or a null view.
 */
package com.free.vpn.init.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewSwitcherTest {

    @Test
    public void switchesTheThreeViewsByMode() {
        View ad = new View(RuntimeEnvironment.getApplication());
        View holder = new View(ad.getContext());
        View loading = new View(ad.getContext());
        int[][] expected = {{View.INVISIBLE, View.GONE, View.VISIBLE}, {View.VISIBLE, View.GONE, View.GONE},
                {View.INVISIBLE, View.VISIBLE, View.GONE}};
        // The modes run consecutively from MODE_ONE to MODE_THREE, and MODE_ONE equals 1, since
        // each row of expected is read at mode - 1.
        for (int mode = ViewSwitcher.MODE_ONE; mode <= ViewSwitcher.MODE_THREE; mode++) {
            ViewSwitcher.switchView(ad, holder, loading, mode);
            assertEquals(expected[mode - 1][0], ad.getVisibility());
            assertEquals(expected[mode - 1][1], holder.getVisibility());
            assertEquals(expected[mode - 1][2], loading.getVisibility());
        }
        // An unknown mode changes nothing; a null view stops the switch without throwing.
        ViewSwitcher.switchView(ad, holder, loading, 9);
        ViewSwitcher.switchView(ad, null, loading, ViewSwitcher.MODE_TWO);
        // The ad view, left invisible by mode three, is now visible, so views ahead of the null
        // one are switched before it stops.
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(View.VISIBLE, holder.getVisibility());
    }
}
