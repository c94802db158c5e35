/* Stand-in for the host framework's API (io.jmix.core), which is not to be had here: only the members this project calls. */
package io.jmix.core.entity;

public interface EntityEntryAuditable {

    void setCreatedDate(Object value);

    Object getCreatedDate();

    Class<?> getCreatedDateClass();

    void setCreatedBy(Object value);

    Object getCreatedBy();

    Class<?> getCreatedByClass();
}
