package appcheck;

import components.LazyValue;

public class TokenStorage {
    public static final Logger logger = new Logger("TokenStorage");
    /** Gives the SharedPreferences the token is kept in. */
    public LazyValue preferences;

    public static final class Logger {
        public final String tag;

        /**
         * Package-private, so only appcheck code creates loggers, each identified by its tag.
         */
        Logger(String tag) {
            this.tag = tag;
        }
    }
}
