// Stand-in for DSBridge (wendu.dsbridge): receives what a page function called by DWebView.callHandler returned.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
