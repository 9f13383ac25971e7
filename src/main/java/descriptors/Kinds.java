/*
 * The kinds of structure level a Descriptor can describe: class, list or map.
 */
package descriptors;

public enum Kinds { CLASS, LIST, MAP }
