package com.seldezo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;

/**
 * Image view for a contact's picture: one image, or one tile per member of an ad hoc group (up to
 * four, in a grid), optionally cut to a circle, with a placeholder shown while there is no image,
 * an overlay and a foreground drawable on top, and a status dot. The view holds a reference to
 * each image it shows and lets it go when the image is replaced or cleared.
 */
public class ThumbnailView extends AppCompatImageView {
	private static final int MAX_TILES = 4;

	private AccountProfileImage accountImage;
	private ReferencedImage referencedImage;
	private String imageId;
	private AccountProfileImage[] tiles = new AccountProfileImage[0];
	private AccountProfileImage[] pendingTiles;
	private String[] tileIds = new String[0];
	private String[] pendingTileIds;
	private boolean circular;
	private Drawable placeholder;
	private Drawable overlay;
	private float overlayScale;
	private Drawable picture;
	private float pictureScale;
	private float placeholderScale;
	private Drawable foreground;
	private int status;
	private int statusStyle;
	private final Path clip = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public ThumbnailView(Context context) {
		super(context);
	}

	public ThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** True while the view shows an image or tiles that later pictures may update. */
	public boolean isReady() {
		return accountImage != null || referencedImage != null || tiles.length > 0;
	}

	public void setCircular(boolean circular) {
		if (this.circular != circular) {
			this.circular = circular;
			invalidate();
		}
	}

	/** Shows the image (a reference is kept), or nothing for null. */
	public void setImage(AccountProfileImage image, String id) {
		if (image != null) {
			image.retain();
		}
		clearImages();
		accountImage = image;
		imageId = id;
		setImageBitmapOrNull(image != null ? image.getBitmap() : null);
	}

	public void setImage(ReferencedImage image, String id) {
		if (image != null) {
			image.addRef();
		}
		clearImages();
		referencedImage = image;
		imageId = id;
		SeldezoImage content = image != null ? image.getImage() : null;
		super.setImageDrawable(content != null ? content.get() : null);
	}

	public void loadImage(ReferencedImage image, String id) {
		setImage(image, id);
	}

	/** Shows a plain drawable; [scale] is the part of the view it fills (0 fills it all). */
	public void setImage(Drawable drawable, float scale) {
		clearImages();
		setPicture(drawable, scale);
	}

	public void setPicture(Drawable drawable, float scale) {
		picture = drawable;
		pictureScale = scale;
		invalidate();
	}

	public void setProfileImage(AccountProfileImage image, String id) {
		setImage(image, id);
	}

	/** The id of the contact whose image is shown. */
	public String getImageId() {
		return imageId;
	}

	/** Whether the view (or, with tiles, its tile [index]) is bound to the image of [id]. */
	public boolean matchesImage(String id, int index) {
		if (tiles.length > 0) {
			return index < tileIds.length && id != null && id.equals(tileIds[index]);
		}
		return index == 0 && id != null && id.equals(imageId);
	}

	/** Starts a new set of [count] tiles; they show once committed. */
	public void setTileCount(int count) {
		releaseAll(pendingTiles);
		pendingTiles = new AccountProfileImage[Math.min(count, MAX_TILES)];
		pendingTileIds = new String[pendingTiles.length];
	}

	public void setTile(int index, AccountProfileImage image, String id) {
		if (pendingTiles == null || index >= pendingTiles.length) {
			return;
		}
		if (image != null) {
			image.retain();
		}
		if (pendingTiles[index] != null) {
			pendingTiles[index].release();
		}
		pendingTiles[index] = image;
		pendingTileIds[index] = id;
	}

	/** Shows the tiles set since setTileCount in place of the image. */
	public void commitTiles() {
		if (pendingTiles == null) {
			return;
		}
		AccountProfileImage[] next = pendingTiles;
		String[] nextIds = pendingTileIds;
		pendingTiles = null;
		pendingTileIds = null;
		clearImages();
		tiles = next;
		tileIds = nextIds;
		invalidate();
	}

	/** Replaces one shown tile, e.g. once its picture has loaded. */
	public void replaceTile(int index, AccountProfileImage image) {
		if (index >= tiles.length) {
			return;
		}
		if (image != null) {
			image.retain();
		}
		if (tiles[index] != null) {
			tiles[index].release();
		}
		tiles[index] = image;
		invalidate();
	}

	/** The index of the shown tile bound to [id], or -1. */
	public int indexOfTile(String id) {
		for (int i = 0; i < tileIds.length; i++) {
			if (id != null && id.equals(tileIds[i])) {
				return i;
			}
		}
		return -1;
	}

	/** Replaces the shown tile bound to [id] and gives its index, or -1 when none is. */
	public int updateTile(String id, AccountProfileImage image) {
		int index = indexOfTile(id);
		if (index >= 0) {
			replaceTile(index, image);
		}
		return index;
	}

	/** The image the view shows for [id] (a new reference), or null. */
	public ReferencedImage getCachedImage(String id) {
		if (referencedImage == null || id == null || !id.equals(imageId)) {
			return null;
		}
		referencedImage.addRef();
		return referencedImage;
	}

	/** Drops the image and tiles. */
	public void clearImages() {
		if (accountImage != null) {
			accountImage.release();
			accountImage = null;
		}
		if (referencedImage != null) {
			referencedImage.release();
			referencedImage = null;
		}
		releaseAll(tiles);
		tiles = new AccountProfileImage[0];
		tileIds = new String[0];
		imageId = null;
		super.setImageDrawable(null);
	}

	public void clear() {
		clearImages();
		releaseAll(pendingTiles);
		pendingTiles = null;
	}

	public void resetPicture() {
		clear();
		setPicture(null, 0f);
	}

	/** Back to an empty view: no image, tiles, placeholder, overlay, foreground or status. */
	public void reset() {
		resetPicture();
		placeholder = null;
		overlay = null;
		foreground = null;
		status = 0;
		invalidate();
	}

	public void setPlaceholder(Drawable drawable, float scale) {
		placeholder = drawable;
		placeholderScale = scale;
		invalidate();
	}

	public void setOverlay(Drawable drawable, float scale) {
		overlay = drawable;
		overlayScale = scale;
		invalidate();
	}

	public void setOverlayDrawable(Drawable drawable, float scale) {
		setOverlay(drawable, scale);
	}

	public void setForegroundDrawable(Drawable drawable) {
		foreground = drawable;
		invalidate();
	}

	/** Shows a status dot: green for online or solo (2, 4, 5), red for busy (3); none for a style of 0. */
	public void setStatus(int status, int style) {
		this.status = status;
		this.statusStyle = style;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int save = canvas.save();
		if (circular) {
			clip.reset();
			clip.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		if (tiles.length > 0) {
			drawTiles(canvas, width, height);
		} else if (getDrawable() != null) {
			super.onDraw(canvas);
		} else if (picture != null) {
			drawScaled(canvas, picture, pictureScale, width, height);
		} else if (placeholder != null) {
			drawScaled(canvas, placeholder, placeholderScale, width, height);
		}
		if (overlay != null) {
			drawScaled(canvas, overlay, overlayScale, width, height);
		}
		canvas.restoreToCount(save);
		if (foreground != null) {
			drawScaled(canvas, foreground, 0f, width, height);
		}
		if (statusStyle != 0 && status != 0) {
			paint.setColor(status == 3 ? Color.RED : (status == 2 || status == 4 || status == 5) ? Color.GREEN : Color.GRAY);
			float radius = Math.min(width, height) / 8f;
			canvas.drawCircle(getPaddingLeft() + width - radius, getPaddingTop() + height - radius, radius, paint);
		}
	}

	private void drawTiles(Canvas canvas, int width, int height) {
		int columns = tiles.length > 1 ? 2 : 1;
		int rows = tiles.length > 2 ? 2 : 1;
		Rect cell = new Rect();
		for (int i = 0; i < tiles.length; i++) {
			Bitmap bitmap = tiles[i] != null ? tiles[i].getBitmap() : null;
			if (bitmap == null || bitmap.isRecycled()) {
				continue;
			}
			int column = i % columns;
			int row = i / columns;
			// With three tiles the last one spans the bottom row.
			int span = (tiles.length == 3 && i == 2) ? 2 : 1;
			cell.set(getPaddingLeft() + column * width / columns, getPaddingTop() + row * height / rows,
					getPaddingLeft() + (column + span) * width / columns, getPaddingTop() + (row + 1) * height / rows);
			canvas.drawBitmap(bitmap, null, cell, paint);
		}
	}

	private void drawScaled(Canvas canvas, Drawable drawable, float scale, int width, int height) {
		float fraction = scale > 0 ? Math.min(scale, 1f) : 1f;
		int w = (int) (width * fraction);
		int h = (int) (height * fraction);
		int left = getPaddingLeft() + (width - w) / 2;
		int top = getPaddingTop() + (height - h) / 2;
		drawable.setBounds(left, top, left + w, top + h);
		drawable.draw(canvas);
	}

	private void setImageBitmapOrNull(Bitmap bitmap) {
		super.setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
	}

	private static void releaseAll(AccountProfileImage[] images) {
		if (images == null) {
			return;
		}
		for (AccountProfileImage image : images) {
			if (image != null) {
				image.release();
			}
		}
	}
}
