/*
 * Robolectric test of the message list and the feedback screen under the session S1. The session
 * is set both on Global's user and in SharePrefsUtil's sessionid before each test, and the user is
 * cleared from Global after. The test checks that the list request carries the JSESSIONID cookie.
 * It then checks that a long press asks to delete the titled message and, on confirm, sends its
 * KEYID and reloads the list. Last, feedback is refused when empty; when filled, it is sent and
 * acknowledged in a dialog, and the field is emptied.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
        User user = new User();
        user.setSessionId("S1");
        // The session is set in both places; the cookie assertions below expect JSESSIONID=S1.
        Global.getInstance().setUser(null, user);
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("sessionid", "S1");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // Clears the user held by the Global singleton so that this session does not carry into
        // other tests.
        Global.getInstance().setUser(null, null);
    }

    /**
     * Dispatches only ACTION_UP at the current uptime, which is enough for a button that acts on
     * release.
     */
    private static void tap(Dialog dialog, int button) {
        long now = SystemClock.uptimeMillis();
        dialog.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void messagesListAndDeleteAndFeedbackIsSent() throws Exception {
        // The list reply nests the rows as a JSON string inside object.message rather than as an
        // array, so toString is applied twice when building it.
        String rows = new JSONObject().put("object", new JSONArray().put(new JSONObject().put("KEYID", "M7")
                .put("TITLE", "Payment due").put("ISREAD", "0"))).toString();
        server.answer("/service/psncenter/message/list", new JSONObject().put("success", true)
                .put("object", new JSONObject().put("message", rows).toString()).toString())
                .answer("/service/psncenter/message/delete", "{\"success\":true}")
                .answer("/service/psncenter/feedback/index", "{\"success\":true}");
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.msg_listview);
        Wait.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("JSESSIONID=S1", server.last("/service/psncenter/message/list").headers.get("Cookie"));
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("Payment due", row.getText().toString());

        // Calls the long-click listener directly for position 0, with a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除：Payment due这条消息吗？", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        // Requests are counted before confirming, so the delete and the reload after it are
        // exactly the next two.
        int lists = server.requests().size();
        tap(confirm, R.id.btnSingle);
        Wait.until(() -> server.requests().size() == lists + 2);
        assertEquals("M7", server.last("/service/psncenter/message/delete").form.get("id"));
        // The request after the delete is a fresh fetch of the list.
        assertEquals("/service/psncenter/message/list", server.requests().get(lists + 1).path);

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feedback_button).performClick();
        assertEquals("请输入反馈意见。", ShadowToast.getTextOfLatestToast());
        // An empty field is refused before anything reaches feedback/index.
        assertNull(server.last("/service/psncenter/feedback/index"));

        ((EditText) feedback.findViewById(R.id.feedback)).setText("More auctions please");
        feedback.findViewById(R.id.feedback_button).performClick();
        // The success dialog is told apart from the earlier delete confirm by identity.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null
                && ShadowDialog.getLatestDialog() != confirm);
        assertEquals("意见提交成功，感谢您的反馈！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
        ExchangeServer.Request sent = server.last("/service/psncenter/feedback/index");
        assertEquals("More auctions please", sent.form.get("fkyj"));
        assertEquals("JSESSIONID=S1", sent.headers.get("Cookie"));
        // The field is cleared after a successful send.
        assertEquals("", ((EditText) feedback.findViewById(R.id.feedback)).getText().toString());
    }
}
