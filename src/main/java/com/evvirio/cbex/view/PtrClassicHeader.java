package com.evvirio.cbex.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Pull-to-refresh header of the judicial lists: the library's classic header (arrow, status text
 * and last-update time), which also handles the frame's UI events.
 */
public class PtrClassicHeader extends PtrClassicDefaultHeader {

    public PtrClassicHeader(Context context) {
        super(context);
    }

    public PtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds nothing to the library header; the three constructors let it be built in code or
     * inflated from XML with a style.
     */
    public PtrClassicHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
