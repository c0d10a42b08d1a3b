/*
 * Tests how the app's HTTP client reads replies. The replies come from a local JDK HttpServer that
 * answers every path with whatever status and body the test set last. Each call resets the result,
 * sends one request, and loops idling the main looper until a listener callback stores the result
 * and whether it was a success. The tests then check which callback ran, the message, and the
 * parsed data for objects, lists, raw text, empty values, error status, a missing status, HTTP 500
 * and a closed port.
 */
package com.example.cdlinglu.rent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.cdlinglu.rent.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.IMyHttpListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The reply rules of the app's client: status, msg and data of {"status","msg","data"}. */
@RunWith(RobolectricTestRunner.class)
public class MyHttpClientTest {
    /**
     * The target type for parsed data: a text field and a list field.
     */
    static class Item {
        String name;
        List<String> tags;
    }

    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile int code;
    private volatile String body;
    /**
     * Null until a callback runs; success tells which callback set it.
     */
    private ResultInfo result;
    private boolean success;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, and the tests read it back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The body is read when the request arrives, so each call's reply is the one set just
            // before it.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length, because UTF-8 bytes can
            // outnumber the characters.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void call(String reply, Class<?> cls, boolean list) throws Exception {
        // Status 200 at the local server, the usual case.
        call(200, reply, "http://localhost:" + server.getAddress().getPort() + "/path", cls, list);
    }

    private void call(int status, String reply, String url, Class<?> cls, boolean list) throws Exception {
        code = status;
        body = reply;
        // Clearing result makes the loop below wait for this call's callback and not a stale one.
        result = null;
        new MyHttpClient(RuntimeEnvironment.getApplication(), new IMyHttpListener() {
            @Override
            public void onRequestSuccess(ResultInfo r) {
                success = true;
                result = r;
            }

            @Override
            public void onRequestError(ResultInfo r) {
                success = false;
                result = r;
            }
        }).request(true, R.string.LOGIN, url, null, cls, list);
        // Gives up after ten seconds; result is then still null and the next line fails.
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            // Runs the callbacks that were posted to the main looper, which Robolectric does not
            // run by itself.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Every reply, good or bad, must carry back the request code it was sent with.
        assertEquals(R.string.LOGIN, result.getRequestCode());
    }

    @Test
    public void statusOtherThanErrorParsesData() throws Exception {
        // Any status other than "error" is success, and data is parsed into the given class.
        call("{\"status\":\"ok\",\"msg\":\"m\",\"data\":{\"name\":\"a\",\"tags\":[\"x\"]}}", Item.class, false);
        assertTrue(success);
        assertEquals("a", ((Item) result.getObj()).name);
        assertEquals("m", result.getMsg());

        // With the list flag, an array in data becomes a list of items.
        call("{\"status\":\"1\",\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", Item.class, true);
        assertTrue(success);
        List<?> items = (List<?>) result.getObj();
        assertEquals(2, items.size());
        assertEquals("b", ((Item) items.get(1)).name);

        // Asking for String returns data's JSON text unparsed.
        call("{\"status\":\"ok\",\"data\":{\"n\":1}}", String.class, false);
        assertTrue(success);
        assertEquals("{\"n\":1}", result.getObj());
    }

    @Test
    public void emptyArraysAndTextsBecomeNull() throws Exception {
        // An empty string and an empty array in a field both become null.
        call("{\"status\":\"ok\",\"data\":{\"name\":\"\",\"tags\":[]}}", Item.class, false);
        assertTrue(success);
        Item item = (Item) result.getObj();
        assertNull(item.name);
        assertNull(item.tags);

        // An empty array for a whole list gives a null object, not an empty list.
        call("{\"status\":\"ok\",\"data\":[]}", Item.class, true);
        assertTrue(success);
        assertNull(result.getObj());

        call("{\"status\":\"ok\",\"data\":\"\"}", Item.class, false);
        assertTrue(success);
        assertNull(result.getObj());
    }

    @Test
    public void errorStatusMissingStatusAndFailuresGoToOnRequestError() throws Exception {
        // An "error" status goes to onRequestError and still passes on msg and data as raw JSON.
        call("{\"status\":\"error\",\"msg\":\"密码错误\",\"data\":{\"a\":\"b\"}}", Item.class, false);
        assertFalse(success);
        assertEquals("密码错误", result.getMsg());
        assertEquals("{\"a\":\"b\"}", result.getObj());

        // A reply with no status at all is treated as an error.
        call("{\"msg\":\"m\",\"data\":{\"name\":\"a\"}}", Item.class, false);
        assertFalse(success);

        int port = server.getAddress().getPort();
        // A non-200 HTTP status is an error whatever the body says.
        call(500, "oops", "http://localhost:" + port + "/path", Item.class, false);
        assertFalse(success);

        int closed;
        // Takes a free port and closes it again, so nothing listens there and the connection
        // fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        call(200, "{}", "http://localhost:" + closed + "/path", Item.class, false);
        assertFalse(success);
    }
}
