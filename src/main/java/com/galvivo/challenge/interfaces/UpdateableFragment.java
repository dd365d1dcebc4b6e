/*
 * Single callback for a fragment that can be asked to refresh.
 */
package com.galvivo.challenge.interfaces;

public interface UpdateableFragment {
    void update();
}
