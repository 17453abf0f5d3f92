/*
 * Base activity that opens a camera onto the preview surface and keeps its state in boolean flags.
 * setUpPreview creates a CameraManager and then either opens the camera at once or registers this
 * activity as the surface callback, so that surfaceCreated opens it later. openCamera replaces the
 * manager, installs a preview callback, builds a CameraFrameProcessor, calls the onCameraReady
 * hook and then starts the preview. The preview field must be set before setUpPreview or
 * openCamera runs, because both dereference it. onPause and onDestroy release the manager.
 */
package com.seldezo.ui.camera;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.seldezo.client.core.Log2;
import com.seldezo.config.Config;
import com.seldezo.core.CoreServices;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.qrcode.camera.CameraManager;

@SuppressWarnings("deprecation")
public class CameraActivity extends SeldezoActivityBase implements SurfaceHolder.Callback
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Starts each new instance with no surface, so the first open goes through the surface
		// callback.
		_surfaceReady = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (qrCamera != null)
			qrCamera.release();

		if (frameProcessor != null)
			frameProcessor.stop();
	}

	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Hardware focus and camera keys are consumed here
		if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause(); 

		// While suppressErrors is true, onPause keeps the camera and the surface callback in
		// place.
		if (!suppressErrors)
		{
			if (qrCamera != null)
				qrCamera.release();
			if (!_surfaceReady && preview != null)
				preview.getSurface().getHolder().removeCallback(this);
		}
	}

	/**
	 * When true, this also keeps reportOpenFailure from running after a failed open.
	 */
	boolean suppressErrors;

	// Subclass should override
	public void onCameraReady()
	{
	}

	public void setUpPreview()
	{
		if (closing)
			return;
		Window win = getWindow();
		win.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (qrCamera == null)
			qrCamera = new CameraManager(getApplication());
		// On the first call _initialized is still false, so the else branch runs and registers the
		// callback. A later call opens the camera directly if the surface is live.
		if (_surfaceReady && _initialized)
			openCamera(_useFrontCamera);
		else
		{
			SurfaceHolder h = preview.getSurface().getHolder();
			h.addCallback(this);
			h.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		_initialized = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		if (holder == null)
			Log2.error("(Camera) Null surface was created");

		// Opens the camera only when the surface goes from not ready to ready, so a repeated
		// create does not start a second open.
		if (!_surfaceReady)
		{
			_surfaceReady = true;
			openCamera(_useFrontCamera);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		_surfaceReady = false;
	}

	public void startFrontCamera()
	{
		openCamera(true);
	}

	public void startBackCamera()
	{
		openCamera(false);
	}

	private void openCamera(boolean frontCamera)
	{
		// _opening stays true until the first preview frame arrives or the open fails, so calls made
		// during an open are dropped.
		if (closing || _opening || qrCamera == null)
			return;

		_opening = true;
		_previewStarted = false;
		// The old manager is released before a new one is built, so only one manager holds the
		// camera.
		qrCamera.release();
		qrCamera = new CameraManager(getApplication());
		SurfaceHolder h = preview.getSurface().getHolder();
		try
		{
			Config config = CoreServices.resolveConfig();
			// The camera setting's value must be a Boolean. Any other type throws here, and the
			// catch below treats that as a failed open.
			qrCamera.open(this, h, frontCamera, ((Boolean)config.getCameraSetting().getValue()).booleanValue());
			qrCamera.getCamera().setPreviewCallback((core, s) ->  //onPreviewFrame
			{
				if (closing)
					return;

				if (!_previewStarted)
				{
					_previewStarted = true;
					logPreviewStarted();
					// If the manager does not need frames, the callback is removed after the first
					// frame, and lastFrame then keeps only that frame.
					if (!qrCamera.needsPreviewFrames())
						qrCamera.getCamera().setPreviewCallback(null);
					_opening = false;
				}
				lastFrame = core;
			});
			// onCameraReady runs before startPreview, so a subclass can set up the camera before
			// frames flow.
			frameProcessor = new CameraFrameProcessor(qrCamera);
			onCameraReady();
			qrCamera.startPreview();
		}
		catch (Throwable e)
		{
			// Clearing the flag lets a later call try to open again.
			_opening = false;
			if (!suppressErrors)
				reportOpenFailure();
		}
	}

	public void reportOpenFailure()
	{
		Log2.error("(CAMERA) Camera failed to open!"); 
	}

	public void logPreviewStarted()
	{
		Log2.info("(CAMERA) Camera preview started");
	}

	/**
	 * Raw bytes of the most recent frame delivered to the preview callback.
	 */
	byte[] lastFrame;
	boolean closing;
	CameraSurfaceView preview;
	CameraManager qrCamera = null;
	CameraFrameProcessor frameProcessor = null;
	private boolean _surfaceReady = false;
	boolean _useFrontCamera = true;
	private boolean _initialized;
	private boolean _previewStarted = false;
	private boolean _opening = false;
}
