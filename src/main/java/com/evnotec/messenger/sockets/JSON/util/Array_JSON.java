/*
 * Contract for server JSON wrappers whose payload is a list of DataContainer items.
 */
package com.evnotec.messenger.sockets.JSON.util;

import java.util.List;

public interface Array_JSON<F extends DataContainer> {
    List<F> getData();
}
