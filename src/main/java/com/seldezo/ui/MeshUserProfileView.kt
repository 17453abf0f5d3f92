package com.seldezo.ui

/**
 * The mesh user profile screen as its presenter's picture flow sees it: it is told when a picked
 * profile picture is set or the picture is removed.
 */
interface MeshUserProfileView : ProfileImageListener
