package com.galvivo.challenge.interfaces;

/**
 * Has no methods; implementing it only tags a type.
 */
public interface IChallengeItem {
        // marker interface
}
