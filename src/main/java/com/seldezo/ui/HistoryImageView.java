/*
 * Shows an image that arrives asynchronously in a small and a large variant, using
 * reference-counted images. The loader callbacks onImageLoaded and onImageData filter with
 * shouldAccept, take an extra reference and post to the UI thread, where showImage checks the id
 * and mode again before drawing. The first small image for an id is kept as pendingImage, so the
 * view can fall back to it when it leaves large mode. setLargeMode is the only method that points
 * the view at a new id, so images for an id are accepted only after it.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.seldezo.client.profiles.ProfileImage;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.history.HistoryImageEvents;
import com.seldezo.platform.StringUtils;

public class HistoryImageView extends ImageViewEx implements HistoryImageEvents {
  /**
   * Id of the tile this view serves; it is compared only in normalized form and is set to null by
   * clearImage.
   */
  private String imageId;

  boolean largeMode;

  /**
   * True once an image for the current mode is on screen; a small placeholder drawn in large mode
   * leaves it false, so the large image is still accepted.
   */
  boolean showingImage;

  /**
   * First small image received for this id, held with its own reference until reset or a tile
   * change releases it.
   */
  private ReferencedImage pendingImage;

  /**
   * Image currently drawn; applyImage adds a reference when it is set and releases it when it is
   * replaced.
   */
  private ReferencedImage currentImage;

  public HistoryImageView(Context context) {
    this(context, null, 0);
  }

  public HistoryImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HistoryImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  /**
   * Releases both held references, so afterwards the view owns none; onDetachedFromWindow relies
   * on this.
   */
  public void reset() {
    clearImage();
    largeMode = false;
    showingImage = false;

    ReferencedImage pending = pendingImage;
    if (pending != null) {
      pending.release();
      pendingImage = null;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    reset();
  }

  /**
   * Example: in small mode with a pending image, calling this with the same id and largeMode true
   * keeps the pending image on screen and clears showingImage, so the large image passes
   * shouldAccept.
   */
  public void setLargeMode(String id, boolean largeMode) {
    if (!matchesId(id)) {
      // tile has been changed
      showingImage = false;
      if (pendingImage != null) {
        pendingImage.release();
        pendingImage = null;
      }
      applyImage(null, id);
    } else if (!largeMode) {
      // Returning from a large image to small image mode.
      showingImage = (pendingImage != null);
      applyImage(pendingImage, id);
    } else {
      // switching to large mode; show the small image until the large one arrives
      if (!showingImage) {
        applyImage(pendingImage, id);
      }

      // This compares against the previous mode, because the field is updated only at the end;
      // staying in large mode keeps showingImage as it was.
      if (!this.largeMode) {
        showingImage = false;
      }
    }

    this.largeMode = largeMode;
  }

  private void showImage(String id, boolean large, ReferencedImage img) {
    if (getParent() == null) {
      // detached widget
      return;
    }

    if (!matchesId(id)) {
      // tile has been changed
      return;
    }

    // compatible large/small mode
    if (large == largeMode || (!large && pendingImage == null)) {
      if (!showingImage) {
        // Only a mode match marks the image as shown. Example: with largeMode true, a small image
        // arriving first is drawn, showingImage stays false and the image becomes pendingImage, so
        // the later large image still replaces it.
        if (large == largeMode) {
          showingImage = true;
        }

        setTileIcon(img);
      }

      if (!large && pendingImage == null) {
        pendingImage = img;
        img.addRef();
      }
    }

    // Runs for any matching id, even when the image itself was ignored.
    onTileChanged(id);
  }

  public String getImageId() {
    return this.imageId;
  }

  public boolean matchesId(String id) {
    return StringUtils.normalize(this.imageId).equals(StringUtils.normalize(id));
  }

  public boolean isShowing(String id, boolean large) {
    return matchesId(id) && large == largeMode && showingImage;
  }

  @Override
  public boolean shouldLoadImage(String id, boolean isLargeImage) {
    return getParent() != null && shouldAccept(id, isLargeImage);
  }

  @Override
  public void onImageRequested(String id, boolean isLarge) {
  }

  @Override
  public void onImageLoaded(String id, ReferencedImage img, boolean isLargeImage) {
    if (img == null || !shouldAccept(id, isLargeImage)) {
      return;
    }

    // The extra reference keeps the image alive until the posted task runs on the UI thread; the
    // task releases it after setImage.
    img.addRef();
    post(() -> {
      setImage(id, isLargeImage, img);
      img.release();
    });
  }

  @Override
  public void onImageData(String id, byte[] data, boolean isLargeImage, String path) {
    if (data == null || !shouldAccept(id, isLargeImage)) {
      return;
    }

    BitmapImage bitmap = new BitmapImage(data);
    // Undecodable data is dropped here, before anything is posted.
    if (bitmap.get() == null) {
      return;
    }

    ProfileImage img = new ProfileImage(bitmap, isLargeImage ? "largepic" : "smallpic", 0L);
    img.setPath(path);
    img.addRef();
    post(() -> {
      setImage(id, isLargeImage, img); // onTileChanged called in showImage
      img.release();
    });
  }

  /**
   * The caller receives an added reference and must release it. Large requests return only the
   * displayed image in large mode; small requests prefer the displayed small image and otherwise
   * fall back to pendingImage, even in large mode.
   */
  public ReferencedImage acquireImage(boolean isLargeImage) {
    if (isLargeImage) {
      if (!largeMode || !showingImage) {
        return null;
      } else if (currentImage != null) {
        currentImage.addRef();
        return currentImage;
      }
    } else {
      if (!largeMode && showingImage && currentImage != null) {
        currentImage.addRef();
        return currentImage;
      }

      if (pendingImage != null) {
        pendingImage.addRef();
        return pendingImage;
      }
    }

    return null;
  }

  /**
   * Does nothing unless in large mode; otherwise it returns to small mode showing the pending
   * image, or a blank view if there is none.
   */
  public void showPendingImage() {
    if (!largeMode) {
      return;
    }

    largeMode = false;
    showingImage = (pendingImage != null);
    setTileIcon(pendingImage);
  }

  public boolean hasImageFor(String tile) {
    return matchesId(tile) && (pendingImage != null || showingImage);
  }

  public boolean hasImage() {
    return (pendingImage != null) || showingImage;
  }

  public void setImage(String id, boolean isLargeImage, ReferencedImage img) {
    if (img == null) {
      return;
    }

    showImage(id, isLargeImage, img);
  }

  public void onTileChanged(String tile) {
  }

  private void setTileIcon(ReferencedImage img) {
    applyImage(img, imageId);
  }

  private void applyImage(ReferencedImage img, String id) {
    imageId = id;
    ReferencedImage prev = currentImage;
    // The previous image is released before the new one gets its reference.
    if (prev != null) {
      prev.release();
    }

    currentImage = img;
    SeldezoImage zImg = null;
    if (img != null) {
      img.addRef();
      zImg = img.getImage();
    }

    Drawable drawable = null;
    if (zImg != null) {
      drawable = zImg.get();
    }
    setImageDrawable(drawable);
  }

  private boolean shouldAccept(String id, boolean forLarge) {
    // Example: with largeMode true, nothing shown and no pending image, a large image passes by
    // the first clause and a small one by the second; once a small image is pending, further small
    // images are refused.
    return matchesId(id) && ((forLarge == largeMode && !showingImage) || (!forLarge && pendingImage == null));
  }


  /**
   * Unlike reset, this keeps pendingImage and largeMode.
   */
  public void clearImage() {
    if (currentImage != null) {
      currentImage.release();
      currentImage = null;
    }
    imageId = null;
    showingImage = false;
    setImageDrawable(null);
  }
}
