/*
 * Declares the contract of a picture cache. Callers request an AccountProfileImage either for a
 * Profile or for an explicit id, title, image number and hash, and pass a
 * PictureCacheManagerEvents receiver, a token and a Signal with each request, while the other
 * methods store, delete, trim, purge, load a folder into the cache and shut it down.
 */
package com.seldezo.profiles;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.util.FileFolder;
import com.seldezo.util.Signal;

public interface PictureCacheManager {
    AccountProfileImage requestProfileImage(Profile profile, String fileName, PictureCacheManagerEvents receiver, Object token, Signal receiverSignal);
    AccountProfileImage requestImage(String id, String title, int imageId, long hashLong, String fileName, PictureCacheManagerEvents receiver, Object token, Signal receiverSignal);
    void trim(int limit);
    void loadFolder(FileFolder container, int minAge, int maxAge, int maxCount, boolean includeDirectories, int pictureId);
    void delete(String id, String type, int imageId);
    void store(String id, String type, int imageId, long hash);
    void storeData(String id, String type, int imageId, long hash, byte[] data);
    void purge();
    void close();
    boolean isRunning();
}
