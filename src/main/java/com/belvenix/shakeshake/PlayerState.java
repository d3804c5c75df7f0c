/*
 * Video player states. The player handler waits for PLAYER_IDLE and then sets PLAYER_PREPARING.
 */
package com.belvenix.shakeshake;

enum PlayerState {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
}
