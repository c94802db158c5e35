/**
 * Marks the notifications entity package with the framework's Internal annotation.
 */
@Internal
package io.jmix.notifications.entity;

import io.jmix.core.annotation.Internal;
