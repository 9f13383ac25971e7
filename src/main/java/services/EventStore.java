package services;

/** Store of events waiting for upload. */
public class EventStore {
}
