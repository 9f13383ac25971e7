package store;

/** Store of view models. */
public class Store {
}
