package engine;

public interface Flusher {
    void flush();
}
