package com.seldezo.profiles;

import com.seldezo.accounts.AccountProfileImage;

/**
 * Receives the outcome of a picture request: the picture, or its failure. The tag is the token
 * the request was made with, density the picture's size class and id the picture's owner.
 */
public interface PictureCacheManagerEvents {
    void onPictureLoaded(Object tag, int density, String id, AccountProfileImage image);

    void onPictureFailed(Object tag, int density, String id);
}
