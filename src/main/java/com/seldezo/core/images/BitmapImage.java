/*
 * Wraps an Android Drawable as a SeldezoImage, built from a file path, raw bytes, a Bitmap or an
 * existing Drawable. Path and byte input is fully decoded as ARGB_8888, passed through
 * applyRotation and wrapped in a BitmapDrawable that uses the login session's resources. Load
 * failures are logged and leave drawable null, which isReady reports as false. release detaches
 * the drawable and nulls it, recycling its bitmap unless ownsBitmap is set.
 */
package com.seldezo.core.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.seldezo.client.core.ClientLog;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.StringUtils;
import com.seldezo.ui.BitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

public class BitmapImage implements SeldezoImage {

    private Drawable drawable;
    /**
     * True only through the two-argument Drawable constructor; it stops release from recycling the
     * bitmap.
     */
    private boolean ownsBitmap;

    public BitmapImage(String file) {
        this(file, 0);
    }

    public BitmapImage(byte[] data) {
        this(data, 0);
    }

    public BitmapImage(String file, int orientation) {
        // A null or empty path skips decoding and leaves drawable null.
        if (StringUtils.isEmpty(file))
            return;
        try (FileInputStream input = new FileInputStream(file)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            bitmap = applyRotation(bitmap, orientation);

            // A null decode result is still wrapped here, giving a drawable with no bitmap, which
            // isReady reports as not ready.
            drawable = new BitmapDrawable(CoreServices.resolveLoginSession().getResources(), bitmap);
        } catch (Throwable ex) {
            // Any Throwable, including OutOfMemoryError while decoding, is logged and drawable
            // stays null.
            ClientLog.logException("Failed to load image file", ex);
        }
    }

    public BitmapImage(byte[] data, int orientation) {
        if (data == null || data.length <= 0) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
            bitmap = applyRotation(bitmap, orientation);
            // Unlike the path constructor, a null decode here leaves drawable null.
            if (bitmap != null) {
                drawable = new BitmapDrawable(CoreServices.resolveLoginSession().getResources(), bitmap);
                return;
            }
            ClientLog.logError("Failed to load image data (bitmap factory could returns null bitmap)");
        } catch (Throwable ex) {
            ClientLog.logException("Failed to load image data", ex);
        }
    }

    public BitmapImage(Bitmap bitmap) {
        if (bitmap != null) {
            drawable = new BitmapDrawable(CoreServices.resolveLoginSession().getResources(), bitmap);
        }
    }

    public BitmapImage(Drawable drawable) {
        this.drawable = drawable;
    }

    public BitmapImage(Drawable drawable, boolean ownsBitmap) {
        this.drawable = drawable;
        this.ownsBitmap = ownsBitmap;
    }

    private Bitmap applyRotation(Bitmap bitmap, int orientation) {
        if (bitmap != null) {
            // Only a bitmap whose top-left pixel is transparent gets replaced
            if (orientation != 0 && bitmap.getPixel(0, 0) == 0) {
                // The original is recycled only once a non-null replacement exists; if
                // withBackground returns null, the original is returned untouched.
                Bitmap clone = BitmapUtils.withBackground(bitmap, orientation);
                if (clone != null) {
                    bitmap.recycle();
                    return clone;
                }
            }
        }
        return bitmap;
    }

    @Override
    public boolean isReady() {
        if (drawable == null)
            return false;
        // Any other non-null drawable counts as ready.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            return bitmap != null;
        }
        return true;
    }

    @Override
    public void release() {
        if (drawable != null) {
            drawable.setCallback(null);
            // Recycling runs when ownsBitmap is false, which is the default, so a Bitmap handed to
            // BitmapImage(Bitmap) is recycled here as well.
            if (!ownsBitmap) {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    if (bitmap != null)
                        bitmap.recycle();
                }
            }
            // Nulling the field makes later release calls no-ops and makes isReady return false.
            drawable = null;
        }
    }

    @Override
    public Drawable get() {
        return drawable;
    }
}
