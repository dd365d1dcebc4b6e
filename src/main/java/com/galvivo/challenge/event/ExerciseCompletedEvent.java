package com.galvivo.challenge.event;

/**
 * Carries no data; its type alone tells subscribers what happened.
 */
public class ExerciseCompletedEvent {
    // Event signalling that an exercise has been completed.
}
