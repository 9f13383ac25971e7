/*
 * Holds a mutable owner reference and nothing else.
 */
package handler;

public class TaskHandler {
    public Object owner;
}
