// Stand-in for the transport library's "cct" backend factory.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
