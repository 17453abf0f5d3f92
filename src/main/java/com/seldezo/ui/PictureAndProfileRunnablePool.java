/*
 * Recycles the runnables that deliver a loaded picture or profile to a callback bound to a view. A
 * caller takes one with acquire(), fills it through one reset overload, and hands it to whatever
 * runs it. run() dispatches to the matching callback method, then clears the runnable and returns
 * it to the shared pool. Callback and view are held weakly, so a pending runnable does not keep
 * them alive and does nothing if they are gone. Each picture stored by a reset overload is
 * retained there and released by the no-argument reset.
 */
package com.seldezo.ui;

import android.view.View;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.profiles.ProfileImage;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.platform.pools.Pool;
import com.seldezo.platform.pools.Poolable;
import com.seldezo.platform.pools.PoolManager;
import com.seldezo.platform.pools.PoolableManager;
import com.seldezo.platform.pools.Pools;

import java.lang.ref.WeakReference;

public class PictureAndProfileRunnablePool {

    private static final PoolManager<AsyncRunnable> _asyncRunnableMng = new PoolableManager<AsyncRunnable>(AsyncRunnable.class);

    private static final Pool<AsyncRunnable> _asyncRunnablePool = Pools.create(_asyncRunnableMng, 10);

    /**
     * Synchronizes on the same pool object as the release in run, because the pool is shared
     * across threads; the returned runnable must be filled by a reset overload before it is run.
     */
    public static AsyncRunnable acquire() {
        synchronized (_asyncRunnablePool) {
            return _asyncRunnablePool.acquire();
        }
    }

    public interface PictureCallback {
        void onProfilePictureReady(int type, String name, View view, Profile p);
        void onAccountPictureReady(int type, String name, View view, AccountProfileImage p);
        void onAddressBookPictureReady(AddressBookContact contact, View view, AccountProfileImage p);
    }

    public static class AsyncRunnable implements Runnable, Poolable<AsyncRunnable> {

        private int _type;
        private String _name;
        private WeakReference<PictureCallback> _item;
        private WeakReference<Object> _root;
        private Profile _profile;
        private AccountProfileImage _picture;
        /**
         * Link used by the pool through getNextPoolable and setNextPoolable to chain idle
         * runnables.
         */
        private AsyncRunnable _next;         
        private AddressBookContact _addressBookContact;

        /**
         * 重置runnable并释放图片
         */
        public void reset() {
            // Releases any picture a reset overload stored after retaining it, so each retain() is
            // matched by one release().
            _type = -1;
            _name = null;
            _profile = null;
            _addressBookContact = null;
            _item = null;
            _root = null;
            if (_picture != null) {
                _picture.release();
                _picture = null;
            }
        }
        /**
         * 带参数重置runnable
         */
        public void reset(int type, String username, PictureCallback item, Object root, Profile profile) {
            // Leaves _picture and _addressBookContact as they are; run checks _profile first, so a
            // profile set here takes precedence.
            _type = type;
            _name = username;
            _item = new WeakReference<PictureCallback>(item);
            _root = new WeakReference<Object>(root);
            _profile = profile;
        }
        public void reset(int type, String username, PictureCallback item, Object root, ProfileImage picture) {
            _type = type;
            _name = username;
            _item = new WeakReference<PictureCallback>(item);
            _root = new WeakReference<Object>(root);
            if (picture != null) {
                _picture = picture;
                picture.retain();
            }
        }
        public void reset(int type, String username, PictureCallback item, Object root, AccountProfileImage picture) {
            _type = type;
            _name = username;
            _item = new WeakReference<PictureCallback>(item);
            _root = new WeakReference<Object>(root);
            if (picture != null) {
                _picture = picture;
                picture.retain();
            }
        }
        /**
         * The item must be non-null because its name is read at once; _type is not set by this
         * overload.
         */
        public void reset(AddressBookContact item, PictureCallback callback, Object root, AccountProfileImage picture) {
            _addressBookContact = item;
            _name = item.getName();
            _item = new WeakReference<PictureCallback>(callback);
            _root = new WeakReference<Object>(root);
            if (picture != null) {
                _picture = picture;
                picture.retain();
            }
        }

        @Override
        public void run() {
            // Nothing is dispatched unless a name and both references were set and the root is
            // still a live View.
            if (_name != null && _item != null && _root != null) {
                PictureCallback callback = _item.get();
                if (callback != null) {
                    Object rootObject = _root.get();
                    if (rootObject instanceof View) {
                        // Dispatch order is profile first, then account picture when no
                        // address-book contact is set, otherwise the address-book callback.
                        if (_profile != null) {
                            callback.onProfilePictureReady(_type, _name, (View) rootObject, _profile);
                        }
                        else if (_addressBookContact == null) {
                            callback.onAccountPictureReady(_type, _name, (View) rootObject, _picture);
                        }
                        else {
                            callback.onAddressBookPictureReady(_addressBookContact, (View) rootObject, _picture);
                        }
                    }
                }
            }
            // Reset and release happen even when nothing was dispatched, which releases any
            // retained picture; after this the runnable may be reacquired, so it must not be run
            // again.
            reset();
            synchronized (_asyncRunnablePool) {
                _asyncRunnablePool.release(this);
            }
        }

        @Override
        public AsyncRunnable getNextPoolable() {
            return _next;
        }

        @Override
        public void setNextPoolable(AsyncRunnable instance) {
            _next = instance;
        }

    }

}
