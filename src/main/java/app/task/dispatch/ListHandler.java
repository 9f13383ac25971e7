/*
 * Takes a named list; MetadataStore writes it out as a JSON file.
 */
package app.task.dispatch;

import java.util.List;

public interface ListHandler {
    void handle(String name, List list);
}
