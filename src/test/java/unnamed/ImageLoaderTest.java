/*
 * Serves a small PNG from a JDK HttpServer on a free loopback port and checks that ImageLoader
 * puts the placeholder colour into an ImageView at once and the downloaded bitmap, at the
 * overridden 3 by 2 size, later. The bitmap appears only after idles of the main looper, so the
 * test polls the view between short sleeps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    // a 3x2 red PNG
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==", 0);

    @Test
    public void urlIsLoadedIntoTheImageViewAfterThePlaceholder() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when building the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            // Passing the body length fixes the Content-Length, so the response is not chunked.
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ImageView view = new ImageView(app);
            ImageLoader.with(app).load("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png")
                    .placeholder(android.R.color.black).override(3, 2).into(view);
            // Right after into, before any reply is handled, the view already holds the
            // placeholder as a ColorDrawable.
            assertTrue(view.getDrawable() instanceof ColorDrawable);

            // Polls for up to 10 s; on timeout the cast below fails with ClassCastException
            // instead of an assertion message.
            for (long end = System.currentTimeMillis() + 10000;
                    !(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(3, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());
        } finally {
            server.stop(0);
        }
    }
}
