/*
 * Holds a mutable FlutterJNI reference, which is null until assigned.
 */
package host;

import io.flutter.embedding.engine.FlutterJNI;

public class EngineHolder {
    public FlutterJNI jni;
}
