package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valvoza.shop.webcore.core.permission.FileChooserRequest;
import com.valvoza.shop.webcore.core.permission.PermissionMiddleActivity;
import com.valvoza.shop.webcore.core.util.MediaUtils;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webclient.event.WebCallbackMarker;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Chrome client of the system kernel: progress indicator and loading animation, title and
 * geolocation prompts and the page's file chooser, passed on to the user's AgentChromeClient and a
 * custom client when set.
 */
public class SystemChromeClientAgent extends WebChromeClient implements WebCallbackMarker {
    /**
     * Request code of the file chooser; its result comes back through ValvoZaWeb.onActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1005;
    /**
     * Starts the file picker. Its result arrives only if this activity's onActivityResult is
     * forwarded here.
     */
    private Activity activity;
    private final ChromeClientEvents events;
    private WebChromeClient webChromeClient;
    /**
     * The one chooser waiting for a result; null when none is open.
     */
    private FileChooserRequest fileChooserRequest;

    public SystemChromeClientAgent(ChromeClientManager.ChromeClientBuilder builder) {
        this.activity = builder.activity;
        this.events = new ChromeClientEvents(builder);
    }

    public void setEventHandler(ChromeEventHandler eventHandler) {
        events.setEventHandler(eventHandler);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setAgentChromeClient(AgentChromeClient agentChromeClient, ICustomWebView webView) {
        events.setAgentChromeClient(agentChromeClient, webView);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Order: super first, then the SDK's views and listeners, then the custom client.
        super.onProgressChanged(view, newProgress);
        events.onProgressChanged(newProgress);
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        events.onReceivedTitle(title);
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(view, title);
        }
    }

    /**
     * The page gets the location only when the app holds the location permission.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // A custom client takes over the prompt completely and must invoke the callback itself.
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        events.askLocation(new PermissionMiddleActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(String permission) {
                // retain is false, so the answer holds for this prompt only and the page is asked
                // again next time.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onPermissionDenied(String permission) {
                callback.invoke(origin, false, false);
            }
        });
    }

    /**
     * Opens the system file picker for an &lt;input type="file"&gt;; the pick goes back to the page
     * from onActivityResult.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // The custom client handles the chooser only when it returns true; otherwise the SDK's
        // picker opens.
        if (webChromeClient != null && webChromeClient.onShowFileChooser(view, filePathCallback, params)) {
            return true;
        }
        // A chooser still open is answered with nothing before the new one starts.
        if (fileChooserRequest != null && fileChooserRequest.uriArrayCallback != null) {
            fileChooserRequest.uriArrayCallback.onReceiveValue(null);
        }
        // Only the Uri[] callback is set; the single Uri slot stays null for this path.
        fileChooserRequest = new FileChooserRequest(null, filePathCallback);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] acceptTypes = params == null ? null : params.getAcceptTypes();
        intent.setType(acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0].length() > 0 ? acceptTypes[0] : "*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_CHOOSER);
        // Returning true tells the WebView that filePathCallback will be called, so it must get
        // exactly one value.
        return true;
    }

    /**
     * Hands the picked file (or nothing, when cancelled) to the page's file chooser.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are not for this class. A result with no pending chooser is ignored.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || fileChooserRequest == null) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            uri = MediaUtils.resolveImageUri(data, activity);
        }
        if (fileChooserRequest.uriArrayCallback != null) {
            // null, not an empty array, reports a cancel; the page gets at most one file.
            fileChooserRequest.uriArrayCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        } else if (fileChooserRequest.uriCallback != null) {
            fileChooserRequest.uriCallback.onReceiveValue(uri);
        }
        // Cleared so that a late or repeated result is not delivered twice.
        fileChooserRequest = null;
    }
}
