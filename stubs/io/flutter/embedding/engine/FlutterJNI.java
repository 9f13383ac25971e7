// Stand-in for the Flutter engine's JNI bridge: counts font-manager prefetches, reports surface control.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public int fontPrefetches;
    public boolean surfaceControlEnabled;

    public void prefetchDefaultFontManager() { fontPrefetches++; }

    public boolean IsSurfaceControlEnabled() { return surfaceControlEnabled; }
}
