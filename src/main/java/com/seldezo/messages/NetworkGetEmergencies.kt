package com.seldezo.messages

import com.seldezo.network.NetworkDialogue
import org.json.JSONArray

/**
 * Returned by [MessageEnvironment.createGetEmergencies]; [getEmergencies] may return null.
 */
interface NetworkGetEmergencies : NetworkDialogue {

    /**
     * Returns a JSONArray with the emergencies.
     */
    fun getEmergencies(): JSONArray?
}
