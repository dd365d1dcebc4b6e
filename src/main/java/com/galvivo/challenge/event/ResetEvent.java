package com.galvivo.challenge.event;

/**
 * Carries no data; receiving it is the whole signal.
 */
public class ResetEvent {
    // Event signalling that the challenge progress has been reset.
}
