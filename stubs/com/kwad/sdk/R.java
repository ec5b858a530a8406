// Stand-in for the Kuaishou (kwad) ad SDK's resource class: imported by the app, none of its resources used.
package com.kwad.sdk;

public final class R {
    private R() {
    }
}
