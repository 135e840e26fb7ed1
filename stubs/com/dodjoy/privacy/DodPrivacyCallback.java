// Stand-in for the privacy prompt library's callback (com.dodjoy.privacy), written from its calls.
package com.dodjoy.privacy;

public interface DodPrivacyCallback {
    void agree();

    void cancel();
}
