/*
 * Groups exactly four dependencies and two components into fixed-size arrays in constructor order:
 * dependencies[0] is first and components[1] is sixth. Nulls are stored as given.
 */
package app.core;

import config.Settings;
import di.Dependency;

// Four dependencies, two components and the settings they run with.
public class ComponentGraph {
    public final Dependency[] dependencies;
    public final Component[] components;
    public final Settings settings;

    public ComponentGraph(Dependency first, Dependency second, Dependency third, Dependency fourth, Component fifth,
            Component sixth, Settings settings) {
        dependencies = new Dependency[] {first, second, third, fourth};
        components = new Component[] {fifth, sixth};
        this.settings = settings;
    }
}
