package com.free.vpn.analytics.event;

/**
 * Shared base for event types; it adds nothing to e.g.a.c.f.a.
 */
public class EventBase extends e.g.a.c.f.a {

    public EventBase() {
    }
}
