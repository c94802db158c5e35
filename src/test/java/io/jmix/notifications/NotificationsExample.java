/*
 * Persists three in-app notifications for two recipients in one transaction and marks one of them
 * read before the commit. It then queries one recipient's notifications in a second EntityManager
 * and prints each one. The create helper gives every notification a random id, audit fields set
 * through the entity entry and an UNREAD status, so only the status change in main makes one of
 * them differ.
 */
package io.jmix.notifications;

import io.jmix.core.entity.EntityEntryAuditable;
import io.jmix.notifications.entity.ContentType;
import io.jmix.notifications.entity.InAppNotification;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;

import java.util.Date;
import java.util.UUID;

/**
 * Stores three notifications for two recipients, marks one read, and lists one recipient's.
 */
public class NotificationsExample {

    public static void main(String[] args) {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("notifications");
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        InAppNotification welcome = create("alice", "Welcome", "Hello, Alice.", ContentType.PLAIN);
        em.persist(welcome);
        em.persist(create("alice", "Report ready", "<b>Your report</b> is ready.", ContentType.HTML));
        em.persist(create("bob", "Welcome", "Hello, Bob.", ContentType.PLAIN));
        // The welcome notification is managed after persist, so this change is written at commit
        // without another persist call; it is the only notification that ends up READ.
        welcome.setReadStatus(NotificationReadStatus.READ);
        em.getTransaction().commit();
        em.close();

        em = factory.createEntityManager();
        // Only alice's two rows match, and ordering by subject prints "Report ready" before
        // "Welcome".
        for (InAppNotification notification : em.createQuery(
                        "select n from ntf_InAppNotification n where n.recipient = :recipient order by n.subject",
                        InAppNotification.class)
                .setParameter("recipient", "alice")
                .getResultList()) {
            // The content type is kept as its value string, so fromValue maps it back to a
            // constant; a value that matches no constant prints as null.
            System.out.printf("%s | %s | %s | %s%n", notification.getSubject(),
                    ContentType.fromValue(notification.getContentType()), notification.getReadStatus(),
                    notification.getCreatedBy());
        }
        em.close();
        factory.close();
    }

    static InAppNotification create(String recipient, String subject, String body, ContentType contentType) {
        InAppNotification notification = new InAppNotification();
        // Each call draws a new UUID, so the three notifications get distinct ids.
        notification.__getEntityEntry().setGeneratedId(UUID.randomUUID());
        ((EntityEntryAuditable) notification.__getEntityEntry()).setCreatedBy("admin");
        ((EntityEntryAuditable) notification.__getEntityEntry()).setCreatedDate(new Date());
        notification.setRecipient(recipient);
        notification.setSubject(subject);
        notification.setBody(body);
        notification.setContentType(contentType.getValue());
        notification.setReadStatus(NotificationReadStatus.UNREAD);
        return notification;
    }
}
