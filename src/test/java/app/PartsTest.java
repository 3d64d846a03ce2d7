/*
 * Robolectric tests for four small parts: an insertion-ordered linked map whose iterators survive
 * removals, a sorted long-keyed sparse array that grows and compacts, a task-completion listener
 * that reports failures through an executor, and a touch-exploration listener that hides a
 * dropdown's end icon from accessibility. Each test builds its own subject and reads or sets
 * package-visible fields (size, keys, values, garbage, listener, autoCompleteTextView,
 * endIconView) directly. No state is shared between tests.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.tasks.ExecutorCompleteListener;
import app.ui.dropdown.DropdownEndIconDelegate;
import app.ui.dropdown.EndIconDelegateHolder;
import app.ui.dropdown.TouchExplorationListener;
import app.util.linked.LinkedMap;
import util.sparse.LongSparseArray;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Values are 1-based positions, so map("a", "b", "c") gives a=1, b=2, c=3; a repeated key
     * keeps its first value, because putIfAbsent does not overwrite.
     */
    static LinkedMap<String, Integer> map(String... keys) {
        LinkedMap<String, Integer> map = new LinkedMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.putIfAbsent(keys[i], i + 1);
        }
        return map;
    }

    /**
     * Reads a node's key by casting it to Map.Entry, since the safe iterator's nodes are handled
     * as plain objects here.
     */
    static Object key(Object node) {
        return ((Map.Entry<?, ?>) node).getKey();
    }

    @Test
    public void linkedMapKeepsInsertionOrder() {
        LinkedMap<String, Integer> map = map("a", "b", "c");
        // putIfAbsent on an existing key returns the current value 2 and leaves it there, which
        // the remove below confirms by also returning 2.
        assertEquals(Integer.valueOf(2), map.putIfAbsent("b", 9));
        assertEquals(Integer.valueOf(3), map.find("c").value);
        assertNull(map.find("z"));
        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertEquals("[a=1, c=3]", map.toString());
        // size is a field, not a method, and it drops from 3 to 2.
        assertEquals(2, map.size);
    }

    @Test
    public void removalMovesLiveIteratorsOffTheNode() {
        LinkedMap<String, Integer> map = map("a", "b", "c", "d");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        assertEquals("a", it.next().getKey());
        // The iterator has just returned a; removing b (its next node) and d (the tail) must leave
        // it yielding c and then stopping.
        map.remove("b");
        map.remove("d");
        assertEquals("c", it.next().getKey());
        assertFalse(it.hasNext());

        // The safe iterator also reaches entries appended after it was made: with a removed and e
        // appended, it goes on to c and then e.
        LinkedMap.SafeIterator safe = map.safeIterator();
        assertEquals("a", key(safe.next()));
        map.remove("a");
        map.putIfAbsent("e", 5);
        assertEquals("c", key(safe.next()));
        assertEquals("e", key(safe.next()));
        assertFalse(safe.hasNext());
    }

    @Test
    public void removingTheLastNodeWhileIteratingEndsIteration() {
        LinkedMap<String, Integer> map = map("a", "b");
        Iterator<Map.Entry<String, Integer>> it = map.iterator();
        // The plain iterator was made while b was the last node, so c, appended afterwards, is
        // never reached, and removing b ends iteration right after a.
        map.putIfAbsent("c", 3);
        assertEquals("a", it.next().getKey());
        map.remove("b");
        assertFalse(it.hasNext());
    }

    @Test
    public void sparseArrayKeepsKeysSortedAndGrows() {
        LongSparseArray<String> array = new LongSparseArray<>();
        // A new array starts with 14 key slots.
        assertEquals(14, array.keys.length);
        // Twenty ascending keys, 10 to 200, outgrow the first 14 slots.
        for (long key = 10; key <= 200; key += 10) {
            array.append(key, "v" + key);
        }
        // 15 is below the last key, so append has to insert it in sorted place between 10 and 20
        // rather than at the end.
        array.append(15, "v15");
        // 200 already exists, so its value is replaced, and the size is 21 (twenty keys plus 15).
        array.append(200, "last");
        assertEquals(30, array.keys.length);
        assertEquals(21, array.size());
        assertArrayEquals(new long[]{10, 15, 20}, Arrays.copyOf(array.keys, 3));
        assertEquals("v15", array.get(15, null));
        assertEquals("last", array.get(200, null));
        // A missing key returns the supplied default.
        assertEquals("none", array.get(16, "none"));
    }

    @Test
    public void sparseArrayReusesAndCompactsDeletedSlots() {
        LongSparseArray<String> array = new LongSparseArray<>();
        for (long key = 1; key <= 14; key++) {
            array.append(key * 10, "v" + key * 10);
        }
        // Marks slot 1 (key 20) deleted by hand and sets the garbage flag; a deleted slot reads
        // back as the default.
        array.values[1] = LongSparseArray.DELETED;
        array.garbage = true;
        assertEquals("gone", array.get(20, "gone"));
        // 15 sorts between 10 and 30, which is exactly the deleted slot, so append reuses slot 1
        // and does not grow.
        array.append(15, "v15");
        assertEquals(15, array.keys[1]);
        // Slot 0 (key 10) is now deleted and all 14 slots are in use, so appending 150 compacts:
        // 13 live keys shift down, 150 takes slot 13, and capacity stays 14.
        array.values[0] = LongSparseArray.DELETED;
        array.append(150, "v150");
        assertEquals(14, array.keys.length);
        assertEquals(14, array.size());
        assertEquals("v15", array.valueAt(0));
        assertEquals("v150", array.valueAt(13));
    }

    @Test
    public void failedTaskTellsTheListenerOnItsExecutor() {
        List<Runnable> posted = new ArrayList<>();
        List<Exception> told = new ArrayList<>();
        // The executor is posted::add, so runnables wait in the list until the test runs them, and
        // told records what the listener receives.
        ExecutorCompleteListener<String> listener = new ExecutorCompleteListener<>(posted::add, told::add);
        Task<String> failed = Tasks.forException(new IllegalStateException("boom"));
        listener.onComplete(failed);
        // Nothing is reported during onComplete itself; delivery happens only when the posted
        // runnable runs.
        assertTrue(told.isEmpty());
        posted.get(0).run();
        // What is delivered is the task's own exception.
        assertEquals(Arrays.asList(failed.getException()), told);
    }

    @Test
    public void successCancelAndClearedListenerTellNothing() {
        List<Runnable> posted = new ArrayList<>();
        List<Exception> told = new ArrayList<>();
        ExecutorCompleteListener<String> listener = new ExecutorCompleteListener<>(posted::add, told::add);
        listener.onComplete(Tasks.forResult("done"));
        listener.onComplete(Tasks.forCanceled());
        // Neither a successful task nor a cancelled one posts anything.
        assertTrue(posted.isEmpty());
        Task<String> failed = Tasks.forException(new Exception());
        listener.onComplete(failed);
        // The listener is cleared after the runnable was posted but before it runs, so the
        // runnable reports nothing, and the later failure posts nothing new, leaving one posted
        // runnable.
        listener.listener = null;
        posted.get(0).run();
        listener.onComplete(failed);
        assertEquals(1, posted.size());
        assertTrue(told.isEmpty());
    }

    /**
     * A fresh field and end-icon view; passing editable as false sets TYPE_NULL input, which gives
     * the read-only case the listener acts on.
     */
    static DropdownEndIconDelegate endIcon(boolean editable) {
        Context context = RuntimeEnvironment.getApplication();
        DropdownEndIconDelegate delegate = new DropdownEndIconDelegate();
        delegate.autoCompleteTextView = new AutoCompleteTextView(context);
        if (!editable) {
            delegate.autoCompleteTextView.setInputType(InputType.TYPE_NULL);
        }
        delegate.endIconView = new View(context);
        return delegate;
    }

    /**
     * Drains the main looper after changing the state, so any posted state-change callbacks have
     * run before the icon is checked.
     */
    static void touchExploration(AccessibilityManager manager, boolean enabled) {
        shadowOf(manager).setTouchExplorationEnabled(enabled);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void touchExplorationHidesTheEndIconOfAReadOnlyField() {
        AccessibilityManager manager = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        DropdownEndIconDelegate delegate = endIcon(false);
        manager.addTouchExplorationStateChangeListener(new TouchExplorationListener(new EndIconDelegateHolder(delegate)));
        // Turning exploration on hides the read-only field's icon from accessibility, and turning
        // it off makes the icon important again.
        touchExploration(manager, true);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, delegate.endIconView.getImportantForAccessibility());
        touchExploration(manager, false);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, delegate.endIconView.getImportantForAccessibility());
    }

    @Test
    public void editableOrMissingFieldLeavesTheEndIcon() {
        DropdownEndIconDelegate editable = endIcon(true);
        DropdownEndIconDelegate missing = endIcon(false);
        // Gives the null-field case.
        missing.autoCompleteTextView = null;
        for (DropdownEndIconDelegate delegate : new DropdownEndIconDelegate[]{editable, missing}) {
            new TouchExplorationListener(new EndIconDelegateHolder(delegate)).onTouchExplorationStateChanged(true);
            // In both cases the icon keeps its default AUTO importance.
            assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, delegate.endIconView.getImportantForAccessibility());
        }
    }
}
