/*
 * Lists three player states: idle, preparing and prepared.
 */
package com.belvenix.shakeshake;

enum PlayerState2 {
    PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED,
}
