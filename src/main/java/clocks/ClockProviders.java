package clocks;

import factory.ObjectFactory;

import java.time.Clock;

public final class ClockProviders {
    // The wall clock in UTC.
    public static final ObjectFactory DEFAULT = Clock::systemUTC;
}
