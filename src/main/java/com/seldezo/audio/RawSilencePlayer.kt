/*
 * Plays the bundled silence resource through a MediaPlayer, either looping or once. The
 * constructor opens the resource's file descriptor a single time, and each play call releases any
 * earlier player and builds a new one on that descriptor. That new player starts itself once
 * asynchronous preparation finishes. release frees both the player and the descriptor, and play
 * calls made after it create no player.
 */
package com.seldezo.audio

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.seldezo.core.R

/** Plays silence from a raw resource file. */
@Suppress("MemberVisibilityCanBePrivate")
class RawSilencePlayer(context: Context) : SilencePlayer
{

	private var silenceFd: AssetFileDescriptor? = null
	private var player: MediaPlayer? = null

	init
	{
		try
		{
			// Any failure here leaves silenceFd null, so later play calls create no player.
			silenceFd = context.resources.openRawResourceFd(R.raw.silence)
		}
		catch (t: Throwable)
		{
			// Unable to load file.
		}
	}

	override fun release()
	{
		player?.release()
		player = null
		silenceFd?.close()
		silenceFd = null
	}

	override fun playLooping()
	{
		startPlayback(loop = true)
	}

	override fun playOnce()
	{
		startPlayback(loop = false)
	}

	private fun startPlayback(loop: Boolean)
	{
		val player = this.player
		if (player != null)
		{
			player.release()
		}

		val fd = silenceFd
		if (fd != null)
		{
			val p = MediaPlayer()
			val attrs = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
			p.setAudioAttributes(attrs)
			p.isLooping = loop
			p.setOnPreparedListener { onPrepared(it) }
			p.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
			p.prepareAsync()
			this.player = p
		}
	}

	private fun onPrepared(player: MediaPlayer)
	{
		player.start()
	}

}
