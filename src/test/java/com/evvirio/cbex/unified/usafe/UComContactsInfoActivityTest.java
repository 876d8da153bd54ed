/*
 * Opens the contact details screen with a contact passed as an extra and checks that it shows the
 * name and a masked form of the contact's own phone.
 */
package com.evvirio.cbex.unified.usafe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UComContactsInfoActivityTest {

    @Test
    public void showsTheContactsOwnPhone() {
        // Deliberately differs from the contact's phone, so the assertion shows the screen masks
        // the contact's own number and not this stored one.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("remmenber_mobile", "13900000000");
        // Gson fills the contact from JSON field names, as a server answer would.
        ComContacts contact = new Gson().fromJson("{\"FID_KHQC\":\"Contact 1\",\"FID_MOBILE\":\"13812345678\","
                + "\"FID_SFMR\":\"0\"}", ComContacts.class);
        // UContactsListActivity opens a contact through start(), which passes it this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UComContactsInfoActivity.class).putExtra("ccts", contact);
        UComContactsInfoActivity activity = Robolectric.buildActivity(UComContactsInfoActivity.class, intent).setup().get();

        assertEquals("Contact 1", ((TextView) activity.findViewById(R.id.ucom_name)).getText().toString());
        // Masked as first three and last four digits: 13812345678 becomes 138****5678.
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.ucom_mobile)).getText().toString());
    }
}
