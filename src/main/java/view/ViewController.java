package view;

public interface ViewController {
    void update(boolean visible);
}
