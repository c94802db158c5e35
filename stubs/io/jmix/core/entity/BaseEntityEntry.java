/* Stand-in for the host framework's API (io.jmix.core), which is not to be had here: only the members this project calls. */
package io.jmix.core.entity;

import io.jmix.core.Entity;
import io.jmix.core.EntityEntry;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Holds the entity's property-change listeners; serialization keeps only the serializable ones.
 */
public abstract class BaseEntityEntry extends PropertyChangeSupport implements EntityEntry {

    private final Entity source;

    public BaseEntityEntry(Entity source) {
        super(source);
        this.source = source;
    }

    @Override
    public Entity getSource() {
        return source;
    }

    /**
     * Carries the other entry's listeners over to this one; null copies nothing.
     */
    @Override
    public void copy(EntityEntry entry) {
        if (entry instanceof BaseEntityEntry) {
            for (PropertyChangeListener listener : ((BaseEntityEntry) entry).getPropertyChangeListeners()) {
                addPropertyChangeListener(listener);
            }
        }
    }
}
