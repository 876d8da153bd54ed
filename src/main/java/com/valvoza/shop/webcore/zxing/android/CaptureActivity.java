/*
 * Reads QR codes with the legacy android.hardware.Camera API, one frame at a time. onCreate builds
 * the views and a QR-only ZXing reader, surfaceCreated opens the camera and arms a one-shot
 * preview callback, and onPreviewFrame hands each frame to a single background thread. The decode
 * result comes back on the UI thread, which either finishes with the text or arms the next
 * one-shot callback, so at most one frame is being decoded at a time. The finished flag and the
 * camera field are shared by these paths; releaseCamera sets camera to null, so a late result
 * cannot re-arm a released device.
 */
package com.valvoza.shop.webcore.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valvoza.shop.webcore.zxing.config.ZxingConfig;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR code scanner: shows the back camera's preview and decodes frames until a code is read, then
 * returns it as the "codedContent" extra with RESULT_OK. Without a usable camera the screen says
 * so and returns no result.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Request code callers can pass to startActivityForResult; nothing in this class reads it.
     */
    public static final int REQUEST_CODE_SCAN = 1004;

    private ZxingConfig config;
    private FrameLayout root;
    private Camera camera;
    private MultiFormatReader reader;
    private ExecutorService decodeExecutor;
    /**
     * Once set, it blocks both new decodes and the delivery of results; nothing sets it back to
     * false.
     */
    private volatile boolean finished;
    /**
     * Requested torch state; it starts off and flips on each button press.
     */
    private boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, defaults are used, so the torch button is shown.
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        // Set as the default result, so leaving by back or with no camera reports RESULT_CANCELED
        // with no data.
        setResult(RESULT_CANCELED);

        // With no camera the reader, executor and surface are never created, so surfaceCreated and
        // onPreviewFrame never run.
        if (Camera.getNumberOfCameras() == 0) {
            showNoCamera();
            return;
        }

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to QR_CODE, with TRY_HARDER, spends more time on each frame in
        // return for more reliable reads.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader = new MultiFormatReader();
        reader.setHints(hints);
        // A single worker thread keeps decodes in sequence, so the one MultiFormatReader is never
        // used by two threads at once.
        decodeExecutor = Executors.newSingleThreadExecutor();

        SurfaceView surfaceView = new SurfaceView(this);
        // The camera is opened only once this surface exists, in surfaceCreated.
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        if (config.isFeatureEnabled()) {
            Button torch = new Button(this);
            torch.setText("闪光灯");
            torch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTorch();
                }
            });
            root.addView(torch, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
    }

    private void showNoCamera() {
        // Also called after the surface and hint were added, so earlier views are removed first.
        root.removeAllViews();
        TextView message = new TextView(this);
        message.setText("未检测到可用的摄像头，无法扫码");
        message.setTextColor(Color.WHITE);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // With no argument, Camera.open() opens the first back-facing camera and returns null
            // if there is none; the next check handles that case.
            camera = Camera.open();
            if (camera == null) {
                showNoCamera();
                return;
            }
            // Rotates only the on-screen preview; frames passed to onPreviewFrame stay in sensor
            // orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it; otherwise its default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot: the camera delivers a single frame, and the next one is requested only
            // after that frame decodes with no result.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or setting up frees whatever was opened and replaces the
            // preview with the no-camera message.
            releaseCamera();
            showNoCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops frames once the surface goes; camera is left null, so a decode finishing later
        // does not re-arm it.
        releaseCamera();
    }

    /**
     * Decodes one frame off the main thread; a frame without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera cam) {
        if (finished || cam == null) {
            return;
        }
        // The size is read here, on the calling thread, so the worker thread never calls into the
        // camera.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // null means this frame held no readable code.
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because the activity may have delivered
                        // a result or been destroyed while the frame was decoding.
                        if (finished) {
                            return;
                        }
                        if (text != null) {
                            finished = true;
                            Intent intent = new Intent();
                            intent.putExtra("codedContent", text);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (camera != null) {
                            // Asks for the next frame only while the camera is still held; after
                            // releaseCamera the loop stops.
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            // The whole frame is the luminance area, with no crop or rotation; in the NV21 preview
            // format the first width*height bytes are the Y plane, for example 921600 bytes for
            // 1280x720.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Reset after every attempt, so state from one frame does not carry into the next
            // decodeWithState call.
            reader.reset();
        }
    }

    private void switchTorch() {
        if (camera == null) {
            return;
        }
        // A device without a flash may reject FLASH_MODE_TORCH; the RuntimeException is logged and
        // the screen keeps scanning.
        try {
            Camera.Parameters parameters = camera.getParameters();
            torchOn = !torchOn;
            parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a camera that is
            // being released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the camera is released, so result callbacks already queued on the UI thread
        // see it and return.
        finished = true;
        releaseCamera();
        if (decodeExecutor != null) {
            // shutdownNow interrupts a running decode and drops any queued frame; the executor is
            // null when onCreate returned early because there was no camera.
            decodeExecutor.shutdownNow();
        }
    }
}
