/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.evvirio.cbex.view;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
