package com.evnotec.messenger.sockets.JSON.util;

// marker interface for data container objects carried in server JSONs
public interface DataContainer {}
