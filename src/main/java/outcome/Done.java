package outcome;

public enum Done {
    INSTANCE
}
