/* Stand-in for the host framework's API (io.jmix.core), which is not to be had here: only the members this project calls. */
package io.jmix.core;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

public interface EntityEntry extends Serializable {

    Entity getSource();

    Object getEntityId();

    void setEntityId(Object id);

    Object getGeneratedIdOrNull();

    void setGeneratedId(Object id);

    /**
     * The listener hears each property change that the entity's setters report.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void copy(EntityEntry entry);
}
