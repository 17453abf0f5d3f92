/*
 * Builds the request URL for one channel endpoint and signs payloads with the given RSA key pair.
 * buildUrl fills the fixed template through replaceUrlTokens and hands the filled string to
 * CoreConstants.rebase, while sign2 uses only the payload and the key.
 */
package com.seldezo.ui.channelmanagement.model

import com.seldezo.accounts.Account
import com.seldezo.client.core.CoreConstants
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.util.TextUtils2
import com.seldezo.flags.ServerEnvironment

data class ChannelRequestHelper(val endpoint: String, val account: Account, val networkName: String, val crypto: Crypto, val rsaKeyPair: RsaKeyPair) {

    fun buildUrl(): String = CoreConstants.rebase(replaceUrlTokens(networkName, endpoint))

    /**
     * Hashes the payload (MD5), hex-encodes the result and signs that hex text with the RSA private
     * key.
     */
    fun sign2(payload: ByteArray): String {
        val hashed = crypto.md5Hash(payload)
        val hexString = crypto.bytesToHex(hashed)
        return rsaKeyPair.privateKey.sign(TextUtils2.encode(hexString))
    }

    /**
     * The beta flag is read on each call. The endpoint is appended straight after the network name
     * with no separator, so network "n" and endpoint "/c" end in v1/n/c.
     */
    private fun replaceUrlTokens(networkName: String, endpoint: String): String =
            urlTemplate.replace(betaToken, if (ServerEnvironment.isBeta.get()) "beta." else "").replace("%network%", networkName).replace(endpointToken, endpoint)

    companion object {
        private const val betaToken = "%beta%"
        private const val endpointToken = "%endpoint%"
        private const val urlTemplate = "https://${betaToken}teamwork.example/api/v1/%network%${endpointToken}"
    }

}
