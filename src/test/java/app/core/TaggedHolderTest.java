/*
 * Robolectric tests that build TaggedHolder in several configurations and check each one on its
 * own: status-line parsing, URL and JSON-path rendering through toString, an immutable map
 * builder, image tinting from XML attributes, an object pool, and content sensitivity on an
 * activity's view. Most tests set the public fields obj, extra and number by hand after
 * construction. The expected result then depends on those fields together with the constructor
 * arguments. The last test gathers the failing inputs: malformed status lines, a null key, a (0,
 * 0) construction and a view id that matches nothing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cache.StorageProvider;
import common.TintInfo;
import descriptors.Descriptor;
import descriptors.Kinds;
import json.Tombstone;
import pools.Pool;

import java.net.ProtocolException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {

    @Test
    public void n1_statusLine() throws Exception {
        assertEquals("HTTP/1.1 404 Not Found", TaggedHolder.parseStatusLine("HTTP/1.1 404 Not Found").toString());
        // An ICY status line is expected to come back rendered as HTTP/1.0, so toString does not
        // echo the input as given.
        assertEquals("HTTP/1.0 200 OK", TaggedHolder.parseStatusLine("ICY 200 OK").toString());
    }

    @Test
    public void n2_urlAuthority() {
        // The leading integer passed to the constructor differs between tests, and each test
        // checks the behaviour that goes with its own value.
        TaggedHolder url = new TaggedHolder(3, (byte) 0);
        url.obj = "https";
        url.extra = "::1";
        // A number of -1 is expected to leave the port out of the rendering, and the IPv6 host
        // gains square brackets around it.
        url.number = -1;
        assertEquals("https://[::1]", url.toString());
        url.obj = "http";
        url.extra = "example.org";
        // With an explicit port the host is printed without brackets, followed by a colon and
        // 8080.
        url.number = 8080;
        assertEquals("http://example.org:8080", url.toString());
    }

    @Test
    public void n3_jsonPath() {
        TaggedHolder path = new TaggedHolder(5, (byte) 0);
        // obj holds one entry per path level and extra holds a parallel int per level, so both
        // arrays have four slots.
        path.obj = new Object[] {new Descriptor(Kinds.CLASS, "a", "items"), new Descriptor(Kinds.MAP), "key", Tombstone.INSTANCE};
        path.extra = new int[] {1, 2, 0, 0};
        // The expected string has three segments when number is 3, so the fourth slot of obj does
        // not appear in the output.
        path.number = 3;
        assertEquals("$.items[2]['key']", path.toString());
    }

    @Test
    public void n5_mapBuilder() {
        TaggedHolder builder = new TaggedHolder(1, 4);
        builder.putEntry("a", 1);
        Map<String, Integer> more = new LinkedHashMap<>();
        more.put("b", 2);
        more.put("c", 3);
        builder.putAll(more.entrySet());
        // build(true) is expected to return a map equal to every entry added so far, from putEntry
        // and putAll alike, and that map rejects later writes.
        Map<Object, Object> map = builder.build(true);
        assertEquals(Map.of("a", 1, "b", 2, "c", 3), map);
        assertThrows(UnsupportedOperationException.class, () -> map.put("d", 4));

        // A second value for an existing key: build(false) keeps the first value, 1. build(true)
        // rejects the duplicate, and its message names the first entry as a=1.
        builder.putEntry("a", 9);
        assertEquals(1, builder.build(false).get("a"));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> builder.build(true));
        assertTrue(e.getMessage().contains("a=1"));
    }

    @Test
    public void i2_imageTint() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(program.app.R.attr.srcCompat, "@android:drawable/ic_menu_add")
                .addAttribute(program.app.R.attr.tint, "#ff00ff00")
                .addAttribute(program.app.R.attr.tintMode, "multiply")
                .build();
        TaggedHolder holder = new TaggedHolder(view);
        // Loading is expected to set the drawable, the tint list and the tint mode on the wrapped
        // ImageView from the three attributes.
        holder.loadFromAttributes(attrs, 0);
        assertNotNull(view.getDrawable());
        assertEquals(0xff00ff00, view.getImageTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, view.getImageTintMode());

        TintInfo tint = new TintInfo();
        tint.tintList = ColorStateList.valueOf(Color.RED);
        // Putting a TintInfo in extra and then calling applyImageTint is expected to leave a color
        // filter on the view's drawable.
        holder.extra = tint;
        holder.applyImageTint();
        assertNotNull(view.getDrawable().getColorFilter());
    }

    @Test
    public void i3_pools() {
        TaggedHolder holder = new TaggedHolder(new StorageProvider() {});
        // A holder built from a StorageProvider exposes a Pool in extra. While the pool is empty,
        // acquire is expected to hand out distinct new TaggedHolder objects.
        Pool pool = (Pool) holder.extra;
        Object first = pool.acquire();
        Object second = pool.acquire();
        assertTrue(first instanceof TaggedHolder);
        assertNotSame(first, second);
        assertTrue(pool.put(first));
        // Releasing an object that is already in the pool is rejected with IllegalStateException
        // instead of being stored twice.
        assertThrows(IllegalStateException.class, () -> pool.put(first));
        assertTrue(pool.put(second));
        // Objects come back last in, first out: second was released after first, so it is acquired
        // first.
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());

        // A holder built with (1, 0) accepts one put and refuses the next by returning false,
        // without throwing.
        TaggedHolder small = new TaggedHolder(1, 0);
        assertTrue(small.put("x"));
        assertFalse(small.put("y"));
    }

    @Test
    public void fl4_contentSensitivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        content.setId(42);
        activity.setContentView(content);
        TaggedHolder holder = new TaggedHolder(9, (byte) 0);
        holder.obj = activity;
        // number must equal the id of a view in the activity's content, here 42, for the holder to
        // find that view.
        holder.number = 42;
        assertEquals(View.CONTENT_SENSITIVITY_AUTO, holder.getContentSensitivity());
        // Setting the value reaches the content view itself, and reading it back through the
        // holder shows the new value.
        holder.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, content.getContentSensitivity());
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, holder.getContentSensitivity());
    }

    @Test
    public void faults_badStatusLinesNullEntriesMissingView() {
        // Each line is expected to fail: an unsupported HTTP minor version, a four-digit code, a
        // non-numeric code and an unknown protocol.
        for (String line : new String[] {"HTTP/1.2 200 OK", "HTTP/1.1 2000", "HTTP/1.1 20x", "FTP 200"}) {
            assertThrows(line, ProtocolException.class, () -> TaggedHolder.parseStatusLine(line));
        }
        TaggedHolder builder = new TaggedHolder(1, 4);
        assertThrows(NullPointerException.class, () -> builder.putEntry(null, 1));
        // number is still 0 after the NullPointerException, so a rejected put does not advance it.
        assertEquals(0, builder.number);
        assertThrows(IllegalArgumentException.class, () -> new TaggedHolder(0, 0));

        TaggedHolder holder = new TaggedHolder(9, (byte) 0);
        holder.obj = Robolectric.buildActivity(Activity.class).setup().get();
        // No view in the activity has id 7, so the lookup fails with IllegalArgumentException.
        holder.number = 7;
        assertThrows(IllegalArgumentException.class, holder::getContentSensitivity);
    }
}
