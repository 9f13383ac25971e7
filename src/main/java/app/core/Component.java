package app.core;

// A component a component graph holds.
public interface Component {
}
