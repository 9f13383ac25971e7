/*
 * A final class with no members or behaviour of its own.
 */
package config;

public final class AppConfig {
}
