/*
 * Wraps a value so that getContentIfNotHandled returns it on the first call and null after, while
 * peekContent always returns it; wrap maps each value of a LiveData into a new Event.
 */
package com.dalranix.three.vo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

/**
 * 一次性事件：内容只被消费一次
 */
public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }

    public static <T> LiveData<Event<T>> wrap(LiveData<T> source) {
        return Transformations.map(source, Event::new);
    }
}
