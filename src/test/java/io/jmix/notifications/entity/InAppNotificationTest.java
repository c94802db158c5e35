/*
 * Unit-checks the notification entity without a database: content-type and read-status mappings,
 * change events from setters, how the entity entry exposes ids and audit fields, cloning, id-based
 * equality and Java serialization. PROPERTIES and filled are shared with the persistence tests,
 * which compare every listed attribute of a filled notification after a round trip.
 */
package io.jmix.notifications.entity;

import io.jmix.core.EntityEntry;
import io.jmix.core.entity.EntityEntryAuditable;
import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.notifications.NotificationReadStatus;

import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class InAppNotificationTest {

    /**
     * These are the nine attribute names read through _persistence_get when two copies are
     * compared; an attribute left out here goes unchecked in both test classes.
     */
    static final List<String> PROPERTIES = List.of("id", "type", "subject", "body", "contentType", "recipient",
            "readStatus", "createdBy", "createdDate");

    @Test
    void contentTypesAreFoundByIdAndExactValue() {
        InAppNotification notification = new InAppNotification();
        notification.setContentType(ContentType.HTML.getValue());
        assertEquals(ContentType.HTML, ContentType.fromValue(notification.getContentType()));
        // Ids 10 and 20 map to PLAIN and HTML, while 15 and null match nothing; fromValue needs an
        // exact value, so a differently written string or null gives null.
        assertEquals(ContentType.PLAIN, ContentType.fromId(10));
        assertEquals(ContentType.HTML, ContentType.fromId(20));
        assertNull(ContentType.fromId(15));
        assertNull(ContentType.fromId(null));
        assertNull(ContentType.fromValue("TEXT/PLAIN; CHARSET=UTF-8"));
        assertNull(ContentType.fromValue(null));
    }

    @Test
    void readStatusIsStoredAsItsId() {
        InAppNotification notification = new InAppNotification();
        notification.setReadStatus(NotificationReadStatus.READ);
        // The raw attribute holds the Integer id, 20 for READ, while the getter converts it back
        // to the enum.
        assertEquals(20, notification._persistence_get("readStatus"));
        assertEquals(NotificationReadStatus.READ, notification.getReadStatus());
        notification.setReadStatus(null);
        assertNull(notification._persistence_get("readStatus"));
        assertNull(notification.getReadStatus());

        // A raw id of 99 matches no constant, so the getter yields null rather than failing;
        // writing the enum itself into the raw attribute must throw ClassCastException, since that
        // attribute takes only Integer.
        notification._persistence_set("readStatus", 99);
        assertNull(notification.getReadStatus());
        assertThrows(ClassCastException.class,
                () -> notification._persistence_set("readStatus", NotificationReadStatus.UNREAD));
    }

    @Test
    void settersReportChangesToBothListeners() {
        InAppNotification notification = new InAppNotification();
        List<PropertyChangeEvent> entryEvents = new ArrayList<>();
        List<PropertyChangeEvent> trackerEvents = new ArrayList<>();
        notification.__getEntityEntry().addPropertyChangeListener(entryEvents::add);
        notification._persistence_setPropertyChangeListener(trackerEvents::add);

        notification.setSubject("Hello");
        notification.setSubject("Bye");
        String body = "Body";
        notification.setBody(body);
        notification.setBody(body);

        assertEquals("Bye", notification._persistence_get("subject"));
        for (List<PropertyChangeEvent> events : List.of(entryEvents, trackerEvents)) {
            // Worked trace: null to Hello, Hello to Bye and null to Body fire three events, and
            // the second setBody passes the same value and fires none, so both lists hold three
            // events with the subject change at index 1.
            assertEquals(3, events.size());
            assertEquals("subject", events.get(1).getPropertyName());
            assertEquals("Hello", events.get(1).getOldValue());
            assertEquals("Bye", events.get(1).getNewValue());
            assertSame(notification, events.get(1).getSource());
            assertEquals("body", events.get(2).getPropertyName());
        }
    }

    @Test
    void entityEntryMapsIdsAndAuditingOntoTheEntity() {
        InAppNotification notification = new InAppNotification();
        EntityEntry entry = notification.__getEntityEntry();
        // The entry is created once and kept, and it points back to its entity.
        assertSame(entry, notification.__getEntityEntry());
        assertSame(notification, entry.getSource());

        UUID first = UUID.randomUUID();
        // Setting the entity id through the entry is seen by getId; setUuid later replaces it, so
        // the entry's id becomes the third UUID.
        entry.setEntityId(first);
        assertEquals(first, notification.getId());
        UUID second = UUID.randomUUID();
        entry.setGeneratedId(second);
        assertEquals(second, entry.getGeneratedIdOrNull());
        UUID third = UUID.randomUUID();
        ((EntityEntryHasUuid) entry).setUuid(third);
        assertEquals(third, entry.getEntityId());
        assertEquals(third, ((EntityEntryHasUuid) entry).getUuid());

        EntityEntryAuditable auditable = (EntityEntryAuditable) entry;
        Date created = new Date();
        auditable.setCreatedBy("admin");
        auditable.setCreatedDate(created);
        // Audit values set through the entry are the ones the entity's getters return.
        assertEquals("admin", notification.getCreatedBy());
        assertEquals(created, notification.getCreatedDate());

        CacheKey cacheKey = new CacheKey(third);
        notification._persistence_setCacheKey(cacheKey);
        // After the shallow clone, __copyEntityEntry must leave the copy with an entry of its own
        // whose source is the copy, and the id still reads as the third UUID.
        InAppNotification copy = (InAppNotification) notification._persistence_shallow_clone();
        copy.__copyEntityEntry();
        assertNotSame(entry, copy.__getEntityEntry());
        assertSame(copy, copy.__getEntityEntry().getSource());
        assertEquals(third, copy.getId());
        // post_clone returns the copy itself, and the cache key stays with the original only.
        assertSame(copy, copy._persistence_post_clone());
        assertNull(copy._persistence_getCacheKey());
        assertSame(cacheKey, notification._persistence_getCacheKey());
    }

    @Test
    void equalityFollowsTheIdAndSerializationKeepsEveryValue() throws Exception {
        InAppNotification notification = filled();
        InAppNotification sameId = new InAppNotification();
        sameId.setId(notification.getId());
        assertEquals(notification, sameId);
        assertEquals(notification.hashCode(), sameId.hashCode());
        // Two notifications without ids are unequal, because equality falls back to identity when
        // there is no id.
        assertNotEquals(new InAppNotification(), new InAppNotification());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(notification);
        }
        InAppNotification read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (InAppNotification) in.readObject();
        }
        // After the byte round trip, every listed attribute must match, and the read entry must
        // point at the read object, not at the written one.
        for (String name : PROPERTIES) {
            assertEquals(notification._persistence_get(name), read._persistence_get(name), name);
        }
        assertSame(read, read.__getEntityEntry().getSource());
    }

    /**
     * Sets all nine PROPERTIES with a random id per call, so saved copies do not share an id; the
     * subject "Subject", HTML content and UNREAD status are what the persistence tests check for.
     */
    static InAppNotification filled() {
        InAppNotification notification = new InAppNotification();
        notification.setId(UUID.randomUUID());
        notification.setType("info");
        notification.setSubject("Subject");
        notification.setBody("<b>Body</b>");
        notification.setContentType(ContentType.HTML.getValue());
        notification.setRecipient("alice");
        notification.setReadStatus(NotificationReadStatus.UNREAD);
        notification.setCreatedBy("admin");
        notification.setCreatedDate(new Date());
        return notification;
    }
}
