/*
 * Runs an in-app camera screen that shows a live preview, takes one or more photos or accepts a
 * gallery pick, and hands the result on. Control runs from onCreate and onResume into
 * resumePreview and the base class's camera start, then through the callbacks onCameraOpened and
 * onPreviewStarted, which set up flash, zoom, focus and face detection. A shutter press or volume
 * key calls takePicture, which captures either through Camera.takePicture or by grabbing a preview
 * frame. The image ends in onPictureTaken and processCapturedBitmap, which store it in
 * CapturedImages under cameraResult and then loop back for another shot or leave through
 * showResultOrPreview. Shared flags such as busy, previewReady, previewPending, flipping, paused
 * and finishing gate the user actions, and rotation state turns the buttons to follow how the
 * device is held.
 */
package com.seldezo.ui.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.Log2;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.IconColor;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.Event;
import com.seldezo.events.SafeHandler;
import com.seldezo.events.SafeHandlerEvents;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.AnimatedRotateDrawableDelegate;
import com.seldezo.ui.AttachmentSource;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.ImagePickEvents;
import com.seldezo.ui.PopupDialog;
import com.seldezo.ui.SpinningDrawable;
import com.seldezo.ui.ViewUtils;
import com.seldezo.ui.camera.cropping.CropImageView;
import com.seldezo.ui.camera.utils.CameraUtils;
import com.seldezo.ui.camera.utils.CapturedImages;
import com.seldezo.ui.camera.utils.PreviewImage;
import com.seldezo.util.BackPressUtils;

import dagger.Lazy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Receives JPEG data through Camera.PictureCallback and is the delegate that reports when the
 * close button's rotation animation stops.
 */
public class CameraCaptureActivity extends SeldezoActivityBase
        implements Camera.PictureCallback, SafeHandlerEvents, AnimatedRotateDrawableDelegate {

    // widgets
    private ImageView blackView;
    /**
     * Used only in profile-picture mode, as a locked square overlay over the live preview; the
     * real crop is done by a separate cropper view.
     */
    private CropImageView cropView;
    private TouchIndicatorView touchIndicator;
    private View buttonsLayout;
    private ImageButton shutterButton;
    private ImageButton flipButton;
    private ImageButton flashButton;
    private ImageButton closeButton;
    private ImageButton galleryButton;
    private LinearLayout zoomLayout;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private View imageCounterContainer;
    private TextView imageCounter;
    private FaceIndicatorView faceIndicator;

    // choosing image from library
    private ImagePickEvents imagePickEvents;

    // data
    private String cameraResult; // key of the current result
    private boolean profilePicture = false; // taking a new profile picture
    private boolean profileOnly = false; // taking a new profile picture and not allowing the user to choose from the library
    private int maxImages = 1; // number of images to capture
    private final int initialImageCount; // how many images already exist before we started

    // flash
    private FlashMode flashMode = FlashMode.AUTO;

    // zoom
    private int zoomDirection;
    private static final int ZOOM_IN = 1;
    private int maxZoom;
    /**
     * Set by applyZoom and cleared on each ACTION_DOWN, so a finger lifted after a pinch or zoom
     * step doesn't also trigger tap-to-focus.
     */
    private boolean zoomed;

    // camera
    private boolean ready;
    /**
     * True from flipCamera until onCameraOpened; while it is set, UI rotations are skipped.
     */
    private boolean flipping;
    /**
     * True from takePicture until onPictureTaken or a failure path clears it; blocks a second
     * capture, flash and gallery taps, zoom and tap-to-focus.
     */
    private boolean busy;
    /**
     * Set by resumePreview and cleared in onCameraOpened, so the camera is started at most once
     * per resume.
     */
    private boolean previewPending;
    private boolean autoFlashAvailable;
    private boolean previewReady;
    private boolean paused;
    private ScaleGestureDetector scaleDetector;
    /**
     * True only between onCreate and the end of the first onResume, so only the first start takes
     * the delayed path that also reveals the buttons.
     */
    private boolean startPending;

    // focus
    private boolean focusSupported;

    /**
     * Side of the tap-to-focus box in view pixels; the metering box uses 1.5 times this.
     */
    private static final int FOCUS_AREA_SIZE = 300;
    private Camera.Area focusArea;
    private ArrayList<Camera.Area> focusAreas;
    private Camera.Area meteringArea;
    private ArrayList<Camera.Area> meteringAreas;
    private float touchX;
    private float touchY;
    /**
     * Holds the inverse of the camera-to-view transform built in onPreviewStarted, turning view
     * pixels into the camera's area coordinates.
     */
    private Matrix previewMatrix;
    /**
     * Cached sharpness value written to the camera parameters; -1 means it hasn't been derived
     * yet.
     */
    private int sharpness = -1;

    // orientation/rotation
    public static final int ROTATION_UNKNOWN = -1;
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;
    private static final int ROTATION_ANIMATION_MS = 200;

    private boolean rotationAnimating;
    /**
     * Holds only the latest rotation requested while an animation runs; newer requests replace
     * older ones.
     */
    private PendingTap pendingTap;
    private OrientationEventListener orientationListener;
    /**
     * rotation is the latest orientation band the sensor reported; displayRotation is what the
     * buttons were last animated to; photoRotation is rotation frozen at the moment of capture or
     * pick.
     */
    private int rotation;
    private int displayRotation; // rotation the UI elements are currently shown at
    private int photoRotation;
    private boolean naturallyLandscape;

    // injected
    @Inject
    protected Lazy<MessageEnvironment> _messageEnvironmentProvider;

    // misc
    private static final int INITIAL_RESULT = 0;
    private SafeHandler handler;
    private static final String ID_EXTRA_KEY = "id";
    private String captureId;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Shared by all instances and accessed only under the class lock; holds capture ids whose
     * gallery result arrived after their activity was destroyed, so a restored instance with that
     * id closes at once.
     */
    private static HashSet<String> killedSessionIds;
    private String captureSessionId;
    private boolean returnValue;

    public enum FlashMode {
        OFF,
        AUTO,
        ON;

        public static String flashIconFor(FlashMode mode) {
            switch (mode) {
                case ON:
                    return "ic_camera_flash_on";
                case OFF:
                    return "ic_camera_flash_off";
                default:
                    return "ic_camera_flash_auto";
            }
        }

        /**
         * Cycles OFF, AUTO, ON and back to OFF when auto flash exists, and OFF, ON, OFF otherwise;
         * AUTO without auto flash drops to OFF.
         */
        public FlashMode nextMode(boolean hasAutoFlash) {
            if (this == OFF) {
                return hasAutoFlash ? AUTO : ON;
            } else if (this == AUTO && hasAutoFlash) {
                return ON;
            } else {
                return OFF;
            }
        }
    }

    public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ZoomScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The scale factor is truncated, so a spread between 1 and 2 gives 1 and zooms in one
            // step, a pinch below 1 gives 0 and zooms out, and 2 or more matches neither
            // direction.
            zoomDirection = (int) detector.getScaleFactor();
            applyZoom();
            return true;
        }
    }

    public static class PendingTap {
        int rotation;
        int duration;

        public PendingTap(int rotation, int duration) {
            this.rotation = rotation;
            this.duration = duration;
        }
    }

    public CameraCaptureActivity() {
        focusAreas = null;
        zoomDirection = ZOOM_IN;
        ready = false;
        previewPending = false;
        autoFlashAvailable = true;
        previewReady = false;
        paused = false;
        returnValue = false;
        maxImages = 1;
        // Reads the CapturedImages count when the instance is constructed, before onCreate, so
        // images added later in this session aren't counted here.
        initialImageCount = getImageCount();
        zoomDirection = ZOOM_IN;
        zoomed = false;
        focusSupported = false;
        rotationAnimating = false;
        sharpness = -1;
    }

    // SeldezoActivityBase functions

    @Override
    public void finishTask() {
        // Lets BackPressUtils handle the back press, with the supplied action closing the screen
        // and discarding the current result.
        BackPressUtils.Companion.handleBackPress(this, () -> {
            finishWithResult(INITIAL_RESULT);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCameraFailed() {
        super.onCameraFailed();
        finishWithResult(R.id.result_camera_failed);
    }

    @Override
    public void onCameraOpened() {
        Camera.Parameters parameters = ViewUtils.getParameters(cameraManager.getCamera());
        if (parameters == null) {
            finishWithResult(R.id.result_camera_failed);
            return;
        }

        List<String> modes = parameters.getSupportedFlashModes();
        // Auto flash is offered only if the driver lists it and capture doesn't go through preview
        // frames, where only the torch can light the picture.
        autoFlashAvailable = modes != null && modes.contains(Camera.Parameters.FLASH_MODE_AUTO)
                && !cameraManager.usesPreviewCapture();
        // A saved AUTO choice that this camera can't honour becomes OFF, and the icon is refreshed
        // to match.
        if (!autoFlashAvailable && flashMode == FlashMode.AUTO) {
            flashMode = flashMode.nextMode(false);
            updateButtonIcons();
        }
        // Visibility is decided before applyFlashMode, which only writes a flash mode while the
        // flash button is visible.
        updateFlashButton();

        previewPending = false;
        Camera.Size size = parameters.getPreviewSize();
        Point previewSize = new Point(size.width, size.height);
        // The surface view gets the driver's preview size to lay out the preview.
        surfaceView.setPreviewSize(previewSize);
        applyFlashMode();
        flipping = false;
        // flipping is cleared first, so this rotation isn't skipped by animateRotation.
        rotateUi(rotation, 0);
        paused = false;
        orientationListener.enable();
    }

    @Override
    public void onPreviewStarted() {
        // Builds the transform from the driver's area space, -1000 to 1000 on each axis, to view
        // pixels: rotate by the display orientation, scale 2000 units to the view size, then shift
        // the origin to the view centre. Inverting it lets taps map back: on a 1080 by 1920 view,
        // a tap at 540, 960 maps to 0, 0.
        int originalRotation = cameraManager.getDisplayOrientation();
        Matrix matrix = new Matrix();
        matrix.postRotate(originalRotation);
        matrix.postScale(surfaceView.getWidth() / 2000f, surfaceView.getHeight() / 2000f);
        matrix.postTranslate(surfaceView.getWidth() / 2f, surfaceView.getHeight() / 2f);
        matrix.invert(previewMatrix);

        // The black cover stays up while a gallery pick is in progress or the screen is closing.
        if (!pickingImage && !finishing) {
            if (blackView != null) {
                blackView.setVisibility(View.INVISIBLE);
            }
        }

        // prepare zoom
        boolean zoomSupported;
        Camera.Parameters parameters = ViewUtils.getParameters(cameraManager.getCamera());
        zoomSupported = parameters != null && parameters.isZoomSupported();
        if (zoomSupported) {
            maxZoom = parameters.getMaxZoom();
        }

        // The zoom buttons are shown only when the driver supports zoom and a view in the window
        // holds focus.
        if (zoomSupported && getCurrentFocus() != null) {
            ThemedIcons.setViewIconOfType(zoomInButton, "ic_magnify_plus_outline", IconColor.WHITE_WITH_SHADOW);
            ThemedIcons.setViewIconOfType(zoomOutButton, "ic_magnify_minus_outline", IconColor.WHITE_WITH_SHADOW);
            zoomLayout.setVisibility(View.VISIBLE);
        } else {
            zoomLayout.setVisibility(View.INVISIBLE);
        }

        // prepare focus
        if (!cameraManager.isBackCamera() && parameters != null && parameters.getMaxNumDetectedFaces() > 0) {
            ensureFaceIndicator();
            Camera.FaceDetectionListener listener = (faces, camera) -> updateFaces(faces);
            if (!focusController.startFaceDetection(listener)) {
                Log2.warn("(CAMERA) " + "Face detection failed, attempting normal auto focus");
                focusController.startAutoFocus();
            }
        } else {
            focusController.startAutoFocus();
        }
        List<String> focusModes = parameters != null ? parameters.getSupportedFocusModes() : null;
        // Tap-to-focus needs a movable lens, FOCUS_MODE_AUTO and at least one focus area; a null
        // parameter set leaves focusModes null, so the check fails before getMaxNumFocusAreas is
        // reached.
        focusSupported = !cameraManager.isFixedFocus()
                && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                && parameters.getMaxNumFocusAreas() >= 1;

        // From here on, captures, flips, zoom and tap-to-focus are accepted.
        previewReady = true;
    }

    // Activity functions

    @Override
    public void finish() {
        super.finish();
        Log2.info("(CAMERA) " + "CameraCaptureActivity finishing");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while the camera screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // A fresh start gets a new capture id; a restored one reuses the saved id so a gallery
        // result that reached a destroyed instance can be matched here.
        if (savedInstanceState == null) {
            captureId = CoreServices.resolveCrypto().generateId();
            Log2.info("(CAMERA) " + "CameraCaptureActivity opening");
        } else {
            captureId = savedInstanceState.getString(ID_EXTRA_KEY, null);
            synchronized (CameraCaptureActivity.class) {
                if (killedSessionIds != null) {
                    // remove returns true only when the id was recorded by onImagesSelected, and
                    // it also clears the entry so the check fires once.
                    if (killedSessionIds.remove(captureId)) {
                        finish();
                        return;
                    }
                }
            }
        }

        setContentView(R.layout.activity_camera_capture);

        // read extras
        profilePicture = getIntent().getBooleanExtra("profilePicture", false);
        profileOnly = getIntent().getBooleanExtra("profileOnly", false);
        returnValue = getIntent().getBooleanExtra("returnValue", false);
        maxImages = getIntent().getIntExtra("maxImages", 1);
        captureSessionId = getIntent().getStringExtra("captureSessionId");
        cameraResult = getIntent().getStringExtra("cameraResult");
        // Defaults to the back camera except for profile pictures, which start on the front
        // camera.
        useBackCamera = getIntent().getBooleanExtra("backCamera", !profilePicture);

        // UI elements
        blackView = findViewById(R.id.blackImageView);
        cropView = findViewById(R.id.cropOverlayView);
        touchIndicator = findViewById(R.id.touchIndicatorView);
        buttonsLayout = findViewById(R.id.buttons);
        shutterButton = buttonsLayout.findViewById(R.id.cameraButton);
        flipButton = buttonsLayout.findViewById(R.id.flipButton);
        flashButton = buttonsLayout.findViewById(R.id.flashToggleButton);
        closeButton = buttonsLayout.findViewById(R.id.cameraCloseButton);
        galleryButton = buttonsLayout.findViewById(R.id.cameraGalleryButton);
        zoomLayout = findViewById(R.id.zoomLayout);
        zoomInButton = zoomLayout.findViewById(R.id.zoomInButton);
        zoomOutButton = zoomLayout.findViewById(R.id.zoomOutButton);
        imageCounterContainer = findViewById(R.id.cameraImageCounterContainer);
        imageCounter = findViewById(R.id.cameraImageCounter);
        imageCounterContainer.setOnClickListener(v -> showResultOrPreview());
        updateImageCounter();

        // Until onDestroy clears it, a non-null handler tells onImagesSelected that this instance
        // can still take a result.
        handler = new SafeHandler(this);
        naturallyLandscape = CameraUtils.isNaturallyLandscape(this);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                handleOrientation(orientation);
            }
        };
        orientationListener.enable();

        // Each list holds one area object whose rect is replaced on every tap, with weight 1000.
        focusArea = new Camera.Area(new Rect(), 1000);
        focusAreas = new ArrayList<>();
        focusAreas.add(focusArea);
        meteringArea = new Camera.Area(new Rect(), 1000);
        meteringAreas = new ArrayList<>();
        meteringAreas.add(meteringArea);
        scaleDetector = new ScaleGestureDetector(this, new ZoomScaleListener());

        imagePickEvents = new ImagePickEvents() {
            @Override
            public AttachmentSource getAttachmentSource() {
                return AttachmentSource.BROWSE;
            }

            @Override
            public CharSequence getTitle() {
                return CoreServices.resolveLanguageManager().getString("select_image");
            }

            @Override
            public int getMaxImageSize() {
                // Profile pictures are limited to 960; other picks to one and a half times the
                // chat image size, for example 1024 becomes 1536.
                if (profilePicture) {
                    return 960;
                }
                MessageEnvironment messageEnvironment = _messageEnvironmentProvider.get();
                return (messageEnvironment.getTalkScreen().getImageSize() * 3) / 2;
            }

            @Override
            public boolean isCropEnabled() {
                return false;
            }

            @Override
            public boolean isPreviewEnabled() {
                return false;
            }

            @Override
            public Activity getActivity() {
                return CameraCaptureActivity.this;
            }

            @Override
            public int getMaxImageCount() {
                return maxImages;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void displayMessage(CharSequence title) {
                showMessage(title);
            }

            @Override
            public boolean onImagesSelected(ImagePickEvents.PickedImage... data) {
                // With no handler the activity is already destroyed, so the id is recorded and a
                // restored instance with this id closes; false is returned to signal the pick
                // wasn't taken.
                if (handler == null) {
                    synchronized (CameraCaptureActivity.class) {
                        if (killedSessionIds == null) {
                            killedSessionIds = new HashSet<>();
                        }
                        killedSessionIds.add(captureId);
                    }
                    return false;
                } else {
                    // Posted through the handler, so the picked images are processed on its
                    // thread.
                    handler.post(() -> CameraCaptureActivity.this.onImagesPicked(data));
                    return true;
                }
            }

            @Override
            public boolean isResizeEnabled() { return true; }

            @Override
            public boolean isAnimatedAllowed() { return false; }

            @Override
            public CharSequence getItemTitle(int position) { return null; }

            @Override
            public Drawable getItemIcon(int position) { return null; }

            @Override
            public int getItemCount() { return 0; }

            @Override
            public void onItemClick(int id) { }

            @Override
            public void onProgressChanged(boolean showing) {
                adjustVisibleCount(showing);
            }

            @Override
            public boolean handleEvent(Event event) {
                return false;
            }
        };

        shutterButton.setOnClickListener(v -> {
            if (finishing) {
                return;
            }
            takePicture();
        });
        shutterButton.requestFocus();

        closeButton.setOnClickListener(v -> {
            if (finishing) {
                return;
            }
            // If images were added and the caller wants a value back, the close button returns
            // them; in multi-image preview mode with more than one image it asks whether to delete
            // the session; otherwise it closes and discards the current result.
            if (initialImageCount < getImageCount() && returnValue) {
                showResultOrPreview();
            } else if (maxImages != 1 && !returnValue && getImageCount() > 1) {
                confirmDeletePhoto();
            } else {
                finishWithResult(INITIAL_RESULT);
            }
        });

        flipButton.setOnClickListener(v -> flipCamera());

        galleryButton.setOnClickListener(v -> {
            if (busy) {
                return;
            }
            openGallery();
        });

        if (profileOnly) {
            galleryButton.setVisibility(View.GONE);
        }

        flashButton.setOnClickListener(v -> {
            if (busy) {
                return;
            }
            // Steps the flash mode, writes it to the driver and redraws the icon; the new icon is
            // then rotated to the current orientation without animation.
            flashMode = flashMode.nextMode(autoFlashAvailable);
            applyFlashMode();
            updateButtonIcons();
            rotateUi(rotation, 0);
        });

        zoomInButton.setOnClickListener(v -> {
            zoomDirection = ZOOM_IN;
            applyZoom();
        });
        zoomOutButton.setOnClickListener(v -> {
            // 0 is the zoom-out direction in applyZoom.
            zoomDirection = 0;
            applyZoom();
        });

        previewMatrix = new Matrix();

        // ready stays false until onPreviewReady, so updateFlashButton does nothing before then.
        ready = false;
        startPending = true;
        blackView.setVisibility(View.VISIBLE);
        updateImageCounter();
    }

    @Override
    public void onDestroy() {
        // The listener is disabled and the handler dropped so late sensor events and posted
        // focus-indicator hides do nothing after destruction.
        super.onDestroy();
        Log2.info("(CAMERA) " + "CameraCaptureActivity destroyed");
        if (orientationListener != null) {
            orientationListener.disable();
        }
        handler = null;
        removeLayoutListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys act as a shutter; returning true consumes them so they don't change the
        // volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            takePicture();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes volume key releases as well, pairing with onKeyDown.
        return (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log2.info("(CAMERA) " + "Got new intent");
        if (intent == null) {
            return;
        }

        // The kill request is honoured only when the current key no longer holds an image in
        // CapturedImages.
        if (CapturedImages.find(cameraResult) != null) {
            // the current result still exists, so the new intent is ignored
            Log2.info("(CAMERA) " + "Ignored new intent");
            return;
        }

        // a new intent may ask to close the session that uses the same camera result
        String existingCameraResult = intent.getStringExtra("existingCameraResult");
        if (existingCameraResult != null && existingCameraResult.equals(cameraResult)
                && intent.getBooleanExtra("kill", false)) {
            // RESULT_OK matches neither INITIAL_RESULT nor the failure id, so finishWithResult
            // leaves CapturedImages untouched.
            finishWithResult(RESULT_OK);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, animateRotation does nothing; onCameraOpened or a gallery return in
        // resumePreview clears the flag and re-enables the listener.
        paused = true;
        orientationListener.disable();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Frames that arrive while closing are dropped, and busy stays set in that case.
        if (finishing) {
            return;
        }
        Log2.info("(CAMERA) " + "Took picture");
        if (data != null && data.length > 0) {
            BitmapFactory.Options options = CameraUtils.getBitmapOptions(this);
            try {
                Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (image != null) {
                    // Back camera frames are turned by the display orientation; front camera
                    // frames are flipped vertically first and then turned by 360 minus it, undoing
                    // the mirroring.
                    Matrix matrix = new Matrix();
                    if (cameraManager.isBackCamera()) {
                        matrix.postRotate(cameraManager.getDisplayOrientation());
                    } else {
                        matrix.postRotate(360 - cameraManager.getDisplayOrientation());
                        matrix.preScale(1.0f, -1.0f);
                    }
                    Bitmap ret = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
                    // createBitmap may return the same object; the source is recycled only when a
                    // new bitmap was made.
                    if (ret != null && image != ret) {
                        image.recycle();
                        image = ret;
                    }
                    processCapturedBitmap(image, true);
                } else {
                    Log2.warn("(CAMERA) " + "Taken camera picture couldn't be decoded. Use system camera instead.");
                    onCameraFailed();
                }
            } catch (OutOfMemoryError ex) {
                Log2.warn("(CAMERA) " + "There wasn't enough memory to decode the data array into a bitmap. Use system camera instead.");
                onCameraFailed();
            }
        } else {
            Log2.warn("(CAMERA) " + "There wasn't enough memory to allocate the data array. Use system camera instead.");
            onCameraFailed();
        }
        // Clears busy after every non-finishing path, including the failures.
        setCaptureBusy(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.prepareActivity(this);

        if (!finishing) {
            CoreServices.resolveAnalyticsController().trackScreen("Camera");

            // paused is still true when the camera hasn't reopened since onPause, so the refresh
            // runs only on the first resume or after it has been cleared.
            if (!paused) {
                ViewUtils.refreshActivity(this);
            }

            resumePreview();
        }
        // Any later resume starts the camera at once instead of through the delayed path.
        startPending = false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved so a recreated instance can be matched against killedSessionIds.
        savedInstanceState.putString(ID_EXTRA_KEY, captureId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch can set zoomed before ACTION_UP
        // arrives.
        scaleDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                zoomed = false;
                break;
            case MotionEvent.ACTION_UP:
                // A lift focuses only if it wasn't part of a zoom and the preview accepts input.
                if (!zoomed && previewReady && !busy) {
                    handleTouchFocus();
                }
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setTheme(int resId) {
        // Ignores the requested theme and always uses the fullscreen black style.
        super.setTheme(R.style.Fullscreen_Black);
    }

    // private functions

    private void ensureFaceIndicator() {
        // Created and added to the layout once; every later call only reconfigures it for the
        // current camera and view size, mirroring it for a non-back camera.
        if (faceIndicator == null) {
            faceIndicator = new FaceIndicatorView(this);
            faceIndicator.setVisibility(View.INVISIBLE);
            RelativeLayout layout = findViewById(R.id.cameraCaptureLayout);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(faceIndicator, p);
        }
        faceIndicator.setDisplayOrientation(cameraManager.getDisplayOrientation());
        faceIndicator.setPreviewViewWidth(surfaceView.getWidth());
        faceIndicator.setPreviewViewHeight(surfaceView.getHeight());
        faceIndicator.setMirror(!cameraManager.isBackCamera());
    }

    /**
     * Only the first call takes effect because finishing is set before anything else.
     */
    private void finishWithResult(int result) {
        if (finishing) {
            return;
        }
        finishing = true;

        // Cancel and failure throw away the image under the current key; result_image_taken keeps
        // it for the next screen.
        if (result == INITIAL_RESULT || result == R.id.result_camera_failed) {
            CapturedImages.remove(cameraResult);
        }

        finish();
    }

    /**
     * Shows the square crop frame over the preview for profile pictures. Before layout the view
     * reports zero size, so a global layout listener re-runs this method and is removed once a
     * size exists; layoutListener being non-null ensures only one is registered.
     */
    private void updateCropLayout() {
        if (cropView == null) {
            return;
        }
        View contentView = findViewById(android.R.id.content);
        cropView.setVisibility(View.VISIBLE);
        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();
        if (cropWidth > 0 && cropHeight > 0) {
            // The overlay needs some image to draw its frame, so a blank alpha-only bitmap of the
            // view's size is given.
            cropView.setImageBitmap(Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ALPHA_8));
        }
        cropView.setAspectRatio(1, 1);
        cropView.setMaxCropResultSize(640, 640);
        cropView.setGuidelines(CropImageView.Guidelines.OFF);
        cropView.setLocked(true);
        cropView.setEnabled(false);
        int w = contentView.getWidth();
        int h = contentView.getHeight();
        if (w > 0 && h > 0) {
            cropView.setMaxWidth(w);
            cropView.setMaxHeight(h);
        }
        if (cropWidth > 0 && cropHeight > 0) {
            removeLayoutListener();
            if (!cropView.hasImage()) {
                cropView.setImageBitmap(Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ALPHA_8));
            }
        } else {
            if (layoutListener == null) {
                layoutListener = () -> updateCropLayout();
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * Turns the latest NV21 preview frame into JPEG bytes at quality 100 so it can go through the
     * same path as a real capture; returns null without a camera or parameters.
     */
    private byte[] captureCurrentFrame() {
        Camera camera = cameraManager.getCamera();
        if (camera == null) {
            return null;
        }
        Camera.Parameters params = ViewUtils.getParameters(camera);
        if (params == null) {
            return null;
        }
        Camera.Size previewSize = params.getPreviewSize();
        // Passing null strides lets YuvImage work them out from the width for NV21.
        YuvImage previewImage = new YuvImage(previewFrame, ImageFormat.NV21,
                previewSize.width, previewSize.height, null);
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        previewImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height),
                100, bytesOut);
        return bytesOut.toByteArray();

    }

    private void cancelSession() {
        // Removes the whole capture session before closing with the discard result.
        CapturedImages.deleteSession(this, captureSessionId, true, true);
        finishWithResult(INITIAL_RESULT);
    }

    private void flipCamera() {
        // Ignored mid-capture or before the current preview has started; previewReady stays false
        // until the new camera's onPreviewStarted.
        if (!previewReady || busy) {
            return;
        }
        flipping = true;
        previewReady = false;
        useBackCamera = !useBackCamera;
        updateButtonIcons();
        // flipping is already set, so this call skips the animation for the new icons.
        rotateUi(rotation, 0);
        if (faceIndicator != null) {
            faceIndicator.setVisibility(View.INVISIBLE);
        }
        Log2.info("(CAMERA) " + "Flipping camera to " + (useBackCamera ? "back camera" : "front camera"));
        if (useBackCamera) {
            openBackCamera();
        } else {
            openFrontCamera();
        }
    }

    private int getImageCount() {
        // Counts every entry in CapturedImages, not only this screen's captures.
        return CapturedImages.getAll().size();
    }

    private void openGallery() {
        // pickingImage keeps the black cover up and stops resumePreview from restarting the camera
        // when the screen comes back.
        pickingImage = true;
        CoreServices.resolveUiManager().pickImage(this, imagePickEvents, cameraResult, captureSessionId);
    }

    private void showResultOrPreview() {
        String cameraResult = this.cameraResult;
        // If the current key holds no image, the last key in the map's iteration order is used
        // instead, or null when the map is empty.
        if (CapturedImages.get(cameraResult) == null) {
            Set<String> files = CapturedImages.getAll().keySet();
            cameraResult = files.stream().reduce((f, s) -> s).orElse(null);
        }
        // With returnValue the key goes straight back to the caller; otherwise the preview screen
        // is opened with the capture settings and this screen closes keeping the image.
        if (returnValue) {
            Intent intent = new Intent();
            intent.putExtra("cameraResult", cameraResult);
            setResult(RESULT_OK, intent);
            finishWithResult(R.id.result_image_taken);
        } else {
            prepareToLeave();
            Intent intent = new Intent(this, CameraPreviewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("photoRotation", photoRotation);
            intent.putExtra("naturallyLandscape", naturallyLandscape);
            intent.putExtra("profilePicture", profilePicture);
            intent.putExtra("backCamera", useBackCamera);
            intent.putExtra("cameraResult", cameraResult);
            intent.putExtra("profileOnly", profileOnly);
            intent.putExtra("maxImages", maxImages);
            intent.putExtra("captureSessionId", captureSessionId);
            // this screen closes, so the preview's result goes on to the screen that opened the camera
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finishWithResult(R.id.result_image_taken);
        }
    }

    private void resumePreview() {
        // Returning from the gallery only resumes orientation updates; the camera isn't restarted.
        if (pickingImage) {
            paused = false;
            orientationListener.enable();
        } else {
            if (!previewPending) {
                previewPending = true;
                // The first start after onCreate goes through the delayed path, which also reveals
                // the buttons and crop frame once the camera is started.
                if (startPending) {
                    restartPreviewDelayed();
                } else {
                    ensureSurfaceView();
                    startCamera();
                }
            }
        }
    }

    private void handleTouchFocus() {
        if (focusSupported && cameraManager != null && cameraManager.getCamera() != null) {
            int x = (int) touchX;
            int y = (int) touchY;
            // Taps outside the preview surface are ignored.
            if (ViewUtils.isPointInView(x, y, surfaceView, 0)) {
                // The focus box is 300 by 300 and the metering box 450 by 450, both centred on the
                // tap and mapped into driver space.
                focusArea.rect = calculateFocusRect(FOCUS_AREA_SIZE, FOCUS_AREA_SIZE, 1f, x, y,
                        surfaceView.getWidth(), surfaceView.getHeight());
                meteringArea.rect = calculateFocusRect(FOCUS_AREA_SIZE, FOCUS_AREA_SIZE, 1.5f, x, y,
                        surfaceView.getWidth(), surfaceView.getHeight());
                showFocusIndicator();
                focusController.focusOnAreas(focusAreas, meteringAreas);
            }
        }
    }

    private void applyZoom() {
        if (cameraManager == null) {
            return;
        }
        if (previewReady && !busy) {
            Camera camera = cameraManager.getCamera();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = ViewUtils.getParameters(camera);
            if (parameters != null) {
                // Any attempt counts as zoomed, even if zoom is already at an end and the value
                // doesn't change.
                zoomed = true;
                int zoom = parameters.getZoom();
                // Moves one step per call, held within 0 and maxZoom; for example zoom 10 of
                // maxZoom 10 stays 10.
                if (zoomDirection == ZOOM_IN) {
                    if (zoom < maxZoom) {
                        ++zoom;
                    }
                } else if (zoomDirection == 0) {
                    if (zoom > 0) {
                        --zoom;
                    }
                }
                parameters.setZoom(zoom);
                try {
                    // Errors from the driver when setting parameters are ignored, leaving the
                    // previous zoom.
                    cameraManager.getCamera().setParameters(parameters);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private void hideFocusIndicator() {
        touchIndicator.setVisibility(View.INVISIBLE);
    }

    private void restartPreviewDelayed() {
        if (isUsable()) {
            // Waits 75 ms, then checks again that the activity is still usable before touching the
            // camera and views.
            _uiRunner.runDelayed(() -> {
                if (isUsable()) {
                    ensureSurfaceView();
                    startCamera();
                    buttonsLayout.setVisibility(View.VISIBLE);
                    if (profilePicture) {
                        updateCropLayout();
                    } else {
                        cropView.setVisibility(View.GONE);
                    }
                    onPreviewReady();
                }
            }, 75);
        }
    }

    private void setCaptureBusy(boolean busy) {
        this.busy = busy;
        // The shutter button is disabled while a capture is in progress.
        shutterButton.setEnabled(!busy);
    }

    private void ensureSurfaceView() {
        // The surface is created once and inserted at index 0 so it lies beneath the buttons and
        // overlays.
        if (surfaceView == null) {
            surfaceView = new CameraSurfaceView(this);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.cameraCaptureLayout);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(surfaceView, 0, p);
        }
    }

    private void updateFlashButton() {
        // Does nothing until onPreviewReady has set ready.
        if (!ready) {
            return;
        }
        Camera camera;
        Camera.Parameters params;
        List<String> modes;
        flashButton.setVisibility(View.INVISIBLE);
        if (cameraManager == null) {
            return;
        }
        camera = cameraManager.getCamera();
        if (camera == null) {
            return;
        }
        params = ViewUtils.getParameters(camera);
        if (params == null) {
            return;
        }
        boolean hasFlash = ViewUtils.hasSystemFeature(getApplicationContext(), "android.hardware.camera.flash");
        modes = params.getSupportedFlashModes();
        // The button stays hidden without flash hardware, without a mode list, or when the only
        // mode is off.
        if (!hasFlash || modes == null || modes.isEmpty() ||
                (modes.size() == 1 && modes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
            return;
        }
        flashButton.setVisibility(View.VISIBLE);
        rotateUi(rotation, 0);
    }

    private void updateFlipButton() {
        flipButton.setVisibility(View.INVISIBLE);
        if (profileOnly) {
            return;
        }
        // The flip button shows only when a second camera exists and profile-only mode is off.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        flipButton.setVisibility(View.VISIBLE);
        rotateUi(rotation, 0);
    }

    private void confirmDeletePhoto() {
        final PopupDialog pd = new PopupDialog(true, true, true) {
            @Override
            public void dismiss() {
                // Dismisses through the activity so only the dialog it currently tracks is closed.
                CameraCaptureActivity.dismissDialog(CameraCaptureActivity.this, getDialog());
            }
        };
        pd.setMessage(_locale.getString("image_preview_delete_message"));
        setDialog(pd.createDialog(this, _locale.getString("image_preview_delete_title"), null));
        pd.addPrimaryButton(_locale.getString("image_preview_delete_positive_action"), null,
                (dialog, whichButton) -> {
                    pd.dismiss();
                    // Confirming deletes the whole session and closes with the discard result.
                    cancelSession();
                });
        pd.addSecondaryButton(_locale.getString("button_cancel"), null,
                (dialog, whichButton) -> pd.dismiss());
        pd.show();
    }

    private void showFocusIndicator() {
        // Hiding first restarts the indicator at the new tap point; it is hidden again 500 ms
        // later unless the activity was destroyed meanwhile.
        hideFocusIndicator();
        touchIndicator.setCoordinates((int) touchX, (int) touchY);
        touchIndicator.setVisibility(View.VISIBLE);
        if (handler != null) {
            handler.postDelayed(() -> {
                if (handler != null) {
                    hideFocusIndicator();
                }
            }, 500);
        }
    }

    private void capturePictureWithTorch() {
        Camera camera = cameraManager.getCamera();
        Camera.Parameters params = ViewUtils.getParameters(camera);
        // With flash ON and a torch available, the torch is lit for one second before the preview
        // frame is grabbed, then the previous flash mode is restored on whichever camera is open
        // then.
        if (flashMode == FlashMode.ON && params != null && params.getSupportedFlashModes() != null
                && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            Log2.info("(CAMERA) " + "Faking picture with flash");
            String oldMode = params.getFlashMode();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            _uiRunner.runDelayed(() -> {
                if (finishing) {
                    return;
                }
                // If the camera went away during the wait, busy is cleared so the shutter works
                // again.
                if (cameraManager == null || cameraManager.getCamera() == null) {
                    setCaptureBusy(false);
                    return;
                }
                byte[] bytes = captureCurrentFrame();
                onPictureTaken(bytes, cameraManager.getCamera());
                Camera recamera = cameraManager.getCamera();
                Camera.Parameters reparams = ViewUtils.getParameters(recamera);
                if (reparams != null) {
                    reparams.setFlashMode(oldMode);
                    recamera.setParameters(reparams);
                }
            }, 1000);
        } else {
            // Without torch support or with flash not ON, the current preview frame is used at
            // once.
            Log2.info("(CAMERA) " + "Faking picture without flash");
            byte[] bytes = captureCurrentFrame();
            onPictureTaken(bytes, camera);
        }
    }

    private void takeNormalPicture() {
        Log2.info("(CAMERA) " + "Taking normal picture");
        Camera camera = cameraManager.getCamera();
        if (camera == null) {
            setCaptureBusy(false);
            return;
        }
        // Only the JPEG callback is set, so the data arrives in onPictureTaken.
        camera.takePicture(null, null, this);
    }

    private void takePicture() {
        // Captures are refused while closing, while one is already running, or before the preview
        // has started.
        if (finishing || busy || !previewReady) {
            return;
        }
        setCaptureBusy(true);
        // The orientation at the moment of the shot is kept, so turning the device afterwards
        // doesn't change the saved rotation.
        photoRotation = rotation;
        try {
            pickingImage = false;
            Log2.info("(CAMERA) " + "Taking picture...");
            if (cameraManager.usesPreviewCapture()) {
                capturePictureWithTorch();
            } else {
                takeNormalPicture();
            }
        } catch (Throwable ex) {
            Log2.error("(CAMERA) " + "Take picture failed", ex);
            setCaptureBusy(false);
        }
    }

    private void removeLayoutListener() {
        if (layoutListener == null) {
            return;
        }
        View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        layoutListener = null;
    }

    private void updateButtonIcons() {
        ThemedIcons.setViewIconOfType(shutterButton, "ic_camera_shutter", IconColor.WHITE_WITH_SHADOW);
        ThemedIcons.setViewIconOfType(galleryButton, "ic_gallery", IconColor.WHITE_WITH_SHADOW);
        ThemedIcons.setViewIconOfType(closeButton, "ic_cancel", IconColor.WHITE_WITH_SHADOW);
        ThemedIcons.setViewIconOfType(flipButton, "ic_switch_camera", IconColor.WHITE_WITH_SHADOW);
        ThemedIcons.setViewIconOfType(flashButton, FlashMode.flashIconFor(flashMode), IconColor.WHITE_WITH_SHADOW);
    }

    private void applyFlashMode() {
        // A hidden flash button means the mode is not written; sharpness is then not written
        // either.
        if (flashButton.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            Camera camera = cameraManager.getCamera();
            Camera.Parameters params = ViewUtils.getParameters(camera);
            if (params != null) {
                if (flashMode == FlashMode.ON) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else if (flashMode == FlashMode.OFF) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }
                // Once derived, the same sharpness is written on every call. The first time, it is
                // the sum of the current and minimum values divided by four, for example 30 and 0
                // give 7; if either value doesn't parse, the minimum is used.
                if (sharpness >= 0) {
                    params.set("sharpness", Integer.toString(sharpness));
                } else if (params.get("sharpness") != null && params.get("min-sharpness") != null) {
                    try {
                        sharpness = (Integer.parseInt(params.get("sharpness")) + Integer.parseInt(params.get("min-sharpness"))) / 4;
                        params.set("sharpness", Integer.toString(sharpness));
                    } catch (NumberFormatException ex) {
                        params.set("sharpness", params.get("min-sharpness"));
                    }
                }
                camera.setParameters(params);
            }
        } catch (Throwable ignored) {
        }
    }

    private void updateImageCounter() {
        int currentImageCount = getImageCount();
        // The counter is hidden when nothing is stored yet or only one image is allowed.
        if (currentImageCount == 0 || maxImages == 1) {
            imageCounterContainer.setVisibility(View.GONE);
            return;
        }
        imageCounterContainer.setVisibility(View.VISIBLE);
        imageCounter.setText(String.valueOf(currentImageCount));
    }

    private void onPreviewReady() {
        // Marks the UI ready so updateFlashButton can act, then reveals buttons and preview.
        ready = true;
        updateButtonIcons();
        rotateUi(rotation, 0);
        blackView.setVisibility(View.INVISIBLE);
        updateFlipButton();
        updateFlashButton();
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    private void onImagesPicked(ImagePickEvents.PickedImage[] images) {
        Log2.info("(CAMERA) " + "Image chosen from library");
        pickingImage = true;
        photoRotation = rotation;
        // Only the first picked image is used; an empty array does nothing.
        if (images.length > 0) {
            processCapturedBitmap(images[0].bitmap, false);
        }
    }

    private void handleOrientation(int orientation) {
        // Maps the sensor angle to a UI rotation in 70-degree bands, leaving gaps such as 35 to 55
        // where the last rotation is kept. For a device whose natural orientation is landscape the
        // bands are shifted by 90, so a reading of 0 gives ROTATION_90.
        if (naturallyLandscape) {
            if (((orientation < 35) || (orientation > 325)) && rotation != ROTATION_90 && orientation != ROTATION_UNKNOWN) {
                rotation = ROTATION_90;
                rotateUi(ROTATION_90, ROTATION_ANIMATION_MS);
            } else if ((orientation > 145) && (orientation < 215) && rotation != ROTATION_270) {
                rotation = ROTATION_270;
                rotateUi(ROTATION_270, ROTATION_ANIMATION_MS);
            } else if (((orientation > 55) && (orientation < 125) && rotation != ROTATION_0) || orientation == ROTATION_UNKNOWN) {
                rotation = ROTATION_0;
                rotateUi(ROTATION_0, ROTATION_ANIMATION_MS);
            } else if ((orientation > 235) && (orientation < 305) && rotation != ROTATION_180) {
                rotation = ROTATION_180;
                rotateUi(ROTATION_180, ROTATION_ANIMATION_MS);
            }
        } else {
            // && binds tighter than ||, so an unknown reading always resets rotation to 0. On a
            // portrait device a reading of 90 lands in the 55 to 125 band and gives ROTATION_270.
            if (((orientation < 35) || (orientation > 325)) && rotation != ROTATION_0 || orientation == ROTATION_UNKNOWN) {
                rotation = ROTATION_0;
                rotateUi(ROTATION_0, ROTATION_ANIMATION_MS);
            } else if ((orientation > 145) && (orientation < 215) && rotation != ROTATION_180) {
                rotation = ROTATION_180;
                rotateUi(ROTATION_180, ROTATION_ANIMATION_MS);
            } else if ((orientation > 55) && (orientation < 125) && rotation != ROTATION_270) {
                rotation = ROTATION_270;
                rotateUi(ROTATION_270, ROTATION_ANIMATION_MS);
            } else if ((orientation > 235) && (orientation < 305) && rotation != ROTATION_90) {
                rotation = ROTATION_90;
                rotateUi(ROTATION_90, ROTATION_ANIMATION_MS);
            }
        }
    }

    private void processCapturedBitmap(Bitmap image, boolean fromCamera) {
        ViewUtils.refreshActivity(this);
        // For profile pictures the image is shown in the hidden cropper; camera images are cropped
        // to a square there, while gallery images are handed on uncropped.
        if (profilePicture) {
            CropImageView cv = findViewById(R.id.realCropper);
            cv.setImageBitmap(image);
            cv.setAspectRatio(1, 1);
            cv.setMaxCropResultSize(640, 640);
            cv.setGuidelines(CropImageView.Guidelines.OFF);
            View contentView = findViewById(android.R.id.content);
            cv.setLocked(true);
            cv.setMaxHeight(contentView.getHeight());
            cv.setMaxWidth(contentView.getWidth());
            if (fromCamera) {
                Bitmap ret = cv.cropImage(image, cv);
                if (ret != null) {
                    Log2.info("(CAMERA) " + "Cropped image");
                    image = ret;
                } else {
                    Log2.warn("(CAMERA) " + "Cropped bitmap was null!");
                }
            }
        }
        // Only camera images are rotated and stored here; a gallery image goes straight to
        // showResultOrPreview.
        if (fromCamera) {
            image = rotateBitmap(image);
            CapturedImages.put(cameraResult, new PreviewImage(image, false, fromCamera));
        }
        // The screen leaves after a shot in single-image mode, when the limit is reached, when no
        // images existed at start, or after a gallery pick. Otherwise, for example with maxImages
        // 5 and 2 existing images, the third shot stores the image, moves to a new key and
        // restarts the preview.
        if (maxImages == 1 || maxImages == getImageCount() || initialImageCount == 0 || !fromCamera) {
            showResultOrPreview();
        } else {
            updateImageCounter();
            cameraResult = CapturedImages.newKey();
            resumePreview();
        }
    }

    private void animateRotation(int rotation, int duration) {
        // Nothing is animated while flipping, waiting for the camera or paused, and
        // rotationAnimating stays as it was.
        if (flipping || previewPending || paused) {
            return;
        }
        rotationAnimating = true;
        int to = rotation;
        int from = displayRotation;
        // A jump of 270 degrees is turned into a 90 degree turn: from 270 to 0 the target becomes
        // 360, and from 0 to 270 it becomes -90.
        int diff = to >= from ? (to - from) : (from - to);
        if (diff == 270) {
            if (to == 0) {
                to = 360;
            } else {
                to = from - 90;
            }
        }

        // The shutter drawable is wrapped only when present; the other buttons are wrapped even
        // without one.
        Drawable d = shutterButton.getDrawable();
        if (d instanceof SpinningDrawable) {
            SpinningDrawable sd = (SpinningDrawable) d;
            sd.configure(displayRotation, to, duration / 20, duration);
            sd.start();
        } else if (d != null) {
            SpinningDrawable sdr = new SpinningDrawable(d, displayRotation, to, duration / 20, duration);
            shutterButton.setImageDrawable(sdr);
            sdr.start();
        }

        d = galleryButton.getDrawable();
        if (d instanceof SpinningDrawable) {
            SpinningDrawable sd = (SpinningDrawable) d;
            sd.configure(displayRotation, to, duration / 20, duration);
            sd.start();
        } else {
            SpinningDrawable sd = new SpinningDrawable(d, displayRotation, to, duration / 20, duration);
            galleryButton.setImageDrawable(sd);
            sd.start();
        }

        d = flashButton.getDrawable();
        if (d instanceof SpinningDrawable) {
            SpinningDrawable sd = (SpinningDrawable) d;
            sd.configure(displayRotation, to, duration / 20, duration);
            sd.start();
        } else {
            SpinningDrawable sd = new SpinningDrawable(d, displayRotation, to, duration / 20, duration);
            flashButton.setImageDrawable(sd);
            sd.start();
        }

        d = flipButton.getDrawable();
        if (d instanceof SpinningDrawable) {
            SpinningDrawable sd = (SpinningDrawable) d;
            sd.configure(displayRotation, to, duration / 20, duration);
            sd.start();
        } else {
            SpinningDrawable sd = new SpinningDrawable(d, displayRotation, to, duration / 20, duration);
            flipButton.setImageDrawable(sd);
            sd.start();
        }

        d = closeButton.getDrawable();
        if (d instanceof SpinningDrawable) {
            SpinningDrawable sd = (SpinningDrawable) d;
            sd.configure(displayRotation, to, duration / 20, duration);
            sd.start();
        } else {
            // The close button's new spinning drawable is the only one given this activity as its
            // delegate, for onAnimationStopped.
            SpinningDrawable sd = new SpinningDrawable(d, displayRotation, to, duration / 20, duration, this);
            closeButton.setImageDrawable(sd);
            sd.start();
        }

        RotateAnimation va = new RotateAnimation(displayRotation, to, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        va.setDuration(duration);
        // Keeps the counter at its final angle after the animation ends.
        va.setFillAfter(true);
        va.setInterpolator(new LinearInterpolator());
        imageCounterContainer.startAnimation(va);

        // remember the rotation the UI is turned to
        displayRotation = rotation;
    }

    private void rotateUi(int rotation, int duration) {
        // While an animation runs, a new request is queued, unless the camera is flipping,
        // starting or paused, in which case it is dropped.
        if (rotationAnimating) {
            if (flipping || previewPending || paused) {
                return;
            }
            setPendingRotation(true, rotation, duration);
        } else {
            animateRotation(rotation, duration);
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Turns the image back by the rotation at capture; for example a shot taken with rotation
        // 90 is turned by -90 degrees.
        matrix.postRotate(-photoRotation);
        try {
            Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // The source is recycled only when a new bitmap was made; if rotating fails, the
            // unrotated bitmap is returned.
            if (ret != bitmap) {
                bitmap.recycle();
            }
            return ret;
        } catch (Throwable ex) {
            logger.error("(CAMERA) " + "Error rotating bitmap", ex);
        }
        return bitmap;
    }

    private void setPendingRotation(boolean force, int rotation, int duration) {
        // force stores the request; otherwise any stored request is cleared first and then
        // replayed through rotateUi.
        if (force) {
            pendingTap = new PendingTap(rotation, duration);
        } else if (pendingTap != null) {
            int r = pendingTap.rotation;
            int d = pendingTap.duration;
            pendingTap = null;
            rotateUi(r, d);
        }
    }

    private void updateFaces(Camera.Face[] faces) {
        faceIndicator.setFaces(faces);
        // Face boxes are hidden when none are found and always in profile-picture mode.
        if (faces.length == 0 || profilePicture) {
            faceIndicator.setVisibility(View.INVISIBLE);
        } else {
            faceIndicator.setVisibility(View.VISIBLE);
        }
    }

    private Rect calculateFocusRect(int width, int height, float multiplier, int x, int y, int previewWidth,
                                    int previewHeight) {

        int scaledWidth = (int) (width * multiplier);
        int scaledHeight = (int) (height * multiplier);
        // The box is held between 0 and the view size minus its own size; for example a tap at 10,
        // 10 with a 300 box gives left and top 0.
        int left = CameraUtils.clamp(x - (scaledWidth / 2), 0, previewWidth - scaledWidth);
        int top = CameraUtils.clamp(y - (scaledHeight / 2), 0, previewHeight - scaledHeight);
        RectF rect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // Maps the view-pixel box into the driver's -1000 to 1000 area space through the inverted
        // preview transform.
        previewMatrix.mapRect(rect);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void handleRunnable(Runnable action) {
    }

    /*
     Implementation of AnimatedRotateDrawableDelegate.
     */
    @Override
    public void onAnimationStopped() {
        // Clears the animating flag before replaying a queued rotation, so that replay animates
        // instead of being queued again.
        rotationAnimating = false;
        setPendingRotation(false, 0, 0);
    }

    /*
     Dialog utils.
     */
    public static void dismissDialog(CameraCaptureActivity activity, Dialog dialog) {
        // Closes the dialog only if it is still the activity's current one.
        activity.dismissDialogIfCurrent(dialog);
    }
}
