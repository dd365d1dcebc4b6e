package com.galvivo.challenge.presenter;

/**
 * The text is null when no reminder has been saved.
 */
public interface MoreFragmentViewInterface {
    // decoupled the View updates by using an Interface
    void setReminderText(String text);
}
