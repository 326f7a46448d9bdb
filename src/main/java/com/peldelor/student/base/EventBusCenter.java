package com.peldelor.student.base;

/**
 * EventBus事件，事件码见 EventBusCode
 */
public class EventBusCenter<T> {

    private int evenCode;

    public EventBusCenter(int evenCode) {
        this.evenCode = evenCode;
    }

    public int getEvenCode() {
        return evenCode;
    }
}
