/*
 * Holds the experiments added so far and checks that an analytics service object is set before
 * experiment work.
 */
package abtesting;

import java.util.ArrayList;
import java.util.List;

public class AbTesting {
    /** The analytics service experiments are reported through; null when missing. */
    public Object analytics;
    public final List<ExperimentInfo> active = new ArrayList<>();

    public void checkAvailable() throws AbTestingException {
        // Only a null field fails here; any non-null object passes, whatever its type.
        if (analytics == null) {
            throw new AbTestingException("The analytics service is not available.");
        }
    }

    /**
     * Appends under the instance lock; duplicates are kept.
     */
    public synchronized void addExperiments(List<ExperimentInfo> experiments) {
        active.addAll(experiments);
    }
}
