package COM.elrolix.utility.ds;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * @param <J> the type of the collection after transformations
 * @param <E> the base type of the collection to transform
 */
public abstract class FilteredCollection<J,E> extends AbstractCollection<J> {

    /* ------------------- Implementation ----------------------- */

    /**
     * Iterates the given iterator, applying some modifications before delivering the result
     */
    private class FilteredIterator implements Iterator<J> {
        /**
         * When built from an iterator, this is that same object, wrapped by the one FilteredIterator
         * that every call to {@link FilteredCollection#iterator()} returns.
         */
        private final Iterator<E> original_;
        /**
         * Next element to deliver, already filtered and formed. Null marks the end, so form must
         * not return null for an included element.
         */
        private J track_;
        public FilteredIterator(Iterator<E> it) {
            original_=it;
            // Reads one element ahead so hasNext can answer without consuming anything.
            forward();
        }
        private void forward() {
            // Elements rejected by meetsCriteria are skipped. form runs only on accepted elements,
            // once each.
            while (original_.hasNext()) {
                E search=original_.next();
                if (FilteredCollection.this.meetsCriteria(search)) {
                    track_=FilteredCollection.this.form(search);
                    return;
                }
            }
            track_=null;
        }
        @Override public final boolean hasNext() {
            return track_!=null;
        }
        @Override public final J next() {
            // Recorded so isEmpty stops reporting empty once elements have been delivered from the
            // shared iterator.
            iterated_=true;
            J next=track_;
            // Fetches the successor before returning, which keeps track_ one element ahead.
            forward();
            return next;
        }
        @Override public final void remove() {
            throw new UnsupportedOperationException("Remove is not permitted on filtered iterators");
        }
    }

    /* ------------------- Class declaration ----------------------- */

    /*
     * Since some implementations of iterator can only be use once, if we're going to delegate an iterator we
     * need to know if we can still use it. Note that this works because we know we're going to delegate only
     * and we never really _remove_ anything from the inner iterator.
     */
    private boolean iterated_=false;

    /**
     * The iterator that will provide data to be modified. If null, then the {@link #original_} collection will be used to derive one.
     * If non-null, then this object shouldn't be used directly as the {@link FilteredIterator} object already may have read from it.
     */
    private final Iterator<E> iterator_;
    /** The one wrapper over {@link #iterator_}, made at the first call to {@link #iterator()} */
    private FilteredIterator sharedIterator_;
    /** The collection from which to create an iterator */
    private final Collection<E> original_;

    /**
     * Create a simple filter, using this collection
     * @param orig base collection
     */
    protected FilteredCollection(Collection<E> orig) {
        original_=orig;
        iterator_=null;
    }

    /**
     * Create a wrapper that uses this iterator to go over the content.
     * Note: {@link #size()} is unsupported because no collection was provided
     * @param it base iterator
     */
    protected FilteredCollection(Iterator<E> it) {
        original_=null;
        iterator_=it;
    }

    /**
     * Checks if this element belongs to the collection
     * @param search object to transform to a collection element
     * @return if the element should be INCLUDED
     */
    protected boolean meetsCriteria(E search) {
        return true;
    }

    /**
     * Format the return {@link E} object into a new object.
     * Default is to simply return the element itself, coerced into the modified type (will probably raise {@link ClassCastException})
     * @param object inputted element through the {@link #iterator()} object
     * @return transformed element
     */
    @SuppressWarnings("unchecked") protected J form(E object) {
        // we blindly coerce as we can't know we have the right definition if we set up the collection wrapper
        return (J)object;
    }

    @Override public final Iterator<J> iterator() {
        // On a collection, each call gets a fresh pass. On an iterator, every call returns the one
        // wrapper over the single pass, so the element it has read ahead is never lost.
        if (iterator_==null) return new FilteredIterator(original_.iterator());
        if (sharedIterator_==null) sharedIterator_=new FilteredIterator(iterator_);
        return sharedIterator_;
    }

    /**
     * Checks if this collection has any contents with the current filter.
     * This is a much better implementation than the average collection wrapper as it can cleverly derive this information
     * where possible to bypass an otherwise O(n) shell around iterators that may be lightweight in comparison.
     * @return true if at least one element is available
     */
    @Override
    public boolean isEmpty() {
        // Asks the shared wrapper, which reads ahead to the next element meeting the criteria. Once
        // any element has been delivered, the answer is non-empty.
        if (iterator_!=null) return !iterator().hasNext() && !iterated_;
        else return super.isEmpty();
    }

    @Override
    public int size() {
        // Walks the whole collection on every call and counts only elements meeting the criteria.
        // form is not applied.
        if (original_!=null) {
            int count=0;
            for (E obj:original_) if (meetsCriteria(obj)) ++count;
            return count;
        }
        else throw new UnsupportedOperationException();
    }
}
