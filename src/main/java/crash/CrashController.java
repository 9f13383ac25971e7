/*
 * Holds a session whose metadata field is a TaskHolder; no behaviour here.
 */
package crash;

import tasks.TaskHolder;

public class CrashController {
    public Session session;

    public static class Session {
        public TaskHolder metadata;
    }
}
