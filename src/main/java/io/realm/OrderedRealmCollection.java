package io.realm;

/**
 * An ordered {@link RealmCollection} that is also a {@link java.util.List}.
 *
 * @param <E> the type of the elements in the collection.
 */
public interface OrderedRealmCollection<E extends RealmModel> extends RealmCollection<E>, java.util.List<E> {
}
