/*
 * Empty marker interface; implementers take on no methods.
 */
package com.zendevio.song.broadcast;

public interface Callback {
}
