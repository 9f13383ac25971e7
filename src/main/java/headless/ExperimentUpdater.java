/*
 * Holds a mutable AbTesting reference and adds no behaviour.
 */
package headless;

import abtesting.AbTesting;

public class ExperimentUpdater {
    public AbTesting testing;
}
