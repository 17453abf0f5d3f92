package com.seldezo.network

/**
 * Represents a result code for a network-related request.
 */
enum class ResultCode {
    /**
     * Closure result to represent a success result.
     */
    Success,

    /**
     * Closure result to represent a result that is expected if
     * server is able to provide info about corresponding item;
     * however, the item does not actually exist.
     */
    ErrorDoesNotExist,

    /**
     * Closure result to represent a common error result during request processing.
     */
    ErrorUnknown
}
