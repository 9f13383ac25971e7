package checks;

public final class Preconditions {
    public static void checkNotNull(String name, Object value) {
        NullChecks.checkNotNull(name, value);
    }
}
