/*
 * Connects the page's JavaScript bridge to native features. registerHandlers stores the
 * application context, fills the static HandlerRegistry with one handler per feature and then
 * gives the registry the bridge. onActivityResult passes results from activities that handlers
 * started back to the handler that started them. The host must call registerHandlers before pages
 * use these features, and it must relay its own onActivityResult here, otherwise image picks and
 * scan results never reach their handlers. All state is static, so the latest registerHandlers
 * call decides which handler instances are used.
 */
package com.valvoza.shop.webcore.jssdk;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.basic.CloseWindowHandler;
import com.valvoza.shop.webcore.jssdk.basic.LocationHandler;
import com.valvoza.shop.webcore.jssdk.basic.NetworkTypeHandler;
import com.valvoza.shop.webcore.jssdk.basic.ScanQrCodeHandler;
import com.valvoza.shop.webcore.jssdk.basic.SystemInfoHandler;
import com.valvoza.shop.webcore.jssdk.http.handler.DownloadFileHandler;
import com.valvoza.shop.webcore.jssdk.http.handler.UploadFileHandler;
import com.valvoza.shop.webcore.jssdk.core.HandlerRegistry;
import com.valvoza.shop.webcore.jssdk.core.JsHandler;
import com.valvoza.shop.webcore.jssdk.image.handler.ChooseImageHandler;
import com.valvoza.shop.webcore.jssdk.image.handler.PreviewImageHandler;
import com.valvoza.shop.webcore.jssdk.image.handler.SaveImageHandler;
import com.valvoza.shop.webcore.jssdk.voice2.CleanAllVoiceHandler;
import com.valvoza.shop.webcore.jssdk.voice2.OnVoicePlayEndHandler;
import com.valvoza.shop.webcore.jssdk.voice2.OnVoiceRecordEndHandler;
import com.valvoza.shop.webcore.jssdk.voice2.PauseRecordHandler;
import com.valvoza.shop.webcore.jssdk.voice2.PauseVoiceHandler;
import com.valvoza.shop.webcore.jssdk.voice2.PlayVoiceHandler;
import com.valvoza.shop.webcore.jssdk.voice2.StartRecordHandler;
import com.valvoza.shop.webcore.jssdk.voice2.StopRecordHandler;
import com.valvoza.shop.webcore.jssdk.voice2.StopVoiceHandler;
import com.valvoza.shop.webcore.jssdk.voice2.UploadVoiceHandler;
import com.valvoza.shop.webcore.zxing.android.CaptureActivity;

public class JsSdk {

    /**
     * Application context from the latest registerHandlers call. It stays null until
     * registerHandlers has run once.
     */
    public static Context appContext;

    /**
     * The context is passed to handlers unchanged. LocationHandler and ScanQrCodeHandler cast it
     * to Activity, so it must be an Activity for location and scanning to work.
     */
    public static void registerHandlers(Context context, WebViewJavascriptBridge javascriptBridge) {
        appContext = context.getApplicationContext();
        // The registry is cleared before anything is registered, so each call rebuilds it from
        // these new instances.
        HandlerRegistry.clear();
        HandlerRegistry.register(new SystemInfoHandler());
        HandlerRegistry.register(new NetworkTypeHandler());
        HandlerRegistry.register(new LocationHandler(context));
        HandlerRegistry.register(new CloseWindowHandler(context));
        HandlerRegistry.register(new StartRecordHandler(context));
        HandlerRegistry.register(new PauseRecordHandler(context));
        HandlerRegistry.register(new StopRecordHandler(context));
        // Only the two end-event handlers receive the bridge directly, in addition to the registry
        // getting it through setBridge below.
        HandlerRegistry.register(new OnVoiceRecordEndHandler(context, javascriptBridge));
        HandlerRegistry.register(new CleanAllVoiceHandler(context));
        HandlerRegistry.register(new UploadVoiceHandler(context));
        HandlerRegistry.register(new PlayVoiceHandler(context));
        HandlerRegistry.register(new PauseVoiceHandler(context));
        HandlerRegistry.register(new StopVoiceHandler(context));
        HandlerRegistry.register(new OnVoicePlayEndHandler(context, javascriptBridge));
        HandlerRegistry.register(new ChooseImageHandler(context));
        HandlerRegistry.register(new PreviewImageHandler(context));
        HandlerRegistry.register(new SaveImageHandler(context));
        HandlerRegistry.register(new ScanQrCodeHandler(context));
        // The two file transfer handlers are built without a context.
        HandlerRegistry.register(new UploadFileHandler());
        HandlerRegistry.register(new DownloadFileHandler());
        HandlerRegistry.setBridge(javascriptBridge);
    }

    /**
     * data may be null. It is handed unchanged to the target handler, and ScanQrCodeHandler
     * ignores a null Intent.
     */
    public static void onActivityResult(int requestCode, @Nullable Intent data) {
        // 1003 is the request code routed to the image chooser, so it has to match the code used
        // when that activity is started.
        if (requestCode == 1003) {
            // If the lookup finds nothing, the result is dropped silently.
            JsHandler jsHandler = HandlerRegistry.get("chooseImage");
            if (jsHandler != null) {
                ((ChooseImageHandler) jsHandler).onActivityResult(data);
            }
        } else if (requestCode == CaptureActivity.REQUEST_CODE_SCAN) {
            // scanQRCode is the name ScanQrCodeHandler.getName returns, so the result reaches the
            // instance that launched the scanner unless registerHandlers has replaced it since.
            JsHandler jsHandler = HandlerRegistry.get("scanQRCode");
            if (jsHandler != null) {
                ((ScanQrCodeHandler) jsHandler).onScanResult(data);
            }
        }
    }
}
