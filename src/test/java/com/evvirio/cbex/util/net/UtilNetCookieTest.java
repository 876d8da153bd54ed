/*
 * Checks that UtilNetCookie posts form pairs with the logged-in user's session cookie and hands
 * the parsed answer to NetCallBack. setUp stores a user with a session id in the Global singleton,
 * and tearDown clears it so later tests do not inherit it. Each send has finished by the next
 * line, because the assertions read result and failure right after it without waiting.
 */
package com.evvirio.cbex.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UtilNetCookieTest {
    private MockWebServer server;
    /**
     * Set by whichever callback fires. Each test expects exactly one of result and failure to be
     * set.
     */
    private Result result;
    private Exception failure;

    private final NetCallBack callBack = new NetCallBack() {
        @Override
        public void success(int ApiID, Result r) {
            result = r;
        }

        @Override
        public void failed(Exception exception) {
            failure = exception;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        User user = new User();
        user.setSessionId("S123");
        // The session id given here is the one expected in the Cookie header of the posted
        // request.
        Global.getInstance().setUser(null, user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Global.getInstance().setUser(null, null);
    }

    @Test
    public void postsWithSessionAndParsesTheAnswer() throws Exception {
        // An answer with success false and a code still goes to success rather than failed: the
        // callback gets the parsed fields, and acting on the code is left to the caller. The
        // nested object is handed over as its JSON text.
        server.enqueue(new MockResponse().setBody(
                "{\"success\":false,\"code\":\"-202001021\",\"msg\":\"no\",\"object\":{\"a\":1}}"));
        List<NameValuePair> pairs = new ArrayList<>();
        // The non-ASCII value checks the form encoding: the character is sent as its UTF-8 bytes,
        // percent-encoded.
        pairs.add(new BasicNameValuePair("fkyj", "好"));

        new UtilNetCookie(server.url("/service/feedback").toString()).send(pairs, callBack);

        assertNull(failure);
        assertNotNull(result);
        assertFalse(result.isSuccess());
        assertEquals("-202001021", result.getCode());
        assertEquals("no", result.getMsg());
        assertEquals("{\"a\":1}", result.getObject());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("JSESSIONID=S123", request.getHeader("Cookie"));
        assertEquals("fkyj=%E5%A5%BD", request.getBody().readUtf8());
    }

    @Test
    public void serverErrorGoesToFailed() {
        // A 500 status goes to failed even though its body would parse as a successful answer, so
        // the status decides before the body does.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"success\":true}"));
        new UtilNetCookie(server.url("/x").toString()).send(new ArrayList<NameValuePair>(), callBack);
        assertNull(result);
        assertNotNull(failure);
    }

    @Test
    public void answerThatIsNotJsonGoesToFailed() {
        // A 200 answer whose body is HTML, such as a login page, fails in JSON parsing and reaches
        // failed carrying the JSONException itself.
        server.enqueue(new MockResponse().setBody("<html>login</html>"));
        new UtilNetCookie(server.url("/x").toString()).send(new ArrayList<NameValuePair>(), callBack);
        assertNull(result);
        assertTrue(failure instanceof org.json.JSONException);
    }
}
