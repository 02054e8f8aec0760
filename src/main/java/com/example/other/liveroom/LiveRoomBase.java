/*
 * Abstract base class with no members, so it adds no behavior.
 */
package com.example.other.liveroom;

public abstract class LiveRoomBase {
}
