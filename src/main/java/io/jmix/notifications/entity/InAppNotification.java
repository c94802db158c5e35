/*
 * Maps an in-app notification to the table NTF_IN_APP_NOTIFICATION and sends every property access
 * through two layers. The public getters and setters call protected _persistence_get_ and
 * _persistence_set_ accessors. Those accessors first check that the attribute is in the current
 * fetch group and report changes to an attached property-change listener. The public setters then
 * also fire the entity's own listeners with the old and new values. A nested entry object gives
 * the framework id, UUID and creation-audit access through the same public accessors, while
 * equality, hashing, printing and serialization go to EntityInternals.
 */
package io.jmix.notifications.entity;

import io.jmix.core.EntityEntry;
import io.jmix.core.entity.BaseEntityEntry;
import io.jmix.core.entity.EntityEntryAuditable;
import io.jmix.core.entity.EntityEntryHasUuid;
import io.jmix.core.entity.JmixEntityEntryEnhanced;
import io.jmix.core.entity.JmixSettersEnhanced;
import io.jmix.core.entity.annotation.JmixGeneratedValue;
import io.jmix.core.impl.EntityInternals;
import io.jmix.core.metamodel.annotation.InstanceName;
import io.jmix.core.metamodel.annotation.JmixEntity;
import io.jmix.notifications.NotificationReadStatus;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;
import jakarta.validation.constraints.NotNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.UUID;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;

@Table(name = "NTF_IN_APP_NOTIFICATION")
@Entity(name = "ntf_InAppNotification")
@JmixEntity
public class InAppNotification implements Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject,
        FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking,
        io.jmix.core.Entity, JmixEntityEntryEnhanced, JmixSettersEnhanced {
    /**
     * The nested entry's setEntityId, setGeneratedId and setUuid all write this one field through
     * setId.
     */
    @JmixGeneratedValue
    @Column(name = "ID", nullable = false)
    @Id
    private UUID id;

    @Column(name = "TYPE")
    private String type;

    /**
     * Required, and marked as the instance name, so this is the value shown when the entity is
     * displayed.
     */
    @NotNull
    @InstanceName
    @Column(name = "SUBJECT", nullable = false)
    private String subject;

    /**
     * The 4000-character limit exists only in the column definition; setBody does not check
     * length.
     */
    @Column(name = "BODY", length = 4000)
    private String body;

    /**
     * Plain string: this class does no conversion to or from the ContentType enum.
     */
    @Column(name = "CONTENT_TYPE", nullable = false)
    @NotNull
    private String contentType;

    @NotNull
    @Column(name = "RECIPIENT", nullable = false)
    private String recipient;

    /**
     * Raw Integer id of a NotificationReadStatus, where null means no status; getReadStatus and
     * setReadStatus convert in both directions.
     */
    @Column(name = "READ_STATUS")
    private Integer readStatus;

    /**
     * The creation audit fields are exposed by the nested entry together with their classes,
     * String and Date, so audit code can set them without knowing this type.
     */
    @CreatedBy
    @Column(name = "CREATED_BY")
    private String createdBy;

    @CreatedDate
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATED_DATE")
    private Date createdDate;

    /**
     * Reads the old value through the getter before writing, so the fetch-group check runs first
     * and listeners receive the prior value. Every other public setter follows the same three
     * steps.
     */
    public void setType(String type) {
        String __oldValue = getType();
        _persistence_set_type(type);
        EntityInternals.fireListeners(this, "type", __oldValue, getType());
    }

    public String getType() {
        return _persistence_get_type();
    }

    public void setReadStatus(NotificationReadStatus readStatus) {
        NotificationReadStatus __oldValue = getReadStatus();
        // Only the enum's id is stored, and a null status clears the field. The values handed to
        // fireListeners are enum constants, not integers.
        _persistence_set_readStatus(readStatus == null ? null : readStatus.getId());
        EntityInternals.fireListeners(this, "readStatus", __oldValue, getReadStatus());
    }

    public NotificationReadStatus getReadStatus() {
        // A null column stays null without calling fromId. Note that the raw field is read twice,
        // and each read passes the fetch-group check.
        return _persistence_get_readStatus() == null ? null : NotificationReadStatus.fromId(_persistence_get_readStatus());
    }

    public void setRecipient(String recipient) {
        String __oldValue = getRecipient();
        _persistence_set_recipient(recipient);
        EntityInternals.fireListeners(this, "recipient", __oldValue, getRecipient());
    }

    public String getRecipient() {
        return _persistence_get_recipient();
    }

    public void setBody(String body) {
        String __oldValue = getBody();
        _persistence_set_body(body);
        EntityInternals.fireListeners(this, "body", __oldValue, getBody());
    }

    public String getBody() {
        return _persistence_get_body();
    }

    public void setContentType(String contentType) {
        String __oldValue = getContentType();
        _persistence_set_contentType(contentType);
        EntityInternals.fireListeners(this, "contentType", __oldValue, getContentType());
    }

    public String getContentType() {
        return _persistence_get_contentType();
    }

    public void setSubject(String subject) {
        String __oldValue = getSubject();
        _persistence_set_subject(subject);
        EntityInternals.fireListeners(this, "subject", __oldValue, getSubject());
    }

    public String getSubject() {
        return _persistence_get_subject();
    }

    public void setCreatedDate(Date createdDate) {
        Date __oldValue = getCreatedDate();
        _persistence_set_createdDate(createdDate);
        EntityInternals.fireListeners(this, "createdDate", __oldValue, getCreatedDate());
    }

    public Date getCreatedDate() {
        return _persistence_get_createdDate();
    }

    public void setCreatedBy(String createdBy) {
        String __oldValue = getCreatedBy();
        _persistence_set_createdBy(createdBy);
        EntityInternals.fireListeners(this, "createdBy", __oldValue, getCreatedBy());
    }

    public String getCreatedBy() {
        return _persistence_get_createdBy();
    }

    /**
     * Changing the id fires listeners like any other attribute. The separate
     * _persistence_primaryKey field is not touched here.
     */
    public void setId(UUID id) {
        UUID __oldValue = getId();
        _persistence_set_id(id);
        EntityInternals.fireListeners(this, "id", __oldValue, getId());
    }

    public UUID getId() {
        return _persistence_get_id();
    }

    /**
     * Detach the object creating a clean copy.
     */
    public Object _persistence_post_clone() {
        // Clears the listener, fetch group, session, primary key and cache key so the copy is not
        // bound to the source's tracking, session or cache entry. This same instance is returned.
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        this._persistence_cacheKey = null;
        return this;
    }

    /**
     * Copies field by field via Object.clone, which the Cloneable marker permits. The copy still
     * refers to the source's listener, session and cache key; _persistence_post_clone is the
     * method that clears them. Any throwable is rethrown unchanged instead of being wrapped.
     */
    public Object _persistence_shallow_clone() {
        try {
            return super.clone();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Used for direct variable access without touching change, fetch-group or indirection.
     */
    public Object _persistence_getId() {
        // Returns the cached key object, which is separate from the id field and is null on a
        // fresh or post-cloned instance.
        return this._persistence_primaryKey;
    }

    /**
     * Used for direct variable access without propagating indirection.
     */
    public void _persistence_setId(Object id) {
        this._persistence_primaryKey = id;
    }

    /**
     * Used for direct variable access without propagating indirection.
     */
    public CacheKey _persistence_getCacheKey() {
        return this._persistence_cacheKey;
    }

    /**
     * Used for direct variable access without propagating indirection.
     */
    public void _persistence_setCacheKey(CacheKey cacheKey) {
        this._persistence_cacheKey = cacheKey;
    }

    /**
     * Hook method used by descriptor weaved events onto entity.
     */
    public Object _persistence_new(PersistenceObject original) {
        // Ignores the original and returns a fresh empty instance; no fields are copied.
        return new InAppNotification();
    }

    /**
     * Used to access undefined object properties by name.
     */
    public Object _persistence_get(String name) {
        // Reads the raw field with no fetch-group check and no listener. An unknown name returns
        // null, just as an unset attribute does. readStatus comes back as the stored Integer, not
        // the enum.
        if (name == "readStatus") {
            return this.readStatus;
        }
        if (name == "createdDate") {
            return this.createdDate;
        }
        if (name == "createdBy") {
            return this.createdBy;
        }
        if (name == "subject") {
            return this.subject;
        }
        if (name == "recipient") {
            return this.recipient;
        }
        if (name == "id") {
            return this.id;
        }
        if (name == "type") {
            return this.type;
        }
        if (name == "body") {
            return this.body;
        }
        if (name == "contentType") {
            return this.contentType;
        }
        return null;
    }

    /**
     * Used to set undefined object properties by name.
     */
    public void _persistence_set(String name, Object value) {
        // Writes raw fields with no fetch check and no change event, and an unknown name is
        // silently ignored. A value of the wrong type throws ClassCastException at the cast; for
        // example, passing a NotificationReadStatus for "readStatus" fails because the field
        // expects an Integer.
        if (name == "readStatus") {
            this.readStatus = ((Integer)value);
        } else if (name == "createdDate") {
            this.createdDate = ((Date)value);
        } else if (name == "createdBy") {
            this.createdBy = ((String)value);
        } else if (name == "subject") {
            this.subject = ((String)value);
        } else if (name == "recipient") {
            this.recipient = ((String)value);
        } else if (name == "id") {
            this.id = ((UUID)value);
        } else if (name == "type") {
            this.type = ((String)value);
        } else if (name == "body") {
            this.body = ((String)value);
        } else if (name == "contentType") {
            this.contentType = ((String)value);
        }
    }

    /**
     * Return the value of the 'readStatus' attribute.
     */
    protected Integer _persistence_get_readStatus() {
        // The check comes before the read, so an attribute outside the fetch group is handed to
        // EntityManagerImpl before its possibly unloaded field value is returned.
        _persistence_checkFetched("readStatus");
        return this.readStatus;
    }

    /**
     * Set the 'readStatus' attribute.
     */
    protected void _persistence_set_readStatus(Integer readStatus) {
        // The order is fetch check, then change event carrying the old field value, then
        // assignment. The event must fire before the write, because afterwards the old value would
        // already be overwritten.
        _persistence_checkFetchedForSet("readStatus");
        _persistence_propertyChange("readStatus", (this.readStatus), readStatus);
        this.readStatus = (readStatus);
    }

    /**
     * Return the value of the 'createdDate' attribute.
     */
    protected Date _persistence_get_createdDate() {
        _persistence_checkFetched("createdDate");
        return this.createdDate;
    }

    /**
     * Set the 'createdDate' attribute.
     */
    protected void _persistence_set_createdDate(Date createdDate) {
        _persistence_checkFetchedForSet("createdDate");
        _persistence_propertyChange("createdDate", (this.createdDate), createdDate);
        this.createdDate = (createdDate);
    }

    /**
     * Return the value of the 'createdBy' attribute.
     */
    protected String _persistence_get_createdBy() {
        _persistence_checkFetched("createdBy");
        return this.createdBy;
    }

    /**
     * Set the 'createdBy' attribute.
     */
    protected void _persistence_set_createdBy(String createdBy) {
        _persistence_checkFetchedForSet("createdBy");
        _persistence_propertyChange("createdBy", (this.createdBy), createdBy);
        this.createdBy = (createdBy);
    }

    /**
     * Return the value of the 'subject' attribute.
     */
    protected String _persistence_get_subject() {
        _persistence_checkFetched("subject");
        return this.subject;
    }

    /**
     * Set the 'subject' attribute.
     */
    protected void _persistence_set_subject(String subject) {
        _persistence_checkFetchedForSet("subject");
        _persistence_propertyChange("subject", (this.subject), subject);
        this.subject = (subject);
    }

    /**
     * Return the value of the 'recipient' attribute.
     */
    protected String _persistence_get_recipient() {
        _persistence_checkFetched("recipient");
        return this.recipient;
    }

    /**
     * Set the 'recipient' attribute.
     */
    protected void _persistence_set_recipient(String recipient) {
        _persistence_checkFetchedForSet("recipient");
        _persistence_propertyChange("recipient", (this.recipient), recipient);
        this.recipient = (recipient);
    }

    /**
     * Return the value of the 'id' attribute.
     */
    protected UUID _persistence_get_id() {
        _persistence_checkFetched("id");
        return this.id;
    }

    /**
     * Set the 'id' attribute.
     */
    protected void _persistence_set_id(UUID id) {
        // Same order as the other raw setters, so a change of id also reaches the change-tracking
        // listener.
        _persistence_checkFetchedForSet("id");
        _persistence_propertyChange("id", (this.id), id);
        this.id = (id);
    }

    /**
     * Return the value of the 'type' attribute.
     */
    protected String _persistence_get_type() {
        _persistence_checkFetched("type");
        return this.type;
    }

    /**
     * Set the 'type' attribute.
     */
    protected void _persistence_set_type(String type) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", (this.type), type);
        this.type = (type);
    }

    /**
     * Return the value of the 'body' attribute.
     */
    protected String _persistence_get_body() {
        _persistence_checkFetched("body");
        return this.body;
    }

    /**
     * Set the 'body' attribute.
     */
    protected void _persistence_set_body(String body) {
        _persistence_checkFetchedForSet("body");
        _persistence_propertyChange("body", (this.body), body);
        this.body = (body);
    }

    /**
     * Return the value of the 'contentType' attribute.
     */
    protected String _persistence_get_contentType() {
        _persistence_checkFetched("contentType");
        return this.contentType;
    }

    /**
     * Set the 'contentType' attribute.
     */
    protected void _persistence_set_contentType(String contentType) {
        _persistence_checkFetchedForSet("contentType");
        _persistence_propertyChange("contentType", (this.contentType), contentType);
        this.contentType = (contentType);
    }

    /**
     * Attribute change tracking setting method.
     */
    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    /**
     * Attribute change tracking setting method.
     */
    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    /**
     * Notify the listener of the attribute change.
     * Only notifies if a change actually occurred.
     */
    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        // Does nothing when no listener is attached, as on a new or post-cloned instance.
        // Otherwise the comparison is by reference: setting the same object again sends no event,
        // while an equal string held in a different object does send one.
        if (this._persistence_listener != null){ 
            if (oldValue != newValue){ 
                this._persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
            }
        }
    }

    /**
     * Used to support dynamic fetch groups.
     */
    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    /**
     * Used to support lazy/partial objects.
     */
    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    /**
     * Used to support lazy/partial objects.
     */
    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    /**
     * Used to support fetch groups.
     */
    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    /**
     * Used to support fetch groups.
     */
    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    /**
     * Has an empty body, so calling it changes nothing. The fetch group changes only through
     * _persistence_setFetchGroup or _persistence_post_clone.
     */
    public void _persistence_resetFetchGroup() {
    }

    /**
     * Used to support fetch groups.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        // A null fetch group means the whole object counts as loaded, so every attribute passes;
        // otherwise only the attributes the group contains pass. Example: with a group holding
        // only id and subject, getBody fails this test and the read goes to
        // processUnfetchedAttribute.
        return this._persistence_fetchGroup == null || (this._persistence_fetchGroup.containsAttributeInternal(attribute));
    }

    /**
     * Used to support fetch groups.
     */
    public void _persistence_checkFetched(String attribute) {
        if (!this._persistence_isAttributeFetched(attribute)){ 
            // Used before reads; the ForSet variant below is the one used before writes.
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    /**
     * Used to support fetch groups.
     */
    public void _persistence_checkFetchedForSet(String attribute) {
        if (!this._persistence_isAttributeFetched(attribute)){ 
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

    /**
     * Created lazily on the first __getEntityEntry call and excluded from persistence.
     */
    @Transient
    private EntityEntry _jmixEntityEntry;

    @Override
    public EntityEntry __getEntityEntry() {
        // Creates the entry on first access and caches it, so repeated calls return the same
        // object.
        return this._jmixEntityEntry == null ? (this._jmixEntityEntry = new JmixEntityEntry(this)) : this._jmixEntityEntry;
    }

    @Override
    public void __copyEntityEntry() {
        // Builds a new entry with this instance as its source and copies state from the current
        // one, so this instance no longer shares an entry object with an entity it was cloned
        // from.
        JmixEntityEntry copiedEntry = new JmixEntityEntry(this);
        copiedEntry.copy(this._jmixEntityEntry);
        this._jmixEntityEntry = copiedEntry;
    }

    /**
     * Each accessor casts its source to InAppNotification and goes through the public getters and
     * setters, so fetch-group checks and listeners also apply to framework access. The entity id,
     * generated id and UUID all resolve to the single id field.
     */
    public static class JmixEntityEntry extends BaseEntityEntry implements EntityEntryAuditable, EntityEntryHasUuid {
        public JmixEntityEntry(io.jmix.core.Entity entity) {
            super(entity);
        }

        @Override
        public Object getEntityId() {
            return ((InAppNotification) getSource()).getId();
        }

        @Override
        public void setEntityId(Object id) {
            ((InAppNotification) getSource()).setId((UUID) id);
        }

        @Override
        public Object getGeneratedIdOrNull() {
            // Returns null while no id has been assigned.
            return ((InAppNotification) getSource()).getId();
        }

        @Override
        public void setGeneratedId(Object id) {
            ((InAppNotification) getSource()).setId((UUID) id);
        }

        @Override
        public void setCreatedDate(Object value) {
            ((InAppNotification) getSource()).setCreatedDate((Date) value);
        }

        @Override
        public Object getCreatedDate() {
            return ((InAppNotification) getSource()).getCreatedDate();
        }

        @Override
        public Class<?> getCreatedDateClass() {
            // Tells audit code which value type to supply to setCreatedDate.
            return Date.class;
        }

        @Override
        public void setCreatedBy(Object value) {
            ((InAppNotification) getSource()).setCreatedBy((String) value);
        }

        @Override
        public Object getCreatedBy() {
            return ((InAppNotification) getSource()).getCreatedBy();
        }

        @Override
        public Class<?> getCreatedByClass() {
            return String.class;
        }

        @Override
        public UUID getUuid() {
            return ((InAppNotification) getSource()).getId();
        }

        @Override
        public void setUuid(UUID uuid) {
            ((InAppNotification) getSource()).setId(uuid);
        }
    }

    /**
     * Version for the default Java serialization used by writeObject and readObject below.
     */
    static final long serialVersionUID = 4079816129392382402L;
    /**
     * The primary key or identifier of the object.
     */
    protected transient Object _persistence_primaryKey;

    /**
     * The reference to the associated CacheKey object.
     */
    protected transient CacheKey _persistence_cacheKey;

    /**
     * Used to support change tracking.
     */
    protected transient PropertyChangeListener _persistence_listener;

    /**
     * Used to support partial object queries.
     */
    @Transient
    protected FetchGroup _persistence_fetchGroup;

    /**
     * Used to support partial object queries.
     */
    protected transient boolean _persistence_shouldRefreshFetchGroup;

    /**
     * Used to support partial object queries.
     */
    protected transient Session _persistence_session;

    /**
     * Leaves every field null, including id; nothing in this constructor assigns the generated id.
     */
    public InAppNotification() {
        super();
    }

    public boolean equals(Object object) {
        // Equality, hash code and text form are all delegated to EntityInternals rather than built
        // from this class's fields here.
        return EntityInternals.equals(this, object);
    }

    public int hashCode() {
        return EntityInternals.hashCode(this);
    }

    public String toString() {
        return EntityInternals.toString(this);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // Calls the EntityInternals hook with the id attribute name before default serialization.
        // Fields declared transient, such as the listener, session and cache key, are not written.
        EntityInternals.beforeWriteObject(this, stream, "id");
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Runs the matching hook, with the same attribute name, before default deserialization.
        // Afterwards the transient fields come back null or false.
        EntityInternals.beforeReadObject(this, stream, "id");
        stream.defaultReadObject();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates with its own type; the
        // declared RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
