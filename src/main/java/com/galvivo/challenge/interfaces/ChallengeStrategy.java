package com.galvivo.challenge.interfaces;

import com.galvivo.challenge.model.ChallengeItem;

import java.util.List;

/**
 * Lets the source of the challenge list vary without changing callers.
 */
public interface ChallengeStrategy {
    List<ChallengeItem> getChallenges();// Read the list of challenges based on the strategy executed
}
