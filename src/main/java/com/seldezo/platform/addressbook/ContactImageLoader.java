package com.seldezo.platform.addressbook;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.LruCache;
import android.view.View;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.core.CoreServices;
import com.seldezo.util.Signal;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the photos of address book people from the device's contacts, one at a time on a worker
 * thread, and keeps the most recent ones in memory. A photo at hand is returned at once; any
 * other is loaded and handed to the listener on the main thread.
 */
public class ContactImageLoader {
	private final LruCache<String, AccountProfileImage> cache;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService worker;

	public ContactImageLoader(int cacheSize) {
		cache = new LruCache<>(Math.max(1, cacheSize));
	}

	public void setCacheSize(int size) {
		cache.resize(Math.max(1, size));
	}

	public synchronized void start() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
	}

	public synchronized void stop() {
		if (worker != null) {
			worker.shutdownNow();
			worker = null;
		}
		cache.evictAll();
	}

	/**
	 * The photo when it is at hand, or null after a load has been queued. started is set when the
	 * load starts, done once the listener has been told.
	 */
	public AccountProfileImage load(final AddressBookContact contact, final ContactImageListener listener, final View view, final Signal started, final Signal done) {
		final String id = contact.getId();
		if (id == null) {
			return null;
		}
		AccountProfileImage image = cache.get(id);
		if (image != null) {
			return image;
		}
		ExecutorService w;
		synchronized (this) {
			w = worker;
		}
		if (w == null) {
			return null;
		}
		w.execute(() -> {
			if (started != null) {
				started.setAndNotify();
			}
			final AccountProfileImage loaded = readPhoto(id);
			if (loaded != null) {
				cache.put(id, loaded);
			}
			mainHandler.post(() -> {
				listener.onAddressBookPictureReady(contact, view, loaded);
				if (done != null) {
					done.setAndNotify();
				}
			});
		});
		return null;
	}

	private static AccountProfileImage readPhoto(String id) {
		try {
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
			try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(CoreServices.getContext().getContentResolver(), uri)) {
				Bitmap bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
				return bitmap != null ? new PhotoImage(bitmap) : null;
			}
		} catch (Exception e) {
			// No permission, no such person or an unreadable photo: the person has no photo.
			return null;
		}
	}

	/** A loaded photo, shared by reference count. */
	static final class PhotoImage implements AccountProfileImage {
		private Bitmap bitmap;
		private int refs = 1;

		PhotoImage(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public synchronized Bitmap getBitmap() {
			return bitmap;
		}

		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public boolean isRound() {
			return false;
		}

		@Override
		public synchronized void retain() {
			refs++;
		}

		@Override
		public synchronized void release() {
			if (--refs <= 0) {
				recycle();
			}
		}

		@Override
		public synchronized void recycle() {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
}
