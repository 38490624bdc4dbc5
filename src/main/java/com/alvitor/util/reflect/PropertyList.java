/*
 * Presents a list of beans as a read-only list of the values a named no-argument method returns on
 * each bean, computed on every access. Indexed access and size cover every bean, while iteration
 * skips beans the optional condition accepts.
 */
package com.alvitor.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class PropertyList<T> extends AbstractList<T> {
    private List list;
    private String propertyName;
    private Condition filter;
    private Method getter;

    public <E> PropertyList(List<E> list, Class<E> beanClass, String propertyName) throws NoSuchMethodException {
        this(list, beanClass, propertyName, null);
    }


    public <E> PropertyList(List<E> list, Class<E> beanClass, String propertyName, Condition<E> filter) throws NoSuchMethodException {
        this.list = list;
        this.propertyName = propertyName;
        this.filter = filter;
        // propertyName is a method name such as "getName", not a bare property name.
        getter = beanClass.getMethod(propertyName);
    }

    @Override
    public T get(int index) {
        try {
            return (T) getter.invoke(list.get(index));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reflection failures are printed and the element reads as null.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public int size() {
        // size also counts filtered-out entries, so a for-each loop can yield fewer values than
        // size reports.
        return list.size();
    }

    // The iterator skips entries for which the condition holds
    public interface Condition<E> {
        boolean test(E entry);
    }

    @Override
    public Iterator<T> iterator() {
        return new FilteredIterator();
    }

    private class FilteredIterator implements Iterator<T> {
        /**
         * index is the position last returned, starting before the first element.
         */
        private int index = -1;
        private int expectedModCount = modCount;


        public boolean hasNext() {
            if (index + 1 >= list.size())
                return false;
            if (filter == null)
                return true;
            int i = index + 1;
            // Scans ahead without moving index, so repeated hasNext calls give the same answer.
            while (i < list.size() && filter.test(list.get(i))) {
                i++;
            }
            return i < list.size();
        }

        public T next() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();
            int i = index + 1;
            if (filter != null)
                while (i < list.size() && filter.test(list.get(i))) {
                    // For beans [a, b, c] with a condition true for b, the first next returns a's
                    // value at index 0 and the second skips b and returns c's value.
                    i++;
                }
            if (i >= list.size()) {
                throw new NoSuchElementException();
            }
            index = i;
            return get(i);
        }

        public void remove() {
            throw new UnsupportedOperationException("this list for read only purpose");
        }
    }
}
