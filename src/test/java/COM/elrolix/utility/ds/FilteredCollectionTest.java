/*
 * Tests FilteredCollection through a small subclass that keeps even integers and turns each into
 * text like "#2", over both a reusable collection and a one-pass iterator.
 */
package COM.elrolix.utility.ds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

public class FilteredCollectionTest {
  /** Even numbers, written out as text */
  private static class EvenNames extends FilteredCollection<String, Integer> {
    EvenNames(Collection<Integer> orig) { super(orig); }
    EvenNames(Iterator<Integer> it) { super(it); }
    @Override protected boolean meetsCriteria(Integer search) { return search % 2 == 0; }
    @Override protected String form(Integer object) { return "#" + object; }
  }

  private static final List<Integer> kNumbers = Arrays.asList(1, 2, 3, 4, 6);

  @Test
  public void filtersAndFormsACollection() {
    EvenNames evens = new EvenNames(kNumbers);
    assertEquals(Arrays.asList("#2", "#4", "#6"), new ArrayList<String>(evens));
    // A second pass gives the same result, so a collection source can be walked again; size counts
    // only the kept elements.
    assertEquals(Arrays.asList("#2", "#4", "#6"), new ArrayList<String>(evens));
    assertEquals(3, evens.size());
  }

  @Test
  public void filtersAndFormsAnIterator() {
    EvenNames evens = new EvenNames(kNumbers.iterator());
    assertFalse(evens.isEmpty());
    List<String> seen = new ArrayList<String>();
    for (String name : evens) seen.add(name);
    assertEquals(Arrays.asList("#2", "#4", "#6"), seen);
    // isEmpty still answers false after the loop has used up the iterator, while size over an
    // iterator source is expected to throw UnsupportedOperationException.
    assertFalse(evens.isEmpty());
    assertThrows(UnsupportedOperationException.class, evens::size);
  }

  @Test
  public void sharesOnePassOverAnIterator() {
    // isEmpty and every iterator() call go on from the same read-ahead, so no element is lost
    EvenNames evens = new EvenNames(Arrays.asList(1, 2).iterator());
    // Given the source 1, 2, this discarded iterator and isEmpty both look past 1 to find 2, and a
    // later iterator must still deliver it.
    evens.iterator();
    assertFalse(evens.isEmpty());
    assertEquals("#2", evens.iterator().next());
    // A source with only odd numbers counts as empty.
    assertTrue(new EvenNames(Arrays.asList(1, 3).iterator()).isEmpty());
  }
}
