package com.zalnomex.core;

/**
 * The SDK's client credentials.
 */
public final class ClientCredentials {

    final String clientId;
    final String clientSecret;

    public ClientCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
