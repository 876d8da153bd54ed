// Stand-in for FileChooserWebChromeClient (com.shuhao.webchromeclient): answers a page's file chooser by handing
// a picker intent to the activity and the chosen Uri back to the page.
package com.shuhao.webchromeclient;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserWebChromeClient extends WebChromeClient {

    /** Starts the picker intent, e.g. with startActivityForResult. */
    public interface ActivityCallBack {
        void FileChooserBack(Intent intent);
    }

    private final ActivityCallBack activityCallBack;
    private final UploadMessage uploadMessage = new UploadMessage();

    private FileChooserWebChromeClient(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    public static FileChooserWebChromeClient createBuild(ActivityCallBack activityCallBack) {
        return new FileChooserWebChromeClient(activityCallBack);
    }

    /** Takes the picker's result to the page that asked for a file. */
    public UploadMessage getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        uploadMessage.answer(null);
        uploadMessage.pending = filePathCallback;
        Intent intent = fileChooserParams == null ? null : fileChooserParams.createIntent();
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        }
        activityCallBack.FileChooserBack(intent);
        return true;
    }

    public static class UploadMessage {
        private ValueCallback<Uri[]> pending;

        /** Gives the page the picked Uri(s), or nothing when the picker was cancelled. */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                answer(null);
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                Uri[] uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) uris[i] = clip.getItemAt(i).getUri();
                answer(uris);
            } else {
                answer(data.getData() == null ? null : new Uri[]{data.getData()});
            }
        }

        private void answer(Uri[] uris) {
            ValueCallback<Uri[]> callback = pending;
            pending = null;
            if (callback != null) callback.onReceiveValue(uris);
        }
    }
}
