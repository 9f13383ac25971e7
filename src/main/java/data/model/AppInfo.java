/*
 * Immutable holder for nine values describing an app and its settings, set once by the constructor
 * and read through public final fields; nothing is checked, so any reference field, config and
 * token included, may be null.
 */
package data.model;

import config.AppConfig;

public final class AppInfo {
    public final String id;
    public final String name;
    public final String version;
    public final String platform;
    public final AppConfig config;
    public final String locale;
    public final String region;
    public final String token;
    public final int level;

    public AppInfo(String id, String name, String version, String platform, AppConfig config, String locale, String region, String token, int level) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.platform = platform;
        this.config = config;
        this.locale = locale;
        this.region = region;
        this.token = token;
        this.level = level;
    }
}
