package com.free.vpn.analytics.event;

/**
 * Shared base for event types; it adds nothing to AnalyticsKeys.ParamKeys.
 */
public class EventBase extends com.free.vpn.core.analytics.keys.AnalyticsKeys.ParamKeys {

    public EventBase() {
    }
}
