/*
 * Contract for server JSON wrappers carrying a single DataContainer payload instead of a list.
 */
package com.evnotec.messenger.sockets.JSON.util;

public interface NonArray_JSON {
    DataContainer getData();
}
