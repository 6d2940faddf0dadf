/*
 * Holds the properties object of a settings payload as one data container, set and read through a
 * plain setter and getter.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.settings;

import com.evnotec.messenger.rest.JSON.Properties_JSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;

public class Settings_JSON implements DataContainer {

    Properties_JSON properties;

    public void setProperties(Properties_JSON properties) {
        this.properties = properties;
    }

    public Properties_JSON getProperties() {
        return this.properties;
    }
}
