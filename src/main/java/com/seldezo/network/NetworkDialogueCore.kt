/*
 * Runs NetworkDialogue tasks from a queue; closing and resetting each take a soft flag.
 */
package com.seldezo.network

import com.seldezo.util.Signal

interface NetworkDialogueCore {

    val dialogueResult: Signal?
    val state: Int

    fun enqueueTask(task: NetworkDialogue)


    fun closeDialogue(soft: Boolean)

    fun startDialogue()

    fun resetDialogue(soft: Boolean)


}
