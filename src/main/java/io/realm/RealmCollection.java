package io.realm;

import java.util.Collection;

/**
 * A {@link Collection} of Realm model objects.
 *
 * @param <E> the type of the elements in the collection.
 */
public interface RealmCollection<E extends RealmModel> extends Collection<E> {

    /**
     * Returns {@code true} when the collection is loaded and ready to be used, {@code false} otherwise.
     *
     * @return {@code true} when the contents of the collection is loaded and considered ready to be used.
     */
    boolean isLoaded();

}
