/*
 * Runs the navigation paywall end to end against the mock backend. A search broadcast must pop
 * PayTipView with both packages and stop the interaction. A click on the monthly package must show
 * PayQrcodeView with a QR bitmap, whose order is then polled at least twice while the success
 * layout stays hidden. Windows are found through the shadow window manager, text by a depth-first
 * walk of the view tree, and the QR code is decoded with ZXing. Other test classes also use await,
 * windows and findText.
 */
package com.quamedex.bridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quamedex.backend.Backend;
import com.quamedex.backend.BackendServer;
import com.quamedex.bridge.R;
import com.quamedex.bridge.app.HostApplication;
import com.quavador.lyra.daemon.VoiceDaemon;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The navigation paywall with the backend as it is (no quota, no membership, never paid): a POI
 * search request stops the interaction and pops the package list, and a package's QR code is
 * polled without end.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPopupTest {

    /**
     * Paths of every request the backend receives; MockWebServer adds them from its own threads
     * while the test reads them, hence the copy-on-write list.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Subclasses Backend only to record each path, then answers exactly as Backend does.
        BackendServer.start(new Backend() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                return super.dispatch(request);
            }
        });
    }

    @Test
    public void unpaidSearchPopsPackagesWhoseQrCodeIsPolledUnpaid() throws Exception {
        VoiceDaemon daemon = HostApplication.awaitSpeechReady();
        Context app = RuntimeEnvironment.getApplication();
        // Sends a search with protocol id 1002 and a keyword, which the paywall is expected to
        // stop.
        app.sendBroadcast(new Intent("com.quavador.action.search").putExtra("protocolId", "1002").putExtra("keyword", "加油站"));

        // Polls until PayTipView is attached and holds the monthly package's text view; that
        // view's parent is clicked below.
        TextView monthly = await(() -> findText(windows(PayTipView.class), "月度会员 30天"));
        assertNotNull(findText(windows(PayTipView.class), "年度会员 365天"));
        List<String> stops = HostApplication.received("stopInteraction");
        // Only the latest stopInteraction call is checked, so any earlier ones do not matter.
        assertEquals("stopInteraction(navi_auth)", stops.get(stops.size() - 1));

        ((View) monthly.getParent()).performClick();
        // Waits until the QR view is attached and its image holds a BitmapDrawable, that is, until
        // the code has been drawn.
        ImageView qr = await(() -> {
            View view = windows(PayQrcodeView.class);
            ImageView image = view == null ? null : view.findViewById(R.id.pay_qrcode);
            return image != null && image.getDrawable() instanceof BitmapDrawable ? image : null;
        });
        String link = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(link, link.endsWith("?packageId=m1&price=9.9"));
        // The order id is the link's last path segment before the query: for example,
        // .../abc?packageId=m1&price=9.9 gives abc, and the expected poll path is built from it.
        String poll = "/voice/api/pay/getOrderPayStt?orderId=" + link.substring(link.lastIndexOf('/') + 1, link.indexOf('?'));
        // Each round moves the looper clock 500 ms so the app's poll timer can fire. Two matching
        // requests show that polling goes on after an unpaid answer.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return requests.stream().filter(poll::equals).count() >= 2 ? true : null;
        });
        // The backend never reports a payment, so the success layout must stay GONE.
        assertEquals(View.GONE, windows(PayQrcodeView.class).findViewById(R.id.pay_success_layout).getVisibility());
    }

    /**
     * Returns the first attached window view of the given type, or null while none is attached,
     * which lets await keep polling.
     */
    static View windows(Class<? extends View> type) {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Depth-first, checking the view itself before its children; contentEquals compares the string
     * with any CharSequence text. A null view yields null because instanceof fails on it.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into ZXing's luminance source. PURE_BARCODE tells
     * the reader that the image holds only the code.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Runs the main looper until the condition gives a value (the network answers in real time). */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Up to 1000 rounds with 20 ms sleeps, about 20 s plus the time spent running the looper.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so the return below is never reached.
        fail("timed out");
        return null;
    }
}
