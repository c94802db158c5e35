/* Stand-in for the host framework's API (io.jmix.core), which is not to be had here: only the members this project calls. */
package io.jmix.core.metamodel.annotation;

public @interface JmixEntity {
}
