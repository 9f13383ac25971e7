package app.core;

/** A loaded resource that transformations take and return. */
public interface Resource {
}
