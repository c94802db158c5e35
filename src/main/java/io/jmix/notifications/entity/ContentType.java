/*
 * Lists the two notification content kinds, pairing each numeric id used as the enum's key with a
 * UTF-8 MIME string; fromId and fromValue scan all constants to map back to a constant.
 */
package io.jmix.notifications.entity;

import io.jmix.core.metamodel.datatype.EnumClass;

import org.springframework.lang.Nullable;

public enum ContentType implements EnumClass<Integer> {

    PLAIN(10, "text/plain; charset=UTF-8"),
    HTML(20, "text/html; charset=UTF-8");

    private final Integer id;
    private final String value;

    ContentType(Integer id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Nullable
    public static ContentType fromId(Integer id) {
        for (ContentType type : ContentType.values()) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return null;
    }

    @Nullable
    public static ContentType fromValue(String value) {
        for (ContentType type : ContentType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
