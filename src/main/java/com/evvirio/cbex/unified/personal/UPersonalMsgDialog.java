package com.evvirio.cbex.unified.personal;

/**
 * The personal-identity notice is the one in unified.usafe; this name is kept for the screens that
 * import it from here.
 */
public class UPersonalMsgDialog extends com.evvirio.cbex.unified.usafe.UPersonalMsgDialog {
}
