/*
 * Exercises the UI helpers: time formatting from seconds, colour blending, the signal bars view,
 * the progress animation, and binding a server group to its name, flag and VIP views. Each test
 * builds its own views on the Robolectric application and checks their state directly. The
 * animation is the exception: the main looper must be idled before its end state shows.
 */
package com.free.vpn.common.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.vpn.common.regions.server.bean.ServerGroup;
import com.free.vpn.core.callback.Callback;
import com.free.vpn.fastvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UiToolsTest {

    @Test
    public void formatsTimes() {
        // 3725 s is 1 h 2 min 5 s; a negative value clamps to zero rather than showing a minus
        // sign.
        assertEquals("01:02:05", TimeFormatter.formatClock(3725));
        assertEquals("00:00:00", TimeFormatter.formatClock(-5));
        assertNull(TimeFormatter.formatClockSpaced(0));
        // 3601 s, one second over an hour, shows 1.1h, so a fraction is rounded up to the next
        // tenth; an exact 7200 s shows 2h with no decimal.
        assertEquals("1.1h", TimeFormatter.formatHours(3601));
        assertEquals("2h", TimeFormatter.formatHours(7200));
        // 61 s rounds up to 2 mins, while 90000 s, more than a day, switches to clock form with 25
        // hours.
        assertEquals("2 mins", TimeFormatter.formatMinutes(61));
        assertEquals("25:00:00", TimeFormatter.formatMinutes(90000));
        assertEquals("", TimeFormatter.formatOverDay(TimeFormatter.SECONDS_PER_DAY));
        // Unlike formatClock, the hours are not zero-padded, and 125 s, under an hour, leaves them
        // out entirely.
        assertEquals("1:02:05", TimeFormatter.formatDuration(3725));
        assertEquals("02:05", TimeFormatter.formatDuration(125));
    }

    @Test
    public void blendsColours() {
        ColorInterpolator blend = new ColorInterpolator()
                .setStartColor(Color.rgb(0, 0, 0)).setEndColor(Color.rgb(200, 100, 50)).setFraction(0.5f);
        // Each channel moves by the fraction: half of 200, 100 and 50 from black gives 100, 50 and
        // 25.
        assertEquals(Color.rgb(100, 50, 25), blend.interpolate());
        // Backward at fraction 0 yields the end colour, so it runs from the end colour towards the
        // start.
        assertEquals(Color.rgb(200, 100, 50), blend.setFraction(0).interpolateBackward());
    }

    @Test
    public void signalViewDrawsBarsInTheLevelsColours() {
        final List<Integer> colours = new ArrayList<>();
        // Records the paint colour of each drawLine call instead of drawing, so the bars' colours
        // can be compared in draw order.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                colours.add(paint.getColor());
            }
        };
        SignalView view = new SignalView(RuntimeEnvironment.getApplication());
        // Gives the view a size before it is drawn.
        view.layout(0, 0, 190, 100);
        int warn = 0xFFFFAE49, good = 0xFF35F3AD, off = Color.WHITE;
        // Levels 0 and 1 both light one warning bar and level 2 lights two. Levels 3 and 4 light
        // three and four bars in the good colour. Unlit bars are white, and each draw must make
        // exactly four lines.
        int[][] expected = {{warn, off, off, off}, {warn, off, off, off}, {warn, warn, off, off},
                {good, good, good, off}, {good, good, good, good}};
        for (int level = 0; level <= 4; level++) {
            colours.clear();
            view.setSignal(level);
            view.onDraw(canvas);
            assertEquals("level " + level, Arrays.asList(expected[level][0], expected[level][1],
                    expected[level][2], expected[level][3]), colours);
        }
    }

    @Test
    public void progressAnimatorEndsWithItsCallback() {
        Context context = RuntimeEnvironment.getApplication();
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(4000);
        TextView text = new TextView(context);
        final List<Boolean> results = new ArrayList<>();
        Callback<Boolean> callback = new Callback<Boolean>() {
            @Override
            public void onResult(Boolean... result) {
                results.add(result[0]);
            }
        };
        // With 100 and 3625 the bar ends at 3725, their sum; idling the main looper for a second
        // runs the animation to its end and its callback, which reports true.
        ProgressAnimator.startProgressAnimation(bar, text, 100, 3625, 500, callback);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3725, bar.getProgress());
        // The text shows the end value, 3725 s, as 1 h 2 min 5 s in the spaced clock form.
        assertEquals("01  :  02  :  05", text.getText().toString());
        assertEquals(Arrays.asList(true), results);

        // Value 0 formats to null, so the text keeps what it showed.
        ProgressAnimator.startProgressAnimationFromZero(bar, text, 0, 500, callback);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, bar.getProgress());
        assertEquals("01  :  02  :  05", text.getText().toString());
        assertEquals(Arrays.asList(true, true), results);
    }

    @Test
    public void serverGroupViewsSetFlagNameAndVipBadge() {
        Context context = RuntimeEnvironment.getApplication();
        TextView name = new TextView(context);
        ImageView flag = new ImageView(context);
        ImageView vip = new ImageView(context);
        ServerGroup group = new ServerGroup();
        group.isoCode = "US";
        group.description = "United States";
        // Smart groups with no free server count as all-VIP.
        group.mode = ServerGroup.GroupMode.ALL_SMART;
        group.servers = new ArrayList<>();
        ServerGroupViews.bindServerGroup(name, flag, vip, context, group);
        assertEquals("United States", name.getText().toString());
        // The upper-case code "US" still resolves to the us flag.
        assertEquals(R.mipmap.us, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, vip.getVisibility());

        // "auto" always gets the smart icon, an unknown code the default flag; no context, no text.
        group.isoCode = "AUTO";
        group.description = "Smart";
        group.mode = ServerGroup.GroupMode.TOP_GROUP;
        ServerGroupViews.bindServerGroup(name, flag, vip, null, group);
        assertEquals(R.mipmap.ic_regions_smart, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals("United States", name.getText().toString());
        // TOP_GROUP hides the VIP badge.
        assertEquals(View.GONE, vip.getVisibility());
        group.isoCode = "zz";
        // Null name and badge views are accepted; only the flag is set.
        ServerGroupViews.bindServerGroup(null, flag, null, context, group);
        assertEquals(R.mipmap.iso_default, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }
}
