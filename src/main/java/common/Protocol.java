/*
 * The HTTP versions 1.0 and 1.1, declared in that order.
 */
package common;

public enum Protocol { HTTP_1_0, HTTP_1_1 }
