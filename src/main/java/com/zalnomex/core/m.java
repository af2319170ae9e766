package com.zalnomex.core;

/**
 * The SDK's client credentials.
 */
public final class m {

    final String a;
    final String b;

    public m(String clientId, String clientSecret) {
        this.a = clientId;
        this.b = clientSecret;
    }
}
