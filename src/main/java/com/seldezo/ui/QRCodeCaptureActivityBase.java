/*
 * Runs the camera preview and QR decoding for subclasses: it owns the camera manager, the capture
 * handler and the viewfinder, and hands decoded codes to onScanResult. The camera opens only once
 * the preview surface exists. onResume starts it at once when surfaceReady is set; otherwise it
 * registers for surfaceCreated, which starts it then. onPause stops the handler and closes the
 * camera, and a subclass setting resultPending stops onResume from restarting them.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.seldezo.R;
import com.seldezo.client.core.Log2;
import com.seldezo.ui.qrcode.CaptureHandler;
import com.seldezo.ui.qrcode.QrCaptureListener;
import com.seldezo.ui.qrcode.ViewfinderView;
import com.seldezo.ui.qrcode.camera.CameraManager;

public class QRCodeCaptureActivityBase extends SeldezoActivityBase
	implements QrCaptureListener, SurfaceHolder.Callback {

	/**
	 * Written by subclasses; while true, onResume skips all camera and viewfinder setup.
	 */
	protected boolean resultPending;
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log2.logWarning("(QR) Null serface was created");
		}
    	// surfaceReady ensures the camera is opened once per surface; surfaceDestroyed clears it
    	// so the next surface opens it again.
    	if (!surfaceReady){
    		this.surfaceReady = true;
    		initCamera(holder);
    	}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.surfaceReady = false;
	}

	public void showScanner() {
	    this.viewfinder.setVisibility(View.VISIBLE);
	}
	
	@Override
	public ViewfinderView getViewfinderView() {
		return this.viewfinder;
	}

	@Override
	public Handler getCaptureHandler() {
		return handler;
	}

	@Override
	public void onScanResult(Result rawResult, Bitmap barcode) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flag is added before super.onCreate so the screen stays on while scanning.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		this.handler = null;
		this.surfaceReady = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_CAMERA:
            // Handle these events so they don't launch the Camera app
            return true;
        case KeyEvent.KEYCODE_FOCUS:
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The handler is dropped so initCamera builds a new one bound to the reopened camera.
		if (handler != null) {
			handler.stop();
            handler = null;
        }
        cameraManager.close();
        // The callback is removed only while no surface exists; onResume adds it again in that
        // same state.
        if (!surfaceReady){
        	CameraSurfaceView surfaceView = ((CameraSurfaceView)findViewById(R.id.preview_view));
    	    SurfaceHolder surfaceHolder = surfaceView.getSurface().getHolder();
        	surfaceHolder.removeCallback(this);
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (resultPending) {
			return;
		}
        // Created lazily and kept across pause and resume.
        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication());
        }
        if (viewfinder == null){
        	viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        }
        showScanner();
	    CameraSurfaceView surfaceView = ((CameraSurfaceView)findViewById(R.id.preview_view));
	    SurfaceHolder surfaceHolder = surfaceView.getSurface().getHolder();
        if (surfaceReady){
        	initCamera(surfaceHolder);
        }else{
    	    surfaceHolder.addCallback(this);
    	    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
	}

	/**
	 * Opens the camera on the given surface, then sizes the preview and the viewfinder frame to
	 * the camera's preview size. Any Throwable is logged and finishes the activity instead of
	 * leaving a blank preview.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.open(this, surfaceHolder, true, false);
            if (handler == null) {
                handler = new CaptureHandler(this, cameraManager);
			}
            Point size = cameraManager.getConfigManager().getPreviewSize();
            CameraSurfaceView surfaceView = ((CameraSurfaceView)findViewById(R.id.preview_view));
            surfaceView.setPreviewSize(size);
    		viewfinder.setFrameMetrics(cameraManager.getFramingRect(), cameraManager.getConfigManager().getScreenResolution(), size);
        } catch (Throwable ioe) {
        	Log2.logError("(QR) Failed to init camera", ioe);
            finish();
        }
        
 	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}
	
	private CaptureHandler handler;
    private ViewfinderView viewfinder;
    private CameraManager cameraManager;
    private boolean surfaceReady;

}
