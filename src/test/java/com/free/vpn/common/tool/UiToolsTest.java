package com.free.vpn.common.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiToolsTest {

    @Test
    public void formatsTimes() {
        assertEquals("01:02:05", TimeFormatter.formatClock(3725));
        assertEquals("00:00:00", TimeFormatter.formatClock(-5));
        assertNull(TimeFormatter.formatClockSpaced(0));
        assertEquals("1.1h", TimeFormatter.formatHours(3601));
        assertEquals("2h", TimeFormatter.formatHours(7200));
        assertEquals("2 mins", TimeFormatter.formatMinutes(61));
        assertEquals("25:00:00", TimeFormatter.formatMinutes(90000));
        assertEquals("", TimeFormatter.formatOverDay(TimeFormatter.SECONDS_PER_DAY));
        assertEquals("1:02:05", TimeFormatter.formatDuration(3725));
        assertEquals("02:05", TimeFormatter.formatDuration(125));
    }

    @Test
    public void blendsColours() {
        ColorInterpolator blend = new ColorInterpolator()
                .setStartColor(Color.rgb(0, 0, 0)).setEndColor(Color.rgb(200, 100, 50)).setFraction(0.5f);
        assertEquals(Color.rgb(100, 50, 25), blend.interpolate());
        assertEquals(Color.rgb(100, 50, 25), blend.interpolateBackward());
        assertEquals(Color.rgb(200, 100, 50), blend.setFraction(0).interpolateBackward());
    }
}
