package com.seldezo.plugins.dispatch

/**
 * Downloads the messages of the calls queued on a dispatch channel.
 */
interface DispatchQueueDownloader {
    fun downloadMessages(channel: DispatchChannel)

    fun download(channel: DispatchChannel) = downloadMessages(channel)
}
