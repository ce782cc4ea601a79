/*
 * Server error codes that AuthManager and ExpiryManager both treat as a lost user.
 */
package com.free.vpn.common.auth;

public class AuthStatusCodes {
    public static final int CODE_USER_INVALID = 5;
    public static final int CODE_TOKEN_INVALID = 6;
}
