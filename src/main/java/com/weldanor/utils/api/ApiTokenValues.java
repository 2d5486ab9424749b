package com.weldanor.utils.api;

/**
 * Outcome of a call to a web service.
 */
public enum ApiTokenValues {
    SUCCESS_TOKEN,
    NO_INTERNET_CONNECTION,
    UNAUTHORIZED_TOKEN,
    SERVER_ERROR_TOKEN,
    UNKNOWN_ERROR_TOKEN
}
