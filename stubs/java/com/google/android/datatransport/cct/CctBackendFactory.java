// Stand-in for the transport's CCT backend factory, which AdapterHolder instantiates by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
