/*
 * Checks that notifications survive a round trip through the "notifications" persistence unit.
 * Every stored attribute must load back, a setter change on a managed entity must be committed,
 * and a partial load must fetch the remaining attributes on first read. A missing subject or
 * recipient must make the commit fail. Each test builds its data with
 * InAppNotificationTest.filled, writes it through save, and then reads it in a new EntityManager.
 */
package io.jmix.notifications.entity;

import io.jmix.notifications.NotificationReadStatus;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;
import jakarta.persistence.RollbackException;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.persistence.config.QueryHints;
import org.eclipse.persistence.queries.FetchGroup;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class InAppNotificationPersistenceTest {

    /**
     * Shared by all tests; it is opened once before them and closed once after them.
     */
    static EntityManagerFactory factory;

    @BeforeAll
    static void open() {
        factory = Persistence.createEntityManagerFactory("notifications");
    }

    @AfterAll
    static void close() {
        factory.close();
    }

    @Test
    void savedNotificationLoadsWithEveryColumn() {
        InAppNotification saved = save(InAppNotificationTest.filled());
        EntityManager em = factory.createEntityManager();
        InAppNotification loaded = em.find(InAppNotification.class, saved.getId());
        for (String name : InAppNotificationTest.PROPERTIES) {
            // Compares raw attribute values for each name in PROPERTIES, with the name as the
            // failure message, so a mismatch points at the attribute.
            assertEquals(saved._persistence_get(name), loaded._persistence_get(name), name);
        }
        assertEquals(NotificationReadStatus.UNREAD, loaded.getReadStatus());
        assertEquals(ContentType.HTML.getValue(), loaded.getContentType());
        em.close();
    }

    @Test
    void changeThroughSetterIsStored() {
        InAppNotification saved = save(InAppNotificationTest.filled());
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        InAppNotification loaded = em.find(InAppNotification.class, saved.getId());
        // The loaded entity must carry a change listener, and the READ status is then expected to
        // reach the database at commit with no merge or persist.
        assertNotNull(loaded._persistence_getPropertyChangeListener());
        loaded.setReadStatus(NotificationReadStatus.READ);
        em.getTransaction().commit();
        em.close();

        em = factory.createEntityManager();
        assertEquals(NotificationReadStatus.READ, em.find(InAppNotification.class, saved.getId()).getReadStatus());
        em.close();
    }

    @Test
    void partialLoadFetchesOtherAttributesOnRead() {
        InAppNotification saved = save(InAppNotificationTest.filled());
        FetchGroup fetchGroup = new FetchGroup();
        fetchGroup.addAttributes(List.of("subject", "recipient"));
        EntityManager em = factory.createEntityManager();
        // The fetch-group hint limits the load to subject and recipient, so body starts out
        // unloaded.
        InAppNotification partial = em.createQuery(
                        "select n from ntf_InAppNotification n where n.id = :id", InAppNotification.class)
                .setParameter("id", saved.getId())
                .setHint(QueryHints.FETCH_GROUP, fetchGroup)
                .getSingleResult();
        assertEquals("Subject", partial._persistence_get("subject"));
        // Order matters here: the raw body is null only until the getter runs, which the test
        // expects to load it, and after that the raw value matches too.
        assertNull(partial._persistence_get("body"));
        assertEquals(saved.getBody(), partial.getBody());
        assertEquals(saved.getBody(), partial._persistence_get("body"));
        em.close();
    }

    @Test
    void notificationWithoutSubjectOrRecipientIsRefused() {
        List<Consumer<InAppNotification>> omissions = List.of(n -> n.setSubject(null), n -> n.setRecipient(null));
        for (Consumer<InAppNotification> omission : omissions) {
            InAppNotification notification = InAppNotificationTest.filled();
            omission.accept(notification);
            // Each omission is applied to a fresh notification, so exactly one required attribute
            // is null per attempt, and the commit must fail with RollbackException.
            assertThrows(RollbackException.class, () -> save(notification));
        }
    }

    /**
     * Commits in its own EntityManager and closes it in finally, so a failing commit still
     * releases it; it returns the same instance it was given.
     */
    static InAppNotification save(InAppNotification notification) {
        EntityManager em = factory.createEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(notification);
            em.getTransaction().commit();
            return notification;
        } finally {
            em.close();
        }
    }
}
