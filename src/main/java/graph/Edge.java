/*
 * A class with no members or behaviour of its own.
 */
package graph;

public class Edge {
}
