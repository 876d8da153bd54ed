package com.evvirio.cbex.base;

/**
 * Base of the screens that host fragments.
 */
public class BaseFragmentActivity extends BaseActivity {
}
