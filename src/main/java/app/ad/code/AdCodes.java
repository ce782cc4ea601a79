/*
 * Shared integer constants: group codes that select config lists in getPlatformConfigs, platform
 * codes that createPlatform switches on, and the timing and retry values.
 */
package app.ad.code;

public class AdCodes {

    public static final int CODE_900000 = 900000;
    public static final int CODE_900001 = 900001;
    public static final int CODE_900002 = 900002;
    public static final int CODE_900003 = 900003;
    public static final int CODE_900005 = 900005;
    public static final int CODE_700001 = 700001;

    public static final int CODE_100000 = 100000;
    public static final int CODE_100001 = 100001;
    /**
     * Equal in value to CODE_100001, so type checks against either match the same items, and the
     * two cannot both be case labels in one switch.
     */
    public static final int CODE_100001_L = 100001;
    public static final int CODE_100002 = 100002;
    /**
     * Shares the value 100002 with CODE_100002, so the two are interchangeable in comparisons.
     */
    public static final int CODE_100002_M = 100002;
    public static final int CODE_100005 = 100005;
    public static final int CODE_100011 = 100011;
    public static final int CODE_100009 = 100009;
    public static final int CODE_100010 = 100010;

    public static final int CODE_200000 = 200000;
    public static final int CODE_200001 = 200001;
    public static final int CODE_200002 = 200002;
    public static final int CODE_200005 = 200005;
    public static final int CODE_200011 = 200011;
    public static final int CODE_200009 = 200009;
    public static final int CODE_200010 = 200010;

    public static final int CODE_300000 = 300000;
    public static final int CODE_300001 = 300001;
    public static final int CODE_300003 = 300003;
    public static final int CODE_300004 = 300004;

    public static final int CODE_400000 = 400000;
    public static final int CODE_400001 = 400001;
    public static final int CODE_400002 = 400002;

    public static final int CODE_500000 = 500000;
    public static final int CODE_500001 = 500001;

    public static final int CODE_600000 = 600000;
    public static final int CODE_600001 = 600001;

    public static final int CODE_700000 = 700000;

    public static final int CODE_130000 = 130000;
    public static final int CODE_130001 = 130001;
    public static final int CODE_140000 = 140000;
    public static final int CODE_140001 = 140001;
    public static final int CODE_140002 = 140002;

    /**
     * canLoad refuses a load while fewer than this many milliseconds have passed since
     * lastLoadTime; for example, calls at 0 ms and 499 ms allow only the first.
     */
    public static final int SHORT_DELAY_MILLIS = 500;//全局广告请求间隔时间500ms
    public static final int LONG_DELAY_MILLIS = 1000;

    public static final int MAX_RETRY = 2;
    public static final long TIMEOUT_MILLIS = 60000;
}
