/*
 * Maps a notification's read state to a persisted Integer id and back again, with fromId resolving
 * a stored id to its constant.
 */
package io.jmix.notifications;

import io.jmix.core.metamodel.datatype.EnumClass;

import org.springframework.lang.Nullable;

/**
 * Persisted as the Integer id; 10 and 20 leave room for new constants between them.
 */
public enum NotificationReadStatus implements EnumClass<Integer> {

    UNREAD(10),
    READ(20);

    private final Integer id;

    NotificationReadStatus(Integer id) {
        this.id = id;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Nullable
    public static NotificationReadStatus fromId(Integer id) {
        for (NotificationReadStatus status : NotificationReadStatus.values()) {
            // Uses equals rather than ==, so boxed ids outside the Integer cache still match.
            if (status.getId().equals(id)) {
                return status;
            }
        }
        // Reached for a null id or an unmatched one such as 15, so callers must handle null.
        return null;
    }
}
