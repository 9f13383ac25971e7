/*
 * Immutable record of one stats sample: a timestamp, a source layer, a target, two scale factors
 * and a count, all fixed at construction with no range or null checks.
 */
package data.model;

import app.core.Target;

import render.Layer;

public final class StatsRecord {
    public final long timestamp;
    public final Layer source;
    public final Target target;
    public final double scaleX;
    public final double scaleY;
    public final int count;

    public StatsRecord(long timestamp, Layer source, Target target, double scaleX, double scaleY, int count) {
        this.timestamp = timestamp;
        this.source = source;
        this.target = target;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.count = count;
    }
}
