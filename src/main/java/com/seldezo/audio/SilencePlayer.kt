package com.seldezo.audio

/** Plays silence on audio streams. */
interface SilencePlayer
{

	/**
	Releases resources.
	*/
	fun release()

	/**
	Starts repeating silence until [SilencePlayer.release] is called.
	*/
	fun playLooping()

	/**
	Plays silence once.
	*/
	fun playOnce()

}
