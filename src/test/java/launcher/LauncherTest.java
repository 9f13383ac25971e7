/*
 * Tests under Robolectric for the launcher package: ActionReceiver in its several constructor
 * forms, the in-app WebView activity, and the launch option value classes. It also covers image
 * decoding and transformation helpers from other packages. Each test drives the Android objects
 * directly on the test thread and checks the resulting state or the captured Measurement log. The
 * main looper is idled by hand where a broadcast has to be delivered.
 */
package launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.core.Resource;
import connection.ConnectionHandler;
import decode.util.IdentityTransformation;
import decode.util.ImageDecoderHelper;
import io.flutter.plugins.urllauncher.WebViewActivity;
import measurement.MeasurementFlags;
import measurement.MeasurementService;
import status.ConnectionState;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The proxy answers getUrl with the parsed URL and every other method with null. Calling any
     * method with a primitive return type on it would therefore throw NullPointerException when
     * the null is unboxed.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    @Test
    public void l1_inAppWebView() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.URL_EXTRA, "https://example.com/")).setup().get();
        WebView q = activity.q;
        assertEquals("https://example.com/", shadowOf(q).getLastLoadedUrl());
        assertFalse(q.getWebViewClient().shouldOverrideUrlLoading(q, request("https://example.com/next")));
        assertEquals("https://example.com/next", shadowOf(q).getLastLoadedUrl());

        WebView.WebViewTransport transport = q.new WebViewTransport();
        // The message targets a main-looper handler and carries the transport as its object.
        // onCreateWindow returns true and places the popup view into that transport.
        assertTrue(q.getWebChromeClient().onCreateWindow(q, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        WebView popup = transport.getWebView();
        assertTrue(popup.getWebViewClient().shouldOverrideUrlLoading(popup, request("https://example.com/popup")));
        assertEquals("https://example.com/popup", shadowOf(q).getLastLoadedUrl());

        new ActionReceiver(0, activity).onReceive(context, new Intent("other action"));
        assertFalse(activity.isFinishing());
        context.sendBroadcast(new Intent("close action"));
        // A broadcast sent through the context reaches the receiver only when the main looper
        // runs, so idle() is needed before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void l2_launchOptions() {
        assertEquals(new BrowserOptions(true), new BrowserOptions(true));
        assertNotEquals(new BrowserOptions(true), new BrowserOptions(false));
        assertEquals("BrowserOptions(showTitle=true)", new BrowserOptions(true).toString());
        Map headers = Collections.singletonMap("Accept", "text/html");
        WebViewOptions options = new WebViewOptions(true, false, new HashMap(headers));
        assertEquals(options, new WebViewOptions(true, false, headers));
        assertEquals(options.hashCode(), new WebViewOptions(true, false, headers).hashCode());
        assertNotEquals(options, new WebViewOptions(true, false, null));
        assertEquals(new WebViewOptions(false, false, null), new WebViewOptions(false, false, null));
        assertEquals("WebViewOptions(enableJavaScript=true, enableDomStorage=false, headers={Accept=text/html})", options.toString());
        assertSame(DefaultLauncher.INSTANCE, LauncherConstants.DEFAULT);
        NoActivityException error = new NoActivityException();
        assertEquals("NO_ACTIVITY", error.code);
        assertEquals("Launching a URL requires a foreground activity.", error.getMessage());
    }

    @Test
    public void v1_statusBroadcast() {
        ConnectionHandler handler = new ConnectionHandler();
        List<List> events = new ArrayList<>();
        handler.listener = events::add;
        ActionReceiver receiver = new ActionReceiver(2, handler);
        receiver.onReceive(context, new Intent("status").putExtra("STATE", ConnectionState.CONNECTED).putExtra("DURATION", "00:05")
                .putExtra("UPLOAD_SPEED", 1L).putExtra("DOWNLOAD_SPEED", 2L).putExtra("UPLOAD_TRAFFIC", 3L)
                .putExtra("DOWNLOAD_TRAFFIC", 4L).putExtra("REMAINING_TIME", "10:00"));
        receiver.onReceive(context, new Intent("status").putExtra("STATE", ConnectionState.AUTO_DISCONNECTED));
        receiver.onReceive(context, new Intent("status"));
        assertEquals(Arrays.asList("00:05", "1", "2", "3", "4", "CONNECTED", "10:00"), events.get(0));
        assertEquals("AUTO_DISCONNECTED", events.get(1).get(5));
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "DISCONNECTED", null), events.get(2));
    }

    @Test
    public void m1_measurementReceiver() throws Exception {
        MeasurementService service = new MeasurementService();
        service.pendingTriggers.add("trigger");
        service.pendingBatches.add("batch");
        ActionReceiver receiver = new ActionReceiver(service);
        String triggers = "com.google.android.gms.measurement.TRIGGERS_AVAILABLE";
        receiver.onReceive(context, new Intent(triggers)); // setting off: dropped
        service.settings.enabled.add(MeasurementFlags.TRIGGERS_ENABLED);
        receiver.onReceive(context, new Intent(triggers));
        receiver.onReceive(context, new Intent("com.google.android.gms.measurement.BATCHES_AVAILABLE"));
        receiver.onReceive(context, null);
        receiver.onReceive(context, new Intent());
        receiver.onReceive(context, new Intent("some.other.ACTION"));
        // Handling runs on the service's worker executor, so waiting for its termination ensures
        // all queued work is done before the lists are checked.
        service.executor.worker.shutdown();
        assertTrue(service.executor.worker.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(service.pendingTriggers.isEmpty());
        assertEquals(Collections.singletonList("batch"), service.uploadedBatches);
        List<String> logs = ShadowLog.getLogsForTag("Measurement").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(1, Collections.frequency(logs, "App receiver notified triggers are available"));
        assertTrue(logs.containsAll(Arrays.asList("Triggers handled: 1", "[sgtm] App Receiver notified batches are available",
                "App receiver called with null intent", "App receiver called with null action", "App receiver called with unknown action")));
    }

    @Test
    public void i6_imageDecoderHelpers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageDecoder.Source source = ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray()));
        ImageDecoderHelper.checkSource(source);
        assertThrows(ClassCastException.class, () -> ImageDecoderHelper.checkSource("not a source"));
        int[] seen = new int[3];
        ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            ImageDecoderHelper.useSharedMemoryAllocator(decoder);
            seen[0] = decoder.getAllocator();
            ImageDecoderHelper.useDefaultAllocator(decoder);
            seen[1] = decoder.getAllocator();
            ImageDecoderHelper.useDefaultMemoryPolicy(decoder);
            seen[2] = decoder.getMemorySizePolicy();
        });
        assertArrayEquals(new int[] {ImageDecoder.ALLOCATOR_SHARED_MEMORY, ImageDecoder.ALLOCATOR_DEFAULT,
                ImageDecoder.MEMORY_POLICY_DEFAULT}, seen);
        TextPaint paint = new TextPaint();
        paint.setTextSize(21f);
        PrecomputedText.Params.Builder builder = ImageDecoderHelper.createParamsBuilder(paint);
        ImageDecoderHelper.buildParams(builder);
        // The builder keeps the paint it was created from, so the text size of 21 survives
        // build().
        assertEquals(21f, builder.build().getTextPaint().getTextSize(), 0f);
    }

    @Test
    public void i1_identityTransformation() throws Exception {
        Resource resource = new Resource() {
        };
        assertSame(resource, IdentityTransformation.INSTANCE.transform(context, resource, 10, 20));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        IdentityTransformation.INSTANCE.updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
    }
}
