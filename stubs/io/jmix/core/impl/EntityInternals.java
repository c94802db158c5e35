/* Stand-in for the host framework's API (io.jmix.core), which is not to be had here: only the members this project calls. */
package io.jmix.core.impl;

import io.jmix.core.Entity;
import io.jmix.core.entity.BaseEntityEntry;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

public final class EntityInternals {

    private EntityInternals() {
    }

    /**
     * Tells the listeners that the entity's entry holds about a property whose value changed.
     */
    public static void fireListeners(Entity entity, String property, Object oldValue, Object newValue) {
        if (!Objects.equals(oldValue, newValue)) {
            ((BaseEntityEntry) entity.__getEntityEntry()).firePropertyChange(property, oldValue, newValue);
        }
    }

    /**
     * The same instance, or the same class with equal ids; an entity without an id equals only itself.
     */
    public static boolean equals(Entity entity, Object other) {
        if (entity == other) {
            return true;
        }
        if (other == null || entity.getClass() != other.getClass()) {
            return false;
        }
        Object id = entity.__getEntityEntry().getEntityId();
        return id != null && id.equals(((Entity) other).__getEntityEntry().getEntityId());
    }

    public static int hashCode(Entity entity) {
        Object id = entity.__getEntityEntry().getEntityId();
        return id != null ? id.hashCode() : System.identityHashCode(entity);
    }

    public static String toString(Entity entity) {
        return entity.getClass().getName() + "-" + entity.__getEntityEntry().getEntityId();
    }

    /**
     * Default serialization writes the entity and its entry as they are; nothing to prepare here.
     */
    public static void beforeWriteObject(Entity entity, ObjectOutputStream stream, String idProperty) {
    }

    public static void beforeReadObject(Entity entity, ObjectInputStream stream, String idProperty) {
    }
}
