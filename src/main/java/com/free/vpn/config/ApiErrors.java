package com.free.vpn.config;

/**
 * Result codes. Local ones are negative: -11 request failed, -13 no response or body, -14 empty
 * body, -15 JSON parsed to null, -16 parse exception, -17 no network, -18 timeout. Server ones:
 * 0 success, 5/6 user or token invalid, 7/8 install report already known.
 */
public final class ApiErrors {
    private ApiErrors() {
    }

    /**
     * True only for the codes listed in the class comment. Any other value, positive or negative,
     * is unknown.
     */
    public static boolean isKnownError(int code) {
        switch (code) {
            case -11: case -13: case -14: case -15: case -16: case -17: case -18:
            case 0: case 5: case 6: case 7: case 8:
                return true;
            default:
                return false;
        }
    }
}
