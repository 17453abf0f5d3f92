/*
 * Enumerates the camera, browsing, or combined sources for attachments.
 */
package com.seldezo.ui

enum class AttachmentSource {
    CAMERA,
    SYSTEM_CAMERA,
    BROWSE,
    BROWSE_AND_CAMERA,
    BROWSE_AND_EXTERNAL_CAMERA
}
