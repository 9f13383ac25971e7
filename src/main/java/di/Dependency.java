package di;

// A dependency a component graph is built on.
public interface Dependency {
}
