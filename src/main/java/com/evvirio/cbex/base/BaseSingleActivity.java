package com.evvirio.cbex.base;

/**
 * Base of the single-purpose screens (filters, video, payment page).
 */
public class BaseSingleActivity extends BaseActivity {
}
