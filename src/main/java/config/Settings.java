package config;

// Settings a component graph runs with.
public class Settings {
}
