package extras;

/** Extras handed to a view model factory. */
public class Extras {
}
