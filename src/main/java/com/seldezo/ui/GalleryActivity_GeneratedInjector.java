package com.seldezo.ui;

/**
 * Implemented by the Hilt component; the generated base class of GalleryActivity casts its component to
 * this type to inject it.
 */
public interface GalleryActivity_GeneratedInjector {
  void injectGalleryActivity(GalleryActivity galleryActivity);
}
